package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Set Crc Valid command.
 *
 */
public class SetCrcValid extends ACommand<GatewayModel> {

    /**
     * Constructor for Set Crc Valid command
     */
    public SetCrcValid() {
        // Five attempts, shared by later execute calls on this instance, since the count is never
        // reset here.
        retryCount = 5;
        // Passed as the timeout of each WriteI2cData call.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Set Crc Valid class to send the configured crc valid setting to the device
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
                // Built inside the loop, so each retry sends the value current at that moment. A
                // null would be sent as "null".
                String command = "sys set crcvd " + server.serverConfig.getCrcValid();

                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Only an empty reply costs an attempt; any text, error or not, ends the loop.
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
                // Not retried; resending cannot change a charset lookup.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Success leaves retryCount unchanged, so this break is the only exit after a good
            // reply.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Set Crc Valid class checks that the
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
