/*
 * Sends "mac set dr" with the model's data-rate value to the device over I2C and logs the command
 * and the device's reply on the model's console. execute repeats pack, write, read and a non-empty
 * check until a pass succeeds or five transport or validation failures have used up the attempts,
 * then raises TransactionFailureException. An encoding error raises it straight away. The model
 * has to be supplied through setDataModel before execute, since the value, the controller and the
 * console all come from it.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetDataRate extends ACommand<DeviceModel> {

  
    public SetDataRate()
    {
        // Lowered once per transport or validation failure, so failures on attempts one to five
        // leave 4, 3, 2, 1 and then 0, which throws.
        retryCount=5;
        // The timeout argument handed to each write.
        timeout=100;
    }
    
    @Override
    public void execute() throws TransactionFailureException{       
       while (retryCount != 0)
       {
            try {              
            // The value follows one space, so a data rate of 5 gives "mac set dr 5".
            String mesg = "mac set dr " + server.radioPojo.getDataRate();  
            byte[] data;           
            server.setConsoleText(super.timeStamp(mesg));             
            data=mesg.getBytes();
            // The write goes out before readResponseData so the read returns this command's reply.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();                        
                        System.out.println("Before validation");
                        // Fails only on a zero-length reply, which sends the same command again.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getDataRate());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));
               
               

                break;
            }
            
            catch(ReadWriteStopException ex){
                   // The counter is an instance field, so later execute calls on this object
                   // continue from its current value.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // Raised immediately without using the retry count.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                                                        
        }
    }

   public void validatePacket(int len) throws ValidationException
    {
      // Any positive length is accepted.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
     
     @Override
    public void setDataModel(DeviceModel dm) {
        // execute takes the data rate and the controller from this model.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
