/*
 * Reads one non-volatile memory value from the radio module over I2C and stores the reply text in
 * the model's radio settings. execute builds the command from the NVM address already held in the
 * model, sends it framed by processPacket, reads the reply with readResponseData and rejects an
 * empty one in validatePacket. Transport stops and empty replies are retried against the inherited
 * retryCount until it reaches zero.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetNvm extends ACommand<DeviceModel> {

    public GetNvm() {
        // Five attempts in all: failures on attempts one to four leave 4, 3, 2, 1, and a fifth
        // failure reaches 0 and throws.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "sys get nvm "+server.radioPojo.getNvmAddress();
                // The address is read again on each attempt; with an address of 300 the echoed
                // command is sys get nvm 300.
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                server.radioPojo.setNvmData(new String(readArr, "UTF-8"));
                System.out.println(server.radioPojo.getNvmData());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // Only reached on the fifth failure; the message carries the transport's
                    // exceptionType.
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
                // UTF-8 must exist on every Java platform, so this branch is not retried and fails
                // at once.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Any reply of one byte or more passes, so only an empty reply is rejected and retried.
        if (length <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    /**
     * execute reads settings, console and transport through this model, so it must be set before
     * execute runs.
     */
    @Override
    public void setDataModel(DeviceModel model) {
        this.server = model;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }

}
