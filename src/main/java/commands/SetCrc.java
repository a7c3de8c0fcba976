/*
 * Sends "radio set crc" with the model's CRC setting to the device over I2C and logs the command
 * and reply on the model's console. Each attempt packs and writes the text, reads one response and
 * accepts it if non-empty. Up to five attempts are made for transport or validation failures
 * before TransactionFailureException is raised, while an encoding error raises it without
 * retrying. The model must be set through setDataModel before execute is called.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetCrc extends ACommand<DeviceModel> {
    

    public SetCrc()
    {
        // Five attempts, lowered by one per transport or validation failure; at 0 the command
        // throws.
        retryCount=5;
        // The timeout argument given to WriteI2cData.
        timeout=100;
    }
   

    @Override
    public void execute() throws TransactionFailureException{
        
       while (retryCount != 0)
       {
            try {              
            // The setting follows one space, so a value c gives "radio set crc c".
            String mesg = "radio set crc " + server.radioPojo.getCrcOn();         
            byte[] data;           
            server.setConsoleText(super.timeStamp(mesg));            
            data=mesg.getBytes();
            // The reply is read only after this write, so the two calls keep this order.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();               
                        System.out.println("Before validation");
                        // Rejects only an empty reply, which leads to the command being sent
                        // again.
                        validatePacket(bytes.length);
                        System.out.println(server.radioPojo.getCrcOn());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));               
                break;
            }
            
            catch(ReadWriteStopException ex){
                   // The field is not reset, so repeated execute calls on one instance draw on the
                   // same five attempts.
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
             }catch(ValidationException ex){
                   retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                  
             } catch (UnsupportedEncodingException ex) 
             {
                // Ends the command on the first encoding failure.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
              }                          
        }
    }  

    public void validatePacket(int len) throws ValidationException
    {
      // Content is not checked; any non-empty reply passes.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }
     @Override
    public void setDataModel(DeviceModel dm) {
        // Source of the CRC setting and of the controller used to reach the device.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
