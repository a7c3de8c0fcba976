/*
 * Sends "sys set pindig" with the selected GPIO and the value from getRefreshBox, separated by a
 * space, both taken from the radio settings of the shared DeviceModel. The command and the
 * device's reply are logged to the model's console. execute packs and writes the text over the I2C
 * transport, reads the reply and checks only that it is non-empty. It retries on a transport stop
 * or an empty reply, and five failed attempts throw TransactionFailureException.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetGPIODigital extends ACommand<DeviceModel> {
    public SetGPIODigital()
    {
        super();
        this.retryCount = 5;
        // retryCount 5 caps the attempts; timeout 100 goes unchanged to each write.
        timeout = 100;
    }
    
    /**
     * set GPIO digital command class
     * @throws exceptionclasses.TransactionFailureException
     **/
    @Override
    public void execute() throws TransactionFailureException {
          while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "sys set pindig "+server.radioPojo.getSelectGPIO() + " "+server.radioPojo.getRefreshBox();
                
                server.setConsoleText(super.timeStamp(message));
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                
                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                // A non-empty reply is accepted whatever it says.
                validatePacket(responseData.length);
                // Prints the pin value, not the pin, to standard output.
                System.out.println(server.radioPojo.getRefreshBox());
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
        // Reached only when the exchange finished without a caught exception.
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
        // Must run before execute, which reads server at every step.
        this.server = (DeviceModel) model;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
