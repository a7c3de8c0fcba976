/*
 * Reads the battery level by packing the command text with processPacket, writing it over the
 * controller's I2C transport, reading the reply with readResponseData and saving the UTF-8 text in
 * wanPojo before echoing it to the console. execute uses server, which setDataModel assigns, so
 * setDataModel must be called first.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

/**
 * Sends "mac get bat" and stores the reply as the battery level, up to five times. An empty
 * response or a ReadWriteStopException costs one attempt, and the fifth failure throws
 * TransactionFailureException.
 */
public class GetBatteryLevel extends ACommand<DeviceModel> {

    /**
     * Each instance allows five attempts, and timeout is handed to WriteI2cData unchanged.
     */
    public GetBatteryLevel() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {

        while (retryCount != 0) {
            try {
                String command = "mac get bat";
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] dataCmdRecvd = null;
                dataCmdRecvd = super.readResponseData();
                System.out.println("Before validation");
                // Only an empty reply fails here, so any non-empty text is stored as the level as
                // it is.
                validatePacket(dataCmdRecvd.length);
                server.wanPojo.setMinimumBatteryLevel(new String(dataCmdRecvd, "UTF-8"));
                System.out.println(this.server.wanPojo.getMinimumBatteryLevel());
                server.setConsoleText(super.timeStamp(new String(dataCmdRecvd, "UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // retryCount goes 5, 4, 3, 2, 1, 0 over five failures, so the fifth one throws and
                // each of the earlier four loops back to resend the command.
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
                // An encoding failure is not retried and ends execute at once.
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
