/*
 * Reads the radio's watchdog timer setting with a fixed text command over I2C and stores the reply
 * text in the model's radio settings. execute echoes the command, sends it framed by
 * processPacket, reads the reply with readResponseData and checks it is non-empty before saving
 * and echoing it. Transport stops and empty replies are retried until the inherited retryCount
 * reaches zero, then a TransactionFailureException is thrown.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetWatchDogTimer extends ACommand<DeviceModel> {

    public GetWatchDogTimer() {
        // Five attempts: a success on the fifth try still ends normally, with retryCount left at
        // 1.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "radio get wdt";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                // Any ReadWriteStopException from this block is handled by the retry branch.
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // The raw reply text is stored in the model as received.
                server.radioPojo.setWatchDogTimer(new String(readArr, "UTF-8"));
                System.out.println(server.radioPojo.getWatchDogTimer());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // Only the fifth failure reaches this throw; the transport's exceptionType is
                    // added to the message.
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
                // Not retried; UTF-8 is a charset every Java platform must support.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Any reply of one byte or more is accepted.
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
