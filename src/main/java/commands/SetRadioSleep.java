/*
 * Sends "sys sleep" with the sleep value from the model's radio settings over I2C, then logs the
 * command and the device's reply. execute repeats the round trip while attempts remain. A
 * read/write stop or an empty reply costs one attempt, and the final failure is thrown as a
 * TransactionFailureException. The model comes from setDataModel.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetRadioSleep extends ACommand<DeviceModel> {

    public SetRadioSleep() {
        // Five attempts; execute decrements this field and never restores it, so a later call on
        // the same instance gets only the attempts left.
        this.retryCount = 5;
        // The timeout passed to WriteI2cData is 8000 here, against 100 in the other commands of
        // this package.
        this.timeout = 8000;
    }
 
    @Override
    public void execute() throws TransactionFailureException {
        //Write Radio Sleep command
        while(retryCount!=0){
           try{
                // The sleep value is appended unchecked.
                String command = "sys sleep "+server.radioPojo.getSleep();
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] data1 = null;
                data1 =super.readResponseData();//read the response from the device
                System.out.println("Before validation");
                // A zero-length reply throws ValidationException, which leads to another attempt.
                validatePacket(data1.length);
                System.out.println(server.radioPojo.getSleep());
                server.setConsoleText(super.timeStamp(new String(data1, "UTF-8")));
                break;
             }
             catch (ReadWriteStopException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Encoding failures are not retried.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }
     //Packet Validation
    public void validatePacket(int length) throws ValidationException{  
        // Only the reply length is checked.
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
