/*
 * Asks the device for the frequency of one channel, whose id is read from radioPojo when the
 * command text is built, and saves the UTF-8 reply in radioPojo as the channel frequency. The
 * packed command goes out through the controller's I2C transport and the reply comes back through
 * readResponseData. setDataModel must run first because the request goes through server.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetChannelFrequency extends ACommand<DeviceModel> {

    public GetChannelFrequency() {
        // Five attempts, with a timeout of 10000 passed to WriteI2cData, a hundred times the value
        // GetBatteryLevel uses.
        retryCount = 5;
        timeout = 10000;
    }

    @Override
    public void execute() throws TransactionFailureException {

        while (retryCount != 0) {
            try {
                // The id is appended after a space, so an id of 3 gives "mac get ch freq 3"; it is
                // read again on each retry.
                String command = "mac get ch freq " + this.server.radioPojo.getChannelId();
                server.setConsoleText(super.timeStamp(command));

                byte[] packet = command.getBytes();
                this.server.getController().transport.WriteI2cData(processPacket.pack(packet), null, timeout);
                byte[] dataCmdRecvd = null;
                dataCmdRecvd = super.readResponseData();
                System.out.println("Before validation");
                validatePacket(dataCmdRecvd.length);
                this.server.radioPojo.setChannelFrequency(new String(dataCmdRecvd, "UTF-8"));
                System.out.println(this.server.radioPojo.getChannelFrequency());
                server.setConsoleText(super.timeStamp(new String(dataCmdRecvd, "UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                retryCount--;
                // The same countdown serves both read errors and empty replies, so five failures
                // in any mix end in TransactionFailureException.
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

    public void validatePacket(int length) throws ValidationException {
        if (length <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel dataModel) {
        server = dataModel;
    }

    @Override
    public DeviceModel getDataModel() {
        return server;
    }
}
