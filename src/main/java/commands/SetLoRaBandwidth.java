/*
 * Sends "radio set bw" with the LoRa bandwidth from the radio settings of the shared DeviceModel,
 * and logs the command and the device's reply to the model's console. It sends the same command
 * text as SetFccCustomBandWidth, but reads a different model value and uses a timeout of 100
 * instead of 10000. execute packs and writes the text over the I2C transport, then reads the reply
 * and checks its length. It retries on a transport stop or an empty reply until five attempts
 * fail.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetLoRaBandwidth extends ACommand<DeviceModel>{
    
    public SetLoRaBandwidth()
    {
        super();
        this.retryCount = 5;
        // Five attempts; the failure that brings retryCount to 0 throws.
        timeout = 100;
    }
    
    /**
     * Set LoRa Bandwidth command class
     * @throws exceptionclasses.TransactionFailureException
     **/
    @Override
    public void execute() throws TransactionFailureException {
          while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "radio set bw "+server.radioPojo.getLoraBandwidth();
                
                server.setConsoleText(super.timeStamp(message));
                // Encoded with the platform default charset, while the reply is decoded as UTF-8.
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                
                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                validatePacket(responseData.length);
                // Printed to standard output only, apart from the console log.
                System.out.println(server.radioPojo.getLoraBandwidth());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData,"UTF-8")));
                
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if(retryCount == 0)
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                continue;
            } catch (ValidationException ex) {
                retryCount--;
                if(retryCount == 0)
                    throw new TransactionFailureException("Transaction Failed." +ex.whatException);
                continue;
            } catch (UnsupportedEncodingException ex) {
                throw new TransactionFailureException("Transaction Failed." +ex.getMessage());
            }
        // Only a successful exchange gets here; each catch either continues or throws.
        break;
        }
    }
    
    public void validatePacket(int packetLength) throws ValidationException
    {
        if(packetLength <= 0)
        {
           throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel model) {
        // execute reads server at every step, so this must be called first.
        this.server = (DeviceModel) model;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
