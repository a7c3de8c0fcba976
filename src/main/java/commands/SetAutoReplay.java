/*
 * Sends "mac set ar" followed by the model's auto-replay value to the device over I2C, and logs
 * both the command and the device's reply on the model's console. execute repeats pack, write,
 * read and a non-empty check until one pass succeeds. Each transport or validation failure spends
 * one of five attempts, and when none are left a TransactionFailureException carries the cause's
 * text. An encoding error fails the command without retrying. Call setDataModel before execute so
 * that server is available.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetAutoReplay extends ACommand<DeviceModel> {

   
    public SetAutoReplay()
    {
        // Counts down on each transport or validation failure; when it reaches 0 the command
        // throws.
        retryCount=5;
        // Passed to the write as its timeout argument.
        timeout=100;
    }

    @Override
    public void execute() throws TransactionFailureException{

       while (retryCount != 0)
       {
            try {             
            // A single space separates keyword and value, giving "mac set ar v" for a value v.
            String mesg = "mac set ar " + server.radioPojo.getAutoReplay();
            byte[] data;            
            server.setConsoleText(super.timeStamp(mesg));
            
            data=mesg.getBytes();
            // The reply is read only after this write, so the order of these two steps matters.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();               
                        System.out.println("Before validation");
                        // Rejects only a zero-length reply; the rejection turns into another
                        // attempt with the same command.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getAutoReplay());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));               

                break;
            }
            
            catch(ReadWriteStopException ex){
                   // The field is never reset, so five attempts are spread over every execute call
                   // on one instance.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // Encoding failures skip the retry count and end the command.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                      
        }
    }
     
   
     
       public void validatePacket(int len) throws ValidationException
    {
      // Zero or negative length fails; everything else passes.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
     @Override
    public void setDataModel(DeviceModel dm) {
        // execute pulls the auto-replay value and the controller from this model.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
