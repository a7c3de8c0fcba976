/*
 * Sends the fixed command "mac resume" over I2C and writes the command and the device's reply to
 * the model's console with timestamps. Each attempt writes the packed command, reads one reply and
 * accepts any non-empty reply through validatePacket before returning. A failed read or an empty
 * reply resends the command until the retry budget reaches zero, and the last failure surfaces as
 * TransactionFailureException. The model has to be set with setDataModel before execute runs.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class macResume extends ACommand<DeviceModel>{
    public macResume(){
        // Five attempts: the count lives in this field and only decreases inside execute.
        this.retryCount=5;
        this.timeout=2000; 
    }
    public void execute() throws TransactionFailureException {
        while(retryCount!=0){
            try{   
                String exeCmd ="mac resume";
                server.setConsoleText(super.timeStamp(exeCmd));
                byte[] exeData = exeCmd.getBytes();
      server.getController().transport.WriteI2cData(processPacket.pack(exeData),null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Any non-empty reply passes, including error text from the device, so this check
                // only catches an empty read.
                validatePacket(read.length);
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
                // Decoding errors are not retried; they end the call immediately.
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
