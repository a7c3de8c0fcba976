/*
 * Sends "radio set rxbw" with the receive bandwidth from the model's radio settings over I2C, then
 * logs the command and the device's reply. execute retries the round trip while attempts remain.
 * Each read/write stop or empty reply costs one attempt, and the final failure becomes a
 * TransactionFailureException. The model used throughout comes from setDataModel.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetRxBandwidth extends ACommand<DeviceModel> {

    public SetRxBandwidth() {
        // Five attempts; execute decrements this field and never restores it, so attempts used in
        // one call are gone for the next call on the same instance.
        this.retryCount = 5;
        this.timeout = 100;
    }
 
    @Override
    public void execute() throws TransactionFailureException {
        //Write rxbandwidth command on console
        while(retryCount!=0){
           try{
                // The bandwidth is appended in the model's text form, with no check.
                String command = "radio set rxbw "+server.radioPojo.getRxBandwidth();
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] data1 = null;
                data1 =super.readResponseData();//read the response from the device
                System.out.println("Before validation");
                // An empty reply throws ValidationException, which is counted as a failed attempt.
                validatePacket(data1.length);
                System.out.println(server.radioPojo.getRxBandwidth());
                server.setConsoleText(super.timeStamp(new String(data1, "UTF-8")));
                // Break is reached only after a non-empty reply has been logged.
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
               // This failure is not retried.
               throw new TransactionFailureException("Transaction Failed."+ex.getMessage()); 
           }
        }
    }
     //Packet Validation
    public void validatePacket(int length) throws ValidationException{  
        // Only an empty reply fails validation.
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
