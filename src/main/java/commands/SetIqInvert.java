/*
 * Sends "radio set iqi" with the IQ inversion status from the radio settings of the shared
 * DeviceModel, and shows the command and the device's reply on the model's console. execute logs
 * the text, packs it and writes it over the I2C transport, then reads the reply and rejects an
 * empty one through validatePacket. A transport stop or an empty reply repeats the exchange until
 * five attempts have failed, which throws TransactionFailureException.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

/**
 * Set the IQ inversion command class
 */
public class SetIqInvert extends ACommand<DeviceModel> {
    
    public SetIqInvert()
    {
        super();
        this.retryCount = 5;
        // The attempt that takes retryCount to 0 throws; timeout 100 is passed to every write.
        timeout = 100;
    }
     
    /**
     * Set the IQ inversion command
     * @throws exceptionclasses.TransactionFailureException
    **/
    @Override
    public void execute() throws TransactionFailureException {
        while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "radio set iqi "+server.radioPojo.getIqiStatus();
                
                // Runs on each attempt, so a retried command is logged more than once.
                server.setConsoleText(super.timeStamp(message));
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                
                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                // Only the length is judged; the reply's text is shown below without being parsed.
                validatePacket(responseData.length);
                System.out.println(server.radioPojo.getIqiStatus());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData,"UTF-8")));
                
            } catch (ReadWriteStopException ex) {
                retryCount--;
                // On the fifth failure, exceptionType is appended straight after "Transaction
                // Failed." with no space.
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
    
    /**
     * Throws for 0 or less; one byte or more passes.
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
