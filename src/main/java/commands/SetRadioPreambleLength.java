/*
 * Sends "radio set prlen" with the preamble length from the model's radio settings over I2C, then
 * logs the command and the device's reply. execute loops until the write and read succeed or the
 * attempts run out. A read/write stop or an empty reply uses one attempt, and the last one becomes
 * a TransactionFailureException. The model is the one given to setDataModel.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetRadioPreambleLength extends ACommand<DeviceModel> {

    public SetRadioPreambleLength() {
        // Five attempts; execute counts this field down and never resets it, so the count carries
        // over between execute calls on one instance.
        this.retryCount = 5;
        this.timeout = 100;
    }
 
    @Override
    public void execute() throws TransactionFailureException {
       
        //Write PREAMBLE LENGTH on console
        while(retryCount!=0){
           try{
                // The preamble length is appended as the model holds it, with no range check here.
                String command = "radio set prlen "+server.radioPojo.getPreambleLength();
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] data1 = null;
                data1 =super.readResponseData();//read the response from the device
                System.out.println("Before validation");
                // An empty reply throws ValidationException here, which uses up one attempt.
                validatePacket(data1.length);
                System.out.println(server.radioPojo.getPreambleLength());
                server.setConsoleText(super.timeStamp(new String(data1, "UTF-8")));
                // Leaving the loop only after the reply has been logged means each success
                // produces exactly one logged reply.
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
                // An encoding failure ends the transaction without retrying.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }
     //Packet Validation
    public void validatePacket(int length) throws ValidationException{  
        // Any reply of at least one byte passes.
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
