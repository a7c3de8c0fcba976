/*
 * Frames a payload by copying it into an array two bytes longer and appending 0x0D 0x0A, so {0x41}
 * becomes {0x41, 0x0D, 0x0A}.
 */
package evvitro;

public class PacketProcessor implements IPacketProcessor {

    @Override
    public byte[] pack(byte[] dataIN) {
        
        byte[] dataTemp = new byte[dataIN.length + 2];
        
        int i = 0;
        for(byte itr : dataIN)
        {
            dataTemp[i] = dataIN[i];
            i++;
        }
        
        dataTemp[dataTemp.length - 2] = 0x0D;
        dataTemp[dataTemp.length - 1] = 0x0A;
        
       return dataTemp;
    }


}
