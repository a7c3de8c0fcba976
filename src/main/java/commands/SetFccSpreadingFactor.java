/*
 * Sends "radio set sf" with the FCC spreading factor from the shared DeviceModel, and logs the
 * command and the reply on the model's console. execute logs the text, packs it and writes it over
 * the I2C transport, then reads the reply and passes its length to validatePacket. A transport
 * stop or an empty reply repeats the exchange. After five failed attempts the call throws
 * TransactionFailureException, and setDataModel must have set server beforehand.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetFccSpreadingFactor extends ACommand<DeviceModel> {
    
    public SetFccSpreadingFactor()
    {
        super();
        // The attempt that brings retryCount to 0 throws, so at most five attempts are made.
        this.retryCount = 5;
        timeout = 10000;
    }
    
    /**
     * Set FCC Test spreading factor
     * @throws exceptionclasses.TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "radio set sf "+server.fccPojo.getFccSpreadingFactor();
                
                // Runs on every attempt, so a retried command is logged once per try.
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
                System.out.println(server.fccPojo.getFccSpreadingFactor());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData,"UTF-8")));
                
            } catch (ReadWriteStopException ex) {
                // Example: failures on attempts one to four leave retryCount at 1; a success on
                // attempt five still breaks out normally.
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
    
    /**
     * Rejects lengths of 0 or below; a one-byte reply already passes.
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
