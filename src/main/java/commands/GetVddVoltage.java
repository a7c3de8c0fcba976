/*
 * Reads the module's supply voltage with a fixed text command over I2C and stores the reply text
 * in the model's radio settings. execute echoes the command with a timestamp, sends it framed by
 * processPacket, reads the reply, rejects an empty one, then saves and echoes it. Transport stops
 * and empty replies are retried until the inherited retryCount reaches zero.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetVddVoltage extends ACommand<DeviceModel> {

    public GetVddVoltage() {
        // Five attempts are allowed before the command is reported as failed.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "sys get vdd";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                // A ReadWriteStopException raised in this block is counted as one failed attempt
                // below.
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // The value is stored as the reply text, e.g. 3300 stays the string 3300 with no
                // unit conversion.
                server.radioPojo.setVddVoltage(new String(readArr, "UTF-8"));
                System.out.println(server.radioPojo.getModuleVoltage());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // Thrown once the fifth failure brings retryCount to zero.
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
                // Fails at once without using retries; UTF-8 is required on every Java platform.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Rejects only a zero-length reply; any content passes unchecked.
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
