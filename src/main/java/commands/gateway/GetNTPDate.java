package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

/**
 * <b>Description</b>: Get NTP Date command.
 *
 */
public class GetNTPDate extends ACommand<GatewayModel> {

    /**
     * Constructor for Get NTP Date command
     */
    public GetNTPDate() {
        // Five attempts, shared across execute calls on this instance since nothing resets the
        // count.
        retryCount = 5;
        timeout = 10000;
    }

    /**
     * <b>Description</b>: Execute method of Get NTP Date class to execute get date and receives
     * response from the device.This method will validate the packet and store the date and time
     * parts of the response in the server configuration. Issues while decoding the response packet,
     * and issues with the Transport Layer in reading from the I2C Bus or empty responses once the
     * retries are used up, are reported as TransactionFailureException.
     *
     * @throws TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
         System.out.println("Acquiring Date info from NTP IP");
                    try {
                String command = "sys date";

                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Emptiness is checked here; the date and time separator is checked after the
                // split below.
                validatePacket(read.length);
                String capturedString = new String(read, "UTF-8");
                // split takes a regular expression, and "T" matches the literal letter. For
                // "dateTtimeZ", params is ["date", "timeZ"]; any part after a second T is dropped.
                String[] params = capturedString.split("T");
                if (params.length < 2) {
                    throw new ValidationException("Date and time separator not found in response.");
                }
                String rxDate = params[0];
                // replace removes every "Z", not only a trailing one. A reply with no "T" is
                // rejected above as a ValidationException and retried.
                String rxTime = params[1].replace("Z", "");
                server.serverConfig.setNTPDate(rxDate);
                server.serverConfig.setNTPTime(rxTime);
                System.out.println(server.serverConfig.getNTPDate());
                System.out.println(server.serverConfig.getNTPTime());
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
            // Exits after a successful pass, which leaves retryCount unchanged.
            break;
        }
    }

    /**
     * <b>Description</b>: Validate PMS packet method of Get NTP Date class checks that the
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
