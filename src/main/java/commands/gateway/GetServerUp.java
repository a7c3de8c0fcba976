package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Get Server Up command.
 *
 */
public class GetServerUp extends ACommand<GatewayModel> {

    /**
     * Constructor for Get Server Up command
     */
    public GetServerUp() {
        // Five attempts. The count is not reset by execute, so it is shared by later calls on this
        // instance.
        retryCount = 5;
        // Handed to each WriteI2cData call as its timeout.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Get Server Up class to execute get server up and receives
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
                String command = "sys get svup";

                // Logged before the write, so each retry shows the command again.
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Zero bytes cost one attempt; any other reply is stored as the server-up text.
                validatePacket(read.length);
                server.serverConfig.setServerUp(new String(read, "UTF-8"));
                System.out.println(server.serverConfig.getServerUp());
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
                // Not retried; resending cannot change a charset lookup.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Reached only after success. Success leaves retryCount unchanged, so without this the
            // loop would resend.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Get Server Up class checks that the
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
