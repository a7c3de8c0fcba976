/*
 * Sends a "radio set afcbw" command with the model's AFC bandwidth value to the device over I2C,
 * then logs the command and the device's reply on the model's console. Each pass of execute packs
 * and writes the text, reads one response and accepts it if it is non-empty, then leaves the loop.
 * Transport and validation failures use up one of five attempts and then raise
 * TransactionFailureException, while an encoding error raises it immediately. setDataModel must
 * supply the model first, as execute reads every setting through it.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetAfcBandwidth extends ACommand<DeviceModel> {

   
    public SetAfcBandwidth()
    {
        // Five attempts: after four failures the count is 1, and the next failure takes it to 0
        // and throws.
        retryCount=5;
        // Used as the timeout argument of each write.
        timeout=100;
    }

    @Override
    public void execute() throws TransactionFailureException{

       while (retryCount != 0)
       {
            try {             
            // The bandwidth value follows a single space, so a value b yields "radio set afcbw b".
            String mesg = "radio set afcbw " + server.radioPojo.getAfcBandwidth();
            byte[] data;            
            server.setConsoleText(super.timeStamp(mesg));
            
            // Encoded with the platform default charset; the reply is decoded as UTF-8, which
            // matches for ASCII text.
            data=mesg.getBytes();
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();               
                        System.out.println("Before validation");
                        // An empty reply raises ValidationException, which the handler below
                        // counts as a failed attempt before the command is resent.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getAfcBandwidth());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));               

                // Only reached when the reply passed the check, so one good answer ends execute.
                break;
            }
            
            catch(ReadWriteStopException ex){
                   // Decrementing the instance field means a reused object starts with fewer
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
                // Raised immediately, without retrying.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                      
        }
    }  
    
     public void validatePacket(int len) throws ValidationException
    {
      // Accepts any reply of one byte or more.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
     @Override
    public void setDataModel(DeviceModel dm) {
        // The stored model is the source of the bandwidth value and the sink for console text.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
