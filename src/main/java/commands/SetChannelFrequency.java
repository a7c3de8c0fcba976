/*
 * Sets a channel's frequency by sending "mac set ch freq" with the model's channel id and
 * frequency to the device over I2C, logging the command and the reply on the model's console.
 * execute writes the packed text, reads one response and accepts any non-empty one, retrying up to
 * five times on transport or validation failures. When none are left it raises
 * TransactionFailureException with the cause's text, and an encoding error raises it without
 * retrying. The model must be set through setDataModel before execute.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetChannelFrequency extends ACommand<DeviceModel> {

    public SetChannelFrequency()
    {
        // Five attempts; the counter is checked right after each decrement, so the fifth failure
        // throws.
        retryCount=5;
        // Used as the timeout argument of the write.
        timeout=10000;
    }

    @Override
    public void execute() throws TransactionFailureException{

       while (retryCount != 0)
       {
            try {                  
            // Channel id first and frequency second, each after one space, so channel 1 with
            // frequency f gives "mac set ch freq 1 f".
            String mesg = "mac set ch freq " + server.radioPojo.getChannelId() + " " + server.radioPojo.getChannelFrequency();
            byte[] data;
            
            server.setConsoleText(super.timeStamp(mesg));
            
            data=mesg.getBytes();
            // The reply is only read after this write has gone out.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();
                      
                        System.out.println("Before validation");
                        // Only an empty reply fails, and it triggers another full attempt.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getChannelFrequency());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));
               
               

                break;
            }
            
            catch(ReadWriteStopException ex){
                   // As an instance field it is shared by every execute call on the same object.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // Thrown at once, outside the retry count.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                      
        }
    }


    public void validatePacket(int len) throws ValidationException
    {
      // A reply of one byte or more passes.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
    
     @Override
    public void setDataModel(DeviceModel dm) {
        // The model supplies the channel id, frequency, controller and console used by execute.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
