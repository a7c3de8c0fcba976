/*
 * Requests the radio's last signal-to-noise reading with a fixed text command over I2C and stores
 * the reply text in the model's radio settings. execute echoes the command, writes it framed by
 * processPacket, reads the reply, checks it is non-empty, then saves and echoes the result.
 * Failures from the transport or the length check are retried until the inherited retryCount
 * reaches zero.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetSnr extends ACommand<DeviceModel> {

    public GetSnr() {
        // Allows five attempts; each failure decrements retryCount by one.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "radio get snr";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                // The bytes returned by readResponseData are used as the whole reply; an empty
                // array is rejected by validatePacket.
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // The reply is kept as text, so any sign or digits arrive in the model exactly as
                // sent by the module.
                server.radioPojo.setSnr(new String(readArr, "UTF-8"));
                System.out.println(server.radioPojo.getSnr());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // After the fifth failure retryCount is 0, and the transport's exceptionType
                    // is added to the message.
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                } else {
                    continue;
                }
            } catch (ValidationException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                } else {
                    continue;
                }
            } catch (UnsupportedEncodingException ex) {
                // Encoding errors skip the retry count and end the call at once.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Passes for any reply of at least one byte.
        if (length <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel model) {
        this.server = model;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }

}
