/*
 * Sends "radio set freq" with the FCC custom frequency from the shared DeviceModel, and writes the
 * command and the device's reply to the model's console. execute logs the text, packs it with
 * processPacket and writes it over the I2C transport, then reads the reply and checks its length.
 * A transport stop or an empty reply starts the exchange again until the attempts run out.
 * setDataModel has to provide server before execute is called.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetFccCustomFrequency extends ACommand<DeviceModel> {
    
    public SetFccCustomFrequency()
    {
        super();
        // Five attempts at most; timeout is handed unchanged to each write.
        this.retryCount = 5;
        timeout = 10000;
    }
    
    /**
     * Set FCC Test custom Frequency
     * @throws exceptionclasses.TransactionFailureException
    **/
   @Override
    public void execute() throws TransactionFailureException {
        // The loop ends only through the break after a successful exchange or through a throw.
        while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "radio set freq "+server.fccPojo.getFccCustomFrequency();
                
                // Logged before sending, so every retry logs the command again.
                server.setConsoleText(super.timeStamp(message));
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                
                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                validatePacket(responseData.length);
                System.out.println(server.fccPojo.getFccCustomFrequency());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData,"UTF-8")));
                
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if(retryCount == 0)
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                continue;
            } catch (ValidationException ex) {
                // A ValidationException counts against the same budget as a transport stop, so
                // mixed failures share the five attempts.
                retryCount--;
                if(retryCount == 0)
                    throw new TransactionFailureException("Transaction Failed." +ex.whatException);
                continue;
            } catch (UnsupportedEncodingException ex) {
                // Fails at once without retrying; Java requires every platform to support UTF-8.
                throw new TransactionFailureException("Transaction Failed." +ex.getMessage());
            }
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
        this.server = (DeviceModel) model;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
