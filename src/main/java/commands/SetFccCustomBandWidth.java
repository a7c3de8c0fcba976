/*
 * Sends the "radio set bw" command with the FCC custom bandwidth from the shared DeviceModel, and
 * logs both the command and the device's reply to the model's console. execute builds and logs the
 * text, then packs it and writes it over the I2C transport. It reads the reply and checks it with
 * validatePacket, repeating the whole exchange after a transport stop or an empty reply.
 * setDataModel must run first, since execute reads server throughout.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

/**
 * Set FCC Test custom bandwidth
 */
public class SetFccCustomBandWidth extends ACommand<DeviceModel> {

    /**
     * Allows five attempts: each failure decrements retryCount, and the failure that reaches 0
     * throws instead of looping again.
     */
    public SetFccCustomBandWidth() {
        super();
        this.retryCount = 5;
        timeout = 10000;
    }

    /**
     * Set FCC Test custom bandwidth
     * @throws exceptionclasses.TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                /*Creating our command packet */

                String message = "radio set bw " + server.fccPojo.getFccCustomBandWidth();

                server.setConsoleText(super.timeStamp(message));
                // The command bytes use the platform default charset, while the reply is decoded
                // as UTF-8 further down.
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                // Only an empty reply fails here, so any non-empty text counts as success.
                validatePacket(responseData.length);
                System.out.println(server.fccPojo.getFccCustomBandWidth());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData, "UTF-8")));

            } catch (ReadWriteStopException ex) {
                // Example: four transport stops take retryCount from 5 to 1; a fifth makes it 0
                // and throws, with exceptionType appended straight after "Transaction Failed.".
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
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Reached only after a full exchange, because each catch either continues or throws.
            break;
        }
    }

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
