/*
 * Sends the channel-status command for channel 17 over the controller's I2C transport and echoes
 * the command and the reply, each time-stamped, to the model's console. The status text comes from
 * the DeviceModel in server, which setDataModel sets. A failed write or read, or an empty reply,
 * uses one attempt; once retryCount reaches zero the failure becomes a
 * TransactionFailureException.
 */
package commands.Channels;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

/**
 * Writes "mac set ch status 17" followed by the model's current channel status, and echoes both the
 * command and the reply to the console.
 */
public class SetChannel17 extends ACommand<DeviceModel> {

    /**
     * retryCount bounds the attempts in execute, and timeout is passed to each I2C write.
     */
    public SetChannel17() {
        retryCount = 5;
        timeout = 10000;
    }

    @Override
    public void execute() throws TransactionFailureException {
        String commandToWrite;
        // The status is read again on each pass, so a retry sends the current model value.
        // Starting from 5, failures count down 4, 3, 2, 1, 0, so the fifth failure throws.
        while (retryCount != 0) {
            try {
                commandToWrite = "mac set ch status 17 " + server.radioPojo.getChannelStatus();
                server.setConsoleText(super.timeStamp(commandToWrite));
                byte[] data = commandToWrite.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Only a reply of zero bytes is rejected here, and its ValidationException is
                // retried like a transport failure.
                validatePacket(read.length);
                System.out.println(server.radioPojo.getChannelStatus());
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
                // Not retried: an encoding error ends the command at once.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        if (!(length > 0)) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel dataModel) {
        this.server = dataModel;
    }

    @Override
    public DeviceModel getDataModel() {
        return server;
    }
}
