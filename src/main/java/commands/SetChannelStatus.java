/*
 * Sends "mac set ch status" with the model's channel id and status value to the device over I2C,
 * and logs the command and reply on the model's console. execute loops up to five times through
 * pack, write, read and a non-empty check, leaving on the first pass that succeeds. Transport and
 * validation failures each spend an attempt, and once all are used a TransactionFailureException
 * carries the cause's text. An encoding failure raises it immediately. setDataModel must provide
 * the model before execute is called.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetChannelStatus extends ACommand<DeviceModel> {

    public SetChannelStatus()
    {
        // Counts attempts down on each transport or validation failure; at 0 the command throws.
        retryCount=5;
        // Passed as the timeout argument of each write.
        timeout=10000;
    }

    @Override
    public void execute() throws TransactionFailureException{

       while (retryCount != 0)
       {
            try {                  
            // Id and status joined by a space: channel 4 with status s gives "mac set ch status 4
            // s".
            String mesg = "mac set ch status " + server.radioPojo.getChannelId() + " " + server.radioPojo.getChannelStatus() ;   
            byte[] data;
            
            server.setConsoleText(super.timeStamp(mesg));
            
            data=mesg.getBytes();
            // The packed frame is written first; the read that follows collects its reply.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();
                      
                        System.out.println("Before validation");
                        // Accepts any non-empty reply; an empty one is treated as a failed attempt
                        // and resent.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getChannelStatus());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));
               
               

                break;
            }
            
            catch(ReadWriteStopException ex){
                   // The decrement persists on the object, so a second execute starts from the
                   // attempts left.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // Encoding failures are not retried.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                                
        }
    }

   
  

    public void validatePacket(int len) throws ValidationException
    {
      // Any length above zero passes.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
    
     @Override
    public void setDataModel(DeviceModel dm) {
        // execute reads the channel id and status from this model and logs through it.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
