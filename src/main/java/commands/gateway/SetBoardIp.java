package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Set Board Ip command.
 *
 */
public class SetBoardIp  extends ACommand<GatewayModel> {

    /**
     * Constructor for Set Board Ip command
     */
    public SetBoardIp  () {
        // Five attempts, not reset between execute calls on this instance.
        retryCount = 5;
        // Passed as the timeout of every WriteI2cData call.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Set Board Ip class to send the configured board ip to the device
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
                // The value is read on each pass, so a retry sends the current board ip. A null
                // value would be sent as the text "null".
                String command = "sys set ifip " + server.serverConfig.getBoardIp();

                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Any non-empty reply counts as success, whatever it says; it is only shown on the
                // console.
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
            // Success leaves retryCount unchanged, so only this break prevents a resend.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Set Board Ip class checks that the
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
