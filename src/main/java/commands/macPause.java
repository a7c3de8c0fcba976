/*
 * Sends the fixed command "mac pause" over I2C and writes both the command and the device's reply
 * to the model's console with timestamps. execute packs and writes the command, reads one reply,
 * rejects an empty reply through validatePacket and returns. A failed read or an empty reply
 * resends the whole command until the retry budget is spent, then raises
 * TransactionFailureException. setDataModel must be called before execute, because every step goes
 * through the model.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class macPause extends ACommand<DeviceModel>{
    public macPause(){
        // Five attempts in all: each failed attempt lowers this field by one, and the fifth
        // failure throws instead of looping.
        this.retryCount=5;
        this.timeout=2000; 
    }
    public void execute() throws TransactionFailureException {
        while(retryCount!=0){
            try{
                String exeCmd ="mac pause";
                // The command is logged before the write, so each retry logs it again.
                server.setConsoleText((super.timeStamp(exeCmd)));
                byte[] exeData = exeCmd.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(exeData),null, timeout); 
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                validatePacket(read.length);
                server.setConsoleText((super.timeStamp((new String(read,"UTF-8")))));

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
                // A decoding error fails the call at once and does not use up the retry budget.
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
