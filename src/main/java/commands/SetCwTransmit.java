/*
 * Sends "radio cw" with the model's CW state, taken from fccPojo rather than radioPojo, to the
 * device over I2C, and logs the command and reply on the model's console. execute packs and writes
 * the text, reads one response and accepts any non-empty one, with up to five attempts for
 * transport or validation failures. After the last failure, or at once on an encoding error, it
 * raises TransactionFailureException. setDataModel must be called first so that server holds the
 * model.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetCwTransmit extends ACommand<DeviceModel> {

    public SetCwTransmit()
    {
        // The fifth transport or validation failure brings this to 0 and throws.
        retryCount=5;
        // Given to each write as its timeout argument.
        timeout=10000;
    }

    @Override
    public void execute() throws TransactionFailureException{

       while (retryCount != 0)
       {
            try {
            // The state is appended after one space, so a state s gives "radio cw s".
            String mesg = "radio cw " + server.fccPojo.getFccCwState() ;
            byte[] data;
            
            server.setConsoleText(super.timeStamp(mesg));
            
            data=mesg.getBytes();
            // Written before the read so that readResponseData returns this command's reply.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();
                      
                        System.out.println("Before validation");
                        // An empty reply fails the check and costs one attempt before the command
                        // is written again.
                        validatePacket(bytes.length);
                        System.out.println(server.fccPojo.getFccCwState());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));
               
               

                break;
            }
            
            catch(ReadWriteStopException ex){
                   // Being instance state, the remaining count carries over to later execute calls
                   // on this object.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // Not retried: encoding failures end execute at once.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                                
        }
    }


   
    public void validatePacket(int len) throws ValidationException
    {
      // Accepts every reply of one byte or longer.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
    
     @Override
    public void setDataModel(DeviceModel dm) {
        // execute reads fccPojo and the controller from this model and writes console text back to
        // it.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
