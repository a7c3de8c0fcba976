package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Get Gateway Sync command.
 *
 */
public class GetGatewaySync extends ACommand<GatewayModel> {

    /**
     * Constructor for Get Gateway Sync command
     */
    public GetGatewaySync() {
        // Five attempts in all; each transport failure or empty reply uses one. execute never
        // resets it, so later calls on this instance share what is left.
        retryCount = 5;
        // Passed as the timeout of each WriteI2cData call.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Get Gateway Sync class to execute get gateway sync and receives
     * response from the device.This method will validate the packet and store the response
     * in the server configuration. Issues while decoding the response packet, and issues with the
     * Transport Layer in reading from the I2C Bus or empty responses once the retries are used up,
     * are reported as TransactionFailureException.
     *
     * @throws TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                String command = "sys get sync";

                server.setConsoleText(super.timeStamp(command));
                // getBytes uses the platform default charset, while replies are decoded as UTF-8.
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Any non-empty reply passes and is stored unparsed.
                validatePacket(read.length);
                server.serverConfig.setGatewaySync(new String(read, "UTF-8"));
                System.out.println(server.serverConfig.getGatewaySync());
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
                // A bad charset name fails at once without using a retry.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Reached only after a full pass. Success leaves retryCount unchanged, so without this
            // the command would be sent again.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Get Gateway Sync class checks that the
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
