package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Get Router Ip command.
 *
 */
public class GetRouterIp  extends ACommand<GatewayModel> {

    /**
     * Constructor for Get Router Ip command
     */
    public GetRouterIp() {
        // Five attempts; the last failed one raises TransactionFailureException. The count is not
        // reset between execute calls on the same instance.
        retryCount = 5;
        // Handed to every WriteI2cData call as its timeout.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Get Router Ip class to execute get router ip and receives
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
                String command = "sys get ifgw";

                // Logged before the write, so the console shows the command even when the attempt
                // fails.
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Only an empty reply is rejected; the text is not checked to be an address.
                validatePacket(read.length);
                server.serverConfig.setRouterIp(new String(read, "UTF-8"));
                System.out.println(server.serverConfig.getRouterIp());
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
            // Ends the loop after success. Success leaves retryCount unchanged, so without this
            // the command would be resent.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Get Router Ip class checks that the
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
