/*
 * Builds a "mac tx" command from the model's WAN settings (confirmation flag, port number and
 * payload) and sends it over I2C. It then follows the device's replies and reports on the console
 * whether a frame was sent, data was received or the send was refused. A payload starting with
 * "0x" is sent as the hex text given, and any other payload is first converted to hex. When the
 * first reply contains "ok", a second reply is read. If that reply carries received data, the data
 * is stored back on the model as the last received message.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class macTX extends ACommand<DeviceModel>{
    public macTX(){
        // One attempt only: the first read or validation failure drops the count to zero and
        // throws, so the command is never resent.
        this.retryCount=1;
        this.timeout=30000; 
    }
    public void execute() throws TransactionFailureException {
        while(retryCount!=0){
            try{
                String exeCmd="";
                if(server.wanPojo.getData().startsWith("0x")){
                    // Every "0x" in the payload is removed, not only the leading one, so "0x0A0B"
                    // is sent as "0A0B" after the flag and port.
                    exeCmd ="mac tx "+server.wanPojo.getIsConformed() +" "+server.wanPojo.getPortNumber() +" "+server.wanPojo.getData().replace("0x","");
                }else{
                    // Other text is hex-encoded as UTF-8 bytes, two digits per byte. "Hi" gives
                    // "4869", and a byte below 0x10 is padded with a leading zero.
                    byte [] dataBytes = server.wanPojo.getData().getBytes("UTF-8"); 
                    StringBuilder buildHex = new StringBuilder();
                    for(byte b: dataBytes){
                        buildHex.append(String.format("%02x", b & 0xFF));
                    }
                    System.out.println("ASCII to Hex:"+buildHex.toString());
                    exeCmd ="mac tx "+server.wanPojo.getIsConformed() +" "+server.wanPojo.getPortNumber() +" "+buildHex.toString();
                }
                server.setConsoleText((super.timeStamp(exeCmd)));
                byte[] exeData = exeCmd.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(exeData),null, timeout);
                byte[] read = null;  
                read = super.readResponseData(); 
                System.out.println("Before validation");
                validatePacket(read.length);
                System.out.println(server.wanPojo.getIsConformed());
                server.setConsoleText(super.timeStamp((new String(read,"UTF-8"))));
                
                // The first reply picks the path: "ok" leads to a second read, while "busy" or
                // anything else ends the call with only a console note. Every path returns
                // normally, so callers cannot tell a refusal from a send by the return alone.
                if(new String(read,"UTF-8").contains("ok")){
                    read = super.readResponseData(); 
                    System.out.println("Before validation");
                    // A failed read or an empty reply here uses up the single attempt and throws
                    // TransactionFailureException.
                    validatePacket(read.length);
                    System.out.println(server.wanPojo.getIsConformed());
                    server.setConsoleText(super.timeStamp((new String(read,"UTF-8"))));
                    // "mac_tx" is tested before "mac_rx", so a reply containing both is reported
                    // as a transmit.
                    if(new String(read,"UTF-8").contains("mac_tx")){
                        server.setConsoleText(super.timeStamp(("We Transmitted")));
                    }else if(new String(read,"UTF-8").contains("mac_rx")){
                        Arrays.copyOfRange(read,9,read.length);

                        // Skips the first 9 bytes, decodes the rest as ASCII, then strips
                        // brackets, commas and spaces. For the reply "mac_rx 1 AABB", "mac_rx 1 "
                        // is exactly 9 characters, so "AABB" is stored.
                        String byteConvert =new String(Arrays.copyOfRange(read,9,read.length), "ASCII");
                        byteConvert=byteConvert.replace("[","").replace("]","").replace(",","").replace(" ","");
                        server.wanPojo.setLastRxMsg(byteConvert);
                        server.setConsoleText(super.timeStamp(("We have Received")));
                    }else{
                        server.setConsoleText(super.timeStamp(("Issue Occured")));
                    }
                }else if(new String(read,"UTF-8").contains("busy")){
                    server.setConsoleText(super.timeStamp(("Busy State")));
                }else{
                    server.setConsoleText(super.timeStamp(("No Avialable Channel ")));
                }
                return;
            }catch(ReadWriteStopException ex){
                retryCount--;
                if(retryCount==0){
                   throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                }
            }catch(ValidationException ex){
                retryCount--;
                if(retryCount==0){
                   throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                }
            }catch(UnsupportedEncodingException ex){
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
            }
        }
    }
   public void validatePacket(int length) throws ValidationException{
        if(length <= 0){
            throw new ValidationException("Packet length received does not match the expected length.");
        }
   }
    public void setDataModel(DeviceModel server){  
        this.server=server;
    }
    public DeviceModel getDataModel() {
        return server;
    }
}
