/*
 * Sends "radio set sf" followed by the FCC custom spreading factor from the shared DeviceModel,
 * and shows the command and the reply on the model's console. SetFccSpreadingFactor sends the same
 * text prefix; only the model getter differs. execute writes the packed command over the I2C
 * transport and reads the reply. It retries on a transport stop or an empty reply until retryCount
 * is used up.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

/**
 * Set FCC Test custom spreading factor command class
 */
public class SetFccCustomSpreadingFactor extends ACommand<DeviceModel> {

    public SetFccCustomSpreadingFactor() {
        super();
        // retryCount 5 is the attempt budget; the attempt that takes it to 0 throws
        // TransactionFailureException.
        this.retryCount = 5;
        timeout = 10000;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                /*Creating our command packet */

                String message = "radio set sf " + server.fccPojo.getFccCustomSpreadingFactor();

                server.setConsoleText(super.timeStamp(message));
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                // Checks only that the reply has at least one byte; the device's text is shown but
                // not interpreted.
                validatePacket(responseData.length);
                // Printed to standard output only, separate from the console text kept in the
                // model.
                System.out.println(server.fccPojo.getFccCustomSpreadingFactor());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData, "UTF-8")));

            } catch (ReadWriteStopException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
                continue;
            } catch (ValidationException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
                continue;
            } catch (UnsupportedEncodingException ex) {
                // The encoding message is appended directly after "Transaction Failed.", and no
                // retry is made.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            break;
        }
    }

    /**
     * Throws for a length of 0 or less; any length of 1 or more passes.
     */
    public void validatePacket(int packetLength) throws ValidationException {
        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel model) {
        server = (DeviceModel) model;
    }

    @Override
    public DeviceModel getDataModel() {
        return (DeviceModel) server;
    }
}
