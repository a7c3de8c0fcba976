/*
 * Sends "radio set cr" with the model's error-coding value to the device over I2C and logs the
 * command and reply on the model's console. Each attempt packs and writes the text, reads one
 * response and accepts it if non-empty. Transport and validation failures allow up to five
 * attempts before TransactionFailureException is raised, and an encoding error raises it at once.
 * setDataModel must provide the model before execute runs.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetErrorCoding extends ACommand<DeviceModel> {

   
    public SetErrorCoding()
    {
        // Each transport or validation failure lowers this by one; the command throws when it
        // reaches 0.
        retryCount = 5;
        // Passed to the write as its timeout argument.
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException{

       while (retryCount != 0)
       {
            try {
            // The coding value follows a single space, so a value r gives "radio set cr r".
            String mesg = "radio set cr " + server.radioPojo.getErrorCoding() ;
            byte[] data;            
            server.setConsoleText(super.timeStamp(mesg));            
            data=mesg.getBytes();
            // The reply is read only after this write has been sent.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();               
                        System.out.println("Before validation");
                        // An empty reply is treated as a failed attempt, and the command is
                        // written again.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getErrorCoding());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));               
                break;
            }
            
            catch(ReadWriteStopException ex){
                   // The decrement persists on the instance, so attempts are shared by every
                   // execute call on it.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // Encoding failures end the command without a retry.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                      
        }
    }

    public void validatePacket(int len) throws ValidationException
    {
      // Passes any reply of at least one byte.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
    
     @Override
    public void setDataModel(DeviceModel dm) {
        // The stored model supplies the error-coding value and receives the console text.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
