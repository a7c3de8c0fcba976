/*
 * Sends "sys set pinmode" with the selected GPIO and its selected mode, separated by a space, both
 * read from the radio settings of the shared DeviceModel. The command and the device's reply go to
 * the model's console. execute packs and writes the text over the I2C transport, reads the reply,
 * and repeats the exchange after a transport stop or an empty reply. Five failed attempts end in
 * TransactionFailureException.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetGPIO  extends ACommand<DeviceModel>{
    public SetGPIO()
    {
        super();
        // The failure that drops retryCount to 0 throws, so at most five attempts are made.
        this.retryCount = 5;
        timeout = 100;
    }
    
    /**
     * Set GPIO command class
     * @throws exceptionclasses.TransactionFailureException
     **/
    @Override
    public void execute() throws TransactionFailureException {
          while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "sys set pinmode "+server.radioPojo.getSelectGPIO() + " "+server.radioPojo.getSelectGPIOMode();
                
                // Logged before sending, so each retry adds the command to the console again.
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
                // Prints only the pin, not the mode, and only to standard output.
                System.out.println(server.radioPojo.getSelectGPIO());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData,"UTF-8")));
                
            } catch (ReadWriteStopException ex) {
                // Example: a transport stop on every try decrements retryCount to 4, 3, 2 and 1,
                // then throws when it reaches 0.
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
