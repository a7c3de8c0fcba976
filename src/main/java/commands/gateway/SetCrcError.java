package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Set Crc Error command.
 *
 */
public class SetCrcError  extends ACommand<GatewayModel> {

    /**
     * Constructor for Set Crc Error command
     */
    public SetCrcError  () {
        // Five attempts; the fifth failure becomes a TransactionFailureException. The count is not
        // reset by execute.
        retryCount = 5;
        // Passed as the timeout of each WriteI2cData call.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Set Crc Error class to send the configured crc error setting to the device
     * and receive its response.This method will validate the packet and show the response on the console.
     * Issues while decoding the response packet, and issues with the Transport Layer in reading from
     * the I2C Bus or empty responses once the retries are used up, are reported as
     * TransactionFailureException.
     *
     * @throws TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                // Read anew on each pass and appended after a single space. A null would appear as
                // "null".
                String command = "sys set crcer " + server.serverConfig.getCrcError();

                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // A non-empty reply counts as success, whatever its content.
                validatePacket(read.length);
                // Nothing of the reply is kept; it is only timestamped onto the console.
                server.setConsoleText(super.timeStamp(new String(read, "UTF-8")));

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
                // Fails at once without using a retry.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Success leaves retryCount unchanged, so this break ends the loop.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Set Crc Error class checks that the
     * received packet is not empty, or else throws Validation Exception.
     *
     * @param val received packet length
     * @throws ValidationException
     */
    public void validatePacket(int val) throws ValidationException {
        if (val <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(GatewayModel server) {
        this.server = server;
    }

    @Override
    public GatewayModel getDataModel() {
        return server;
    }
}
