/*
 * Reads the module's device EUI by writing the text command "mac get deveui" over I2C, then stores
 * the reply with a "0x" prefix on the model's wanPojo and echoes both the command and the reply to
 * the console. setDataModel must be called before execute(), because every step goes through the
 * server field. Each ReadWriteStopException or ValidationException uses up one of five tries, and
 * the fifth such failure becomes a TransactionFailureException. A UTF-8 decoding failure ends the
 * loop at once.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetdevEUI extends ACommand<DeviceModel> {

    public GetdevEUI() {
        retryCount = 5; //5 retry count
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        // retryCount is a field and is never reset here, so a second execute() on the same
        // instance starts with only the tries the first call left.
        while (retryCount != 0) {
            try {
                String command = "mac get deveui";
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // An empty reply counts as a validation failure, so it is retried like a transport
                // error.
                this.validatePacket(read.length);
                // The reply is decoded as UTF-8 without trimming, so a reply "ABC" is stored as
                // "0xABC", and any trailing characters stay in the value.
                server.wanPojo.setDevEUI("0x" + new String(read, "UTF-8"));
                System.out.println(server.wanPojo.getDevEUI());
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
     * Accepts any length of one or more bytes, whatever the message text says about an expected
     * length.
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
