/*
 * Writes a "mac set adr" command, carrying the model's getADR value, to the device over I2C and
 * logs the command and the single reply on the model's console. execute loops up to five times:
 * pack and write the text, read one response, require it to be non-empty, then stop. A transport
 * or validation failure uses up an attempt, and the last one raises TransactionFailureException. A
 * charset failure ends the command at once. The model comes in through setDataModel and must be
 * set before execute.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetADR extends ACommand<DeviceModel> {
  
    public SetADR()
    {
        // Each caught transport or validation failure lowers this by one; the fifth such failure
        // brings it to 0 and throws.
        retryCount=5;
        // Handed to WriteI2cData as its timeout argument for each attempt.
        timeout=100;
    }

    @Override
    public void execute() throws TransactionFailureException{

       while (retryCount != 0)
       {
           try {                  
            // The value is appended after one space, so a value v gives "mac set adr v".
            String mesg = "mac set adr " + server.radioPojo.getADR();    
            byte[] data;
            
            server.setConsoleText(super.timeStamp(mesg));
            
            data=mesg.getBytes();
            // The write comes first so that readResponseData then returns the device's answer to
            // this command.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();
                      
                        System.out.println("Before validation");
                        // Only an empty reply fails; a failure resends the same command on the
                        // next pass while attempts remain.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getADR());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));
               
               

                break;
            }
            
            catch(ReadWriteStopException ex){
                   // The counter is a field that is never restored, so a second execute on this
                   // instance gets only the attempts that are left.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // Not counted against the retries: the command stops on the first such failure.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                      
        }
    }  
    
      public void validatePacket(int len) throws ValidationException
    {
      // Length one or more is accepted whatever the reply says.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
      @Override
    public void setDataModel(DeviceModel dm) {
        // execute takes radioPojo and the controller from this model and logs through it.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
    
}
