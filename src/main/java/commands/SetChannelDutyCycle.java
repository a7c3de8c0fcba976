/*
 * Sends "mac set ch dcycle" with the model's channel id and duty-cycle value to the device over
 * I2C, and logs the command and reply on the model's console. Each pass of execute packs and
 * writes the text, reads one response, rejects it only if empty, then stops. Transport and
 * validation failures use up one of five passes and then raise TransactionFailureException, while
 * an encoding problem raises it on the spot. setDataModel has to be called first, because execute
 * reads every value through server.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetChannelDutyCycle extends ACommand<DeviceModel> {

   
    public SetChannelDutyCycle()
    {
        // Lowered by each caught transport or validation failure; reaching 0 on the fifth raises
        // TransactionFailureException.
        retryCount=5;
        // Given to each write as its timeout argument.
        timeout=10000;
    }

    @Override
    public void execute() throws TransactionFailureException{

       while (retryCount != 0)
       {
            try {                  
            // Channel id then duty cycle, separated by spaces: channel 2 with value 9 gives "mac
            // set ch dcycle 2 9".
            String mesg = "mac set ch dcycle " + server.radioPojo.getChannelId() + " " + server.radioPojo.getChannelDutyCycle() ;   
            byte[] data;
            
            server.setConsoleText(super.timeStamp(mesg));
            
            data=mesg.getBytes();
            // Written before reading so that the following read picks up the reply to this
            // command.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();
                      
                        System.out.println("Before validation");
                        // A zero-length reply counts as a failed attempt and the command is
                        // written again.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getChannelDutyCycle());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));
               
               

                break;
            }
            
            catch(ReadWriteStopException ex){
                   // Never restored afterwards, so the attempts left carry over to any later
                   // execute call on this object.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // No retry: encoding failures end the command right away.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                                
        }
    }

   

    public void validatePacket(int len) throws ValidationException
    {
      // Length one or more is accepted without inspecting the content.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
    
     @Override
    public void setDataModel(DeviceModel dm) {
        // execute reads the channel id and duty cycle from this model.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
