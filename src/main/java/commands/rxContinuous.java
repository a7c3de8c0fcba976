/*
 * Sends the fixed command "radio rx 0" over I2C, reads the single reply that acknowledges it and
 * writes both to the console. Unlike the command that receives with a set length, it does not wait
 * for a second reply carrying received data. execute returns as soon as the acknowledgement passes
 * validation. A failed read or an empty reply resends the command, up to five times, before a
 * TransactionFailureException.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class rxContinuous extends ACommand<DeviceModel>{
    public rxContinuous(){
        // Five attempts, and the count is only lowered on a read or validation failure.
        this.retryCount=5;
        this.timeout=10000;  
    }
    public void execute() throws TransactionFailureException {
        while(retryCount!=0){
            try{
                // The 0 is fixed; the model's receive length is printed below but never sent.
                String exeCmd ="radio rx 0";
                server.setConsoleText(super.timeStamp(exeCmd));
                byte[] exeData = exeCmd.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(exeData),null, timeout); 
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                validatePacket(read.length);
                System.out.println(server.radioPojo.getRxLength());
                server.setConsoleText(super.timeStamp((new String(read,"UTF-8"))));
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
                // A decoding failure ends the call at once, without a retry.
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
