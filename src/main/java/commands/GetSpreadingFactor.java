/*
 * Reads the radio's spreading factor with a fixed text command over I2C and saves the reply text
 * in the model's radio settings. execute echoes the command, sends it framed by processPacket,
 * reads the reply with readResponseData and has validatePacket reject an empty reply. A transport
 * stop or empty reply uses up one of the inherited retries, and when none are left a
 * TransactionFailureException is thrown.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetSpreadingFactor extends ACommand<DeviceModel> {

    public GetSpreadingFactor() {
        // Five attempts: after failures on attempts one and two a success on the third leaves
        // retryCount at 3.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "radio get sf";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                // A ReadWriteStopException from this block counts as one failed attempt.
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // The decoded reply text goes straight into the model without parsing.
                server.radioPojo.setRadioSpreadingFactor(new String(readArr, "UTF-8"));
                System.out.println(server.radioPojo.getSpreadingFactor());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // Reached only when retryCount hits zero; the last exceptionType is appended
                    // to the message.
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
                // Not retried, since UTF-8 support is required on every Java platform.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Rejects only an empty reply, so any non-empty text is accepted as the spreading factor.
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
