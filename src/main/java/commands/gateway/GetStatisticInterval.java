package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Get Statistic Interval command.
 *
 */
public class GetStatisticInterval extends ACommand<GatewayModel> {

    /**
     * Constructor for Get Statistic Interval command
     */
    public GetStatisticInterval() {
        // Up to five attempts. After the fifth transport or validation failure, a
        // TransactionFailureException carries the last cause's detail. Not reset between execute
        // calls.
        retryCount = 5;
        // Passed as the timeout of every WriteI2cData call.
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Get Statistic Interval class to execute get statistic interval and receives
     * response from the device.This method will validate the packet and store the response
     * in the server configuration. Issues while decoding the response packet, and issues with the
     * Transport Layer in reading from the I2C Bus or empty responses once the retries are used up,
     * are reported as TransactionFailureException.
     *
     * @throws TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        // Each retry sends the whole command again.
        while (retryCount != 0) {
            try {
                String command = "sys get stat";

                server.setConsoleText(super.timeStamp(command));
                // getBytes uses the platform default charset, while the reply is decoded as UTF-8.
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Only an empty reply fails; the interval text is stored unparsed.
                validatePacket(read.length);
                server.serverConfig.setStatisticInterval(new String(read, "UTF-8"));
                System.out.println(server.serverConfig.getStatisticInterval());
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
                // Thrown at once; a charset error uses no retry.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            // Success leaves retryCount unchanged, so this break stops the command being sent
            // again.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Get Statistic Interval class checks that the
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
