package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Get Server IP command.
 *
 */
public class GetServerIP extends ACommand<GatewayModel> {

    /**
     * Constructor for Get Server IP command
     */
    public GetServerIP() {
        // Five attempts. Each ReadWriteStopException or ValidationException uses one, and the
        // fifth is rethrown as TransactionFailureException with its detail appended.
        retryCount = 5;
        // Handed to each WriteI2cData call as its timeout.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Get Server Ip class to execute get Server Ip and receives
     * response from the device.This method will validate the packet and store the response
     * in the server configuration. Issues while decoding the response packet, and issues with the
     * Transport Layer in reading from the I2C Bus or empty responses once the retries are used up,
     * are reported as TransactionFailureException.
     *
     * @throws TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        // Each pass rebuilds, logs and resends the command from scratch.
        while (retryCount != 0) {
            try {
                String command = "sys get svip";

                server.setConsoleText(super.timeStamp(command));
                // getBytes uses the platform default charset, while the reply is decoded as UTF-8.
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Only emptiness is checked; the reply is stored without parsing.
                validatePacket(read.length);
                server.serverConfig.setServerIP(new String(read, "UTF-8"));
                System.out.println(server.serverConfig.getServerIP());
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
                // Fails at once without a retry.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Success leaves retryCount unchanged, so this break is the only exit after a good
            // reply.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Get Server Ip class checks that the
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
