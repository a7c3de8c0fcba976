/*
 * Sets a channel's data-rate range by sending "mac set ch drrange" with the channel id, minimum
 * and maximum from the model to the device over I2C, logging the command and reply on the console.
 * execute tries up to five times, each try writing the packed text, reading one response and
 * checking that it is non-empty. Transport or validation failures use up a try and throw
 * TransactionFailureException once none remain, while an encoding error throws at once. The model
 * must be set through setDataModel before execute runs.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetChannelDataRate extends ACommand<DeviceModel> {

    public SetChannelDataRate() {
        // Five tries: the fifth transport or validation failure takes this to 0 and throws.
        retryCount = 5;
        // The timeout argument given to each write.
        timeout = 10000;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                // Fields are joined by single spaces in the order id, minimum, maximum, so channel
                // 3 with minimum 0 and maximum 5 gives "mac set ch drrange 3 0 5".
                String mesg = "mac set ch drrange " + server.radioPojo.getChannelId() + " " + server.radioPojo.getChannelDataRateMin() + " " + server.radioPojo.getChannelDataRateMax();
                byte[] data;
                server.setConsoleText(super.timeStamp(mesg));
                data = mesg.getBytes();
                // The write must precede readResponseData, which returns the device's answer.
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] bytes = null;
                bytes = (byte[]) super.readResponseData();
                System.out.println("Before validation");
                // Fails only on an empty reply; a failure sends the same range again on the next
                // pass.
                validatePacket(bytes.length);
                System.out.println(server.radioPojo.getChannelDataRateMin());
                System.out.println(server.radioPojo.getChannelDataRateMax());
                server.setConsoleText(super.timeStamp(new String(bytes, "UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // The counter is instance state, so later execute calls on the same object
                // continue from its current value.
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
                // Thrown without retrying.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int len) throws ValidationException {
        // Any reply of at least one byte is accepted.
        if (len <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel dm) {
        // Supplies the channel settings, the controller and the console used by execute.
        this.server = dm;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
