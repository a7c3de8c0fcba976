/*
 * Sends "radio set sync" with the radio sync word from the model over I2C, then logs the command
 * and the device's reply. execute repeats the write and read until one succeeds. Each read/write
 * stop or empty reply costs one attempt, and the last failure becomes a
 * TransactionFailureException. The model read on each attempt is the one stored by setDataModel.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetRadioSync extends ACommand<DeviceModel> {

    public SetRadioSync() {
        // Five attempts; execute decrements this field and never resets it, so the count is shared
        // by every call on one instance.
        this.retryCount = 5;
        this.timeout = 100;
    }
 
    @Override
    public void execute() throws TransactionFailureException {
        //Write Radio Sync command on console
        while(retryCount!=0){
           try{
                // Every "0x" in the sync word is removed, but the value is not padded, so "0x12"
                // is sent as "radio set sync 12" and "0x5" as "radio set sync 5".
                String command = "radio set sync "+server.radioPojo.getSyncWord().replace("0x","");
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] data1 = null;
                data1 =super.readResponseData();//read the response from the device
                System.out.println("Before validation");
                // An empty reply raises ValidationException here, and the catch below counts it as
                // a failed attempt.
                validatePacket(data1.length);
                System.out.println(server.radioPojo.getSyncWord());
                server.setConsoleText(super.timeStamp(new String(data1, "UTF-8")));
                break;
             }
             catch(ReadWriteStopException ex)
           {
               retryCount--;
               if(retryCount == 0) throw new TransactionFailureException("Transaction Failed."+ex.exceptionType); 
           }
           catch(ValidationException ex){
               retryCount--;
               if(retryCount == 0) throw new TransactionFailureException("Transaction Failed."+ex.whatException); 
           }
           catch(UnsupportedEncodingException ex){
               // The encoding failure ends the transaction without using retries.
               throw new TransactionFailureException("Transaction Failed."+ex.getMessage()); 
           }
        }
    }
     //Packet Validation
    public void validatePacket(int length) throws ValidationException{  
        // Any non-empty reply is accepted.
        if(length<= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");       
        }
    }
    
    
    @Override
    public void setDataModel(DeviceModel model) {
        this.server = model;
    }

    @Override
    public DeviceModel getDataModel() {
        return server;
    }
    
}
