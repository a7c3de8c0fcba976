/*
 * Asks the radio module for its power index with a fixed text command over I2C and saves the reply
 * text in the model's radio settings. execute echoes the command to the console, writes it framed
 * by processPacket, reads the reply with readResponseData and has validatePacket reject an empty
 * one. Transport stops and empty replies cost one of the inherited retries, and running out of
 * retries raises TransactionFailureException.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetPowerIndex extends ACommand<DeviceModel> {

    public GetPowerIndex() {
        // Five attempts are allowed; super.timeout is handed to each I2C write.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "mac get pwridx";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                // A ReadWriteStopException raised anywhere in this try block is counted as a
                // failed attempt below.
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // The reply is decoded twice from the same bytes: once for the model and once for
                // the console echo.
                server.radioPojo.setPowerIndex(new String(readArr, "UTF-8"));
                System.out.println(server.radioPojo.getPowerIndex());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // A failure that leaves retryCount above zero loops back and resends the whole
                    // command.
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
                // Not retried, because UTF-8 is a charset every Java platform must support.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // A zero-length reply is the only rejected case; its message is passed on through
        // whatException.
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
