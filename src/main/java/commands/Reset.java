/*
 * Sends "mac reset" to the module over I2C and waits for a non-empty reply, echoing both the
 * command and the reply to the console. Nothing is stored on the model. setDataModel must be
 * called first. Transport and validation failures use up five tries in total, the last being
 * rethrown as a TransactionFailureException, and an encoding error fails at once.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class Reset extends ACommand<DeviceModel> {

    public Reset() {
        retryCount = 5; //5 retry count
        // 2000 is twenty times the timeout of the simple getters and is passed with every I2C
        // write.
        timeout = 2000;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                String command = "mac reset";
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Any reply of one or more bytes is accepted; its text is not compared with an
                // expected answer.
                this.validatePacket(read.length);
                // The reply is shown on the console only and is not kept on the model.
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
     * The only rule is that the length is greater than zero.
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
