package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Get Keep Alive Interval command.
 *
 */
public class GetKeepAliveInterval extends ACommand<GatewayModel> {

    /**
     * Constructor for Get Keep Alive Interval command
     */
    public GetKeepAliveInterval() {
        // Up to five attempts. A ReadWriteStopException or empty reply costs one, and the fifth
        // failure becomes a TransactionFailureException. The count is not reset between execute
        // calls.
        retryCount = 5;
        // Passed as the timeout of each WriteI2cData call.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Get Keep Alive Interval class to execute get keep alive interval and receives
     * response from the device.This method will validate the packet and store the response
     * in the server configuration. Issues while decoding the response packet, and issues with the
     * Transport Layer in reading from the I2C Bus or empty responses once the retries are used up,
     * are reported as TransactionFailureException.
     *
     * @throws TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        // Every retry resends the full command and logs it to the console again.
        while (retryCount != 0) {
            try {
                String command = "sys get heart";

                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Only emptiness is checked, so any non-empty reply is stored as the interval
                // text.
                validatePacket(read.length);
                server.serverConfig.setKeepAliveInterval(new String(read, "UTF-8"));
                System.out.println(server.serverConfig.getKeepAliveInterval());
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
                // Not retried, since resending cannot change a charset lookup.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Leaves after one successful pass. retryCount is untouched on success, so the loop
            // would otherwise repeat.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Get Keep Alive Interval class checks that the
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
