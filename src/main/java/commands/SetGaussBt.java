/*
 * Sends "radio set bt" with the Gauss BT value from the radio settings of the shared DeviceModel,
 * and logs the command and the device's reply on the model's console. execute packs the text with
 * processPacket, writes it over the I2C transport, reads the reply and checks its length with
 * validatePacket. A transport stop or an empty reply starts the exchange over, and the fifth such
 * failure throws TransactionFailureException.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetGaussBt extends ACommand<DeviceModel>{
    public SetGaussBt()
    {
        super();
        this.retryCount = 5;
        // Five attempts; timeout 100 is handed to each write.
        timeout = 100;
    }
    
    /**
     * Set Gauss bt command class
     * @throws exceptionclasses.TransactionFailureException
     **/
    @Override
    public void execute() throws TransactionFailureException {
          // The loop ends through break after a success or through a throw from a catch.
          while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "radio set bt "+server.radioPojo.getGaussBt();
                
                server.setConsoleText(super.timeStamp(message));
                // Default-charset bytes, which processPacket.pack wraps before the write.
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                
                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                validatePacket(responseData.length);
                System.out.println(server.radioPojo.getGaussBt());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData,"UTF-8")));
                
            } catch (ReadWriteStopException ex) {
                // Failures need not be consecutive to count: a stop, then an empty reply, then
                // another stop leave retryCount at 2.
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
                // Thrown at once; UTF-8 must be supported on every Java platform.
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
