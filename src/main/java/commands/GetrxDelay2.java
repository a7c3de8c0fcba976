/*
 * Reads the second receive-window delay with "mac get rxdelay2" over I2C and stores the reply text
 * through setRxDelayWindow2, logging the command and the reply to the console. Call setDataModel
 * before execute(). The loop allows five tries for transport or validation failures and turns the
 * last failure into a TransactionFailureException. An encoding error ends it at once.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetrxDelay2 extends ACommand<DeviceModel>{
    public GetrxDelay2() {
        retryCount = 5; //5 retry count
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        // A successful try breaks out; each failed try decrements retryCount before the next pass.
        while (retryCount != 0) {
            try {
                String command = "mac get rxdelay2";
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                this.validatePacket(read.length);
                // Stored as raw text; a reply that decodes to an empty string cannot occur,
                // because validatePacket has already rejected zero-length replies.
                server.wanPojo.setRxDelayWindow2(new String(read, "UTF-8"));
                System.out.println(server.wanPojo.getRxDelayWindow2());
                server.setConsoleText(super.timeStamp(new String(read, "UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }

            } catch (UnsupportedEncodingException ex) {
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }

        }
    }

    /**
     * Passes any positive byte count, so a reply with any content is accepted.
     */
    public void validatePacket(int length) throws ValidationException {
        if (length > 0) {

        } else {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel model) {
        server = model;
    }

    @Override
    public DeviceModel getDataModel() {
        return server;
    }
}
