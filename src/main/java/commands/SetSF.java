/*
 * Sends "radio set sf" with the spreading factor taken from the model's FCC settings over I2C,
 * then logs the command and the device's reply. execute repeats the write and read until success
 * or until the attempts run out. A read/write stop or an empty reply uses one attempt, and the
 * last one becomes a TransactionFailureException. The model comes from setDataModel.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetSF extends ACommand<DeviceModel> {

    public SetSF() {
        // Five attempts; execute counts this field down and never resets it, so the count carries
        // over between calls on one instance.
        this.retryCount = 5;
        this.timeout = 100;
    }
 
    @Override
    public void execute() throws TransactionFailureException {
        //Write Spreading Factor command on console
        while(retryCount!=0){
           try{
                // Unlike most commands here, the value comes from fccPojo rather than radioPojo.
                String command = "radio set sf "+server.fccPojo.getFccSpreadingFactor();
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] data1 = null;
                data1 =super.readResponseData();//read the response from the device
                System.out.println("Before validation");
                // A zero-length reply throws ValidationException, which leads to another attempt.
                validatePacket(data1.length);
                System.out.println(server.fccPojo.getFccSpreadingFactor());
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
               // Encoding failures end the transaction without a retry.
               throw new TransactionFailureException("Transaction Failed."+ex.getMessage()); 
           }
        }
    }
     //Packet Validation
    public void validatePacket(int length) throws ValidationException{  
        // Any non-empty reply passes.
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
