/*
 * Sends "radio set bitrate" with the FSK bit rate from the radio settings of the shared
 * DeviceModel, and logs the command and the device's reply on the model's console. execute packs
 * the text with processPacket and writes it over the I2C transport, then reads the reply and
 * passes its length to validatePacket. A transport stop or an empty reply repeats the exchange
 * until five attempts have failed, at which point TransactionFailureException is thrown.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetFskBitRate extends ACommand<DeviceModel> {
   
    public SetFskBitRate()
    {
        super();
        this.retryCount = 5;
        // Five attempts; the timeout of 100 is given to each write.
        timeout = 100;
    }
    
    /**
     * Set FSK Bit Rate command class
     * @throws exceptionclasses.TransactionFailureException
     **/
    @Override
    public void execute() throws TransactionFailureException {
          while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "radio set bitrate "+server.radioPojo.getFskBitRate();
                
                server.setConsoleText(super.timeStamp(message));
                // The text is encoded with the platform default charset, while the reply is
                // decoded as UTF-8.
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                
                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                // Only the reply length is checked, so any non-empty reply counts as success.
                validatePacket(responseData.length);
                System.out.println(server.radioPojo.getFskBitRate());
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
                // Not retried; every Java platform is required to support UTF-8.
                throw new TransactionFailureException("Transaction Failed." +ex.getMessage());
            }
        break;
        }
    }
    
    /**
     * Any length of 1 or more passes; 0 or less throws.
     */
    public void validatePacket(int packetLength) throws ValidationException
    {
        if(packetLength <= 0)
        {
           throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel model) {
        this.server = (DeviceModel) model;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
