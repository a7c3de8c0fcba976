/*
 * Sends "mac set rxdelay1" with the first receive window delay from the device model over I2C and
 * logs the reply. execute writes the command, reads the response and treats any non-empty reply as
 * success. Read/write stops and empty replies spend the inherited retryCount; the last one becomes
 * a TransactionFailureException. setDataModel stores the DeviceModel that supplies the delay, the
 * transport and the console.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetrxDelay1  extends ACommand<DeviceModel>{

    /**
     * Initialization
     */
    public SetrxDelay1() {
        // Not reset by execute, so retries spent in one call are gone for the next call on this
        // object.
        this.retryCount = 5;
        this.timeout = 100;
    }

    /**
     * Command to set Rx Delay 1
     */
    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {

            try {
                // The delay goes into the command in its string form, unvalidated.
                String command = "mac set rxdelay1 " + server.wanPojo.getRxDelayWindow1();

                server.setConsoleText(timeStamp(command));

                byte[] data = command.getBytes();

                // Written with the 100 timeout; a stop exception here ends the attempt.
                this.server.getController().transport.WriteI2cData(processPacket.pack(data), null , this.timeout);

                byte[] read = null;

                read = readResponseData();
                System.out.println("Before validation");
                // Only an empty reply is rejected.
                validatePacket(read.length);
                System.out.println(server.wanPojo.getRxDelayWindow1());
                server.setConsoleText(timeStamp(new String(read, "UTF-8")));
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if (retryCount == 0) {
                    // Retries run out here, and the failure message keeps the exception type.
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
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }

            // Returns on the first good reply.
            return;
        }
    }

    /**
     * Validating Packet
     * @param length       length
     * @throws ValidationException if error
     */
    public void validatePacket(int length) throws ValidationException {
        if (length <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel model) {
        // Set this before execute, which reads the delay and transport from it.
        server = model;
    }

    @Override
    public DeviceModel getDataModel() {
        return server;
    }

}
