package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Set Default Mask Ip command.
 *
 */
public class SetDefaultMaskIp   extends ACommand<GatewayModel> {

    /**
     * Constructor for Set Default Mask Ip command
     */
    public SetDefaultMaskIp    () {
        // Five attempts. The count is not reset by execute, so later calls on this instance share
        // what is left.
        retryCount = 5;
        // Passed as the timeout of each WriteI2cData call.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Set Default Mask Ip class to send the configured mask ip to the device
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
                // Read anew on each pass and appended after one space. A null value would be sent
                // as "null".
                String command = "sys set ifmsk " + server.serverConfig.getDefaultMaskIp();

                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Any non-empty reply is accepted; the mask is not checked against it.
                validatePacket(read.length);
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
                // Fails at once; a charset error is not retried.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Success leaves retryCount unchanged, so this break stops a resend.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Set Default Mask Ip class checks that the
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
