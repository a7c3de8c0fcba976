/*
 * Sends a join command built from the model's server mode to the device over I2C, and logs the
 * command and the device's replies on the model's console. Each attempt packs the text, writes it,
 * reads one response and checks that it is non-empty. If that reply contains "ok", a second
 * response is read, checked and logged. Transport and validation failures each use up one of five
 * attempts, while an encoding failure ends the command at once. setDataModel must supply the model
 * before execute, since every input and output passes through it.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class ServerJoin extends ACommand<DeviceModel> {
    
    public ServerJoin()
    {
        // Five attempts in all: each transport or validation failure lowers this by one, so
        // failures on attempts one to four leave it at 1, and the fifth failure takes it to 0 and
        // throws.
        retryCount=5;
        // Passed as the timeout argument of the write, and larger than the 100 or 10000 used by
        // the other commands here.
        timeout=8000;
    }

    @Override
    public void execute() throws TransactionFailureException {    
        
       // The counter lives on the instance and is only ever lowered, so repeated execute calls on
       // one object share whatever attempts are left.
       while (retryCount != 0)
       {
           try {
               
            // The mode is appended after a single space, so a mode string m gives the text "mac
            // join m".
            String mesg = "mac join " + server.wanPojo.getServerMode();
            byte[] data;
            
            server.setConsoleText(super.timeStamp(mesg));
            
            // getBytes uses the platform default charset while replies are decoded as UTF-8 below;
            // the two agree for plain ASCII text.
            data=mesg.getBytes();
            // The packed frame must be written before readResponseData is called to collect the
            // device's reply.
            server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
            byte[] bytes = null;
            bytes = (byte[]) super.readResponseData();
                      
                        System.out.println("Before validation");
                        // A failure here jumps to the ValidationException handler, and the whole
                        // join is written again on the next pass.
                        validatePacket(bytes.length);
                        System.out.println(server.wanPojo.getServerMode());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));

                        // join request accepted; read the second response with the join result
                        if(new String(bytes, "UTF-8").contains("ok"))
                        {
                        // contains matches anywhere in the reply, so any text with "ok" inside
                        // leads here; a failure on this second read or its check also resends the
                        // join from the start.
                        bytes = (byte[]) super.readResponseData();
                        System.out.println("Before validation");
                        validatePacket(bytes.length);
                        System.out.println(server.wanPojo.getServerMode());
                        server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));
                        }
               
               

                // Reached only after every read and check has passed, so execute returns normally.
                break;

            }catch(ReadWriteStopException ex){
                  retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                  
            }catch(ValidationException ex){
                  retryCount--;
                  if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);

               } catch (UnsupportedEncodingException ex) {
                        // Thrown straight away without touching the counter, so a charset failure
                        // is never retried.
                        throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
                    }                                    
        }
    }
    
    public void validatePacket(int len) throws ValidationException
    {
      // Any length of one or more passes; the reply's content is not examined.
      if(len<=0)
      throw new ValidationException("Packet length received does not match the expected length.");
    }

  
      @Override
    public void setDataModel(DeviceModel dm) {
        // execute reads the server mode and the controller from this model and writes console text
        // back to it.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
