package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

/**
 *
 * This class implements commands related to data rate range of a channel
 */
public class GetChannelDataRate extends ACommand<DeviceModel> {

    /**
     * Five attempts in all, with a write timeout of 10000 rather than the 100 used by the reads
     * without a channel id. retryCount is never reset between calls.
     */
    public GetChannelDataRate() {
        retryCount = 5;
        timeout = 10000;
    }

    @Override
    public void execute() throws TransactionFailureException {

        while (retryCount != 0) {
            try {
                // The channel id is read from radioPojo again on every attempt.
                String command = "mac get ch drrange " + this.server.radioPojo.getChannelId();
                server.setConsoleText(super.timeStamp(command));

                byte[] packet = command.getBytes();
                this.server.getController().transport.WriteI2cData(processPacket.pack(packet), null, timeout);
                byte[] dataCmdRecvd = null;
                dataCmdRecvd = super.readResponseData();
                System.out.println("Before validation");
                // An empty response costs one attempt.
                validatePacket(dataCmdRecvd.length);
                // response holds "<min> <max>", split at the last space
                String capturedData = new String(dataCmdRecvd, "UTF-8");
                // With no space, lastIndexOf gives -1 and the response is reported
                // as a transaction failure.
                Integer seperatorAt = capturedData.lastIndexOf(" ");
                if (seperatorAt < 0) {
                    throw new TransactionFailureException("Transaction Failed." + capturedData);
                }
                String resultMin = capturedData.substring(0, seperatorAt);
                // The max part starts after the space: "0 7" gives min "0" and max "7".
                String resultMax = capturedData.substring(seperatorAt + 1, capturedData.length());

                this.server.radioPojo.setChannelDataRateMin(resultMin);
                this.server.radioPojo.setChannelDataRateMax(resultMax);
                System.out.println(this.server.radioPojo.getChannelDataRateMin());
                System.out.println(this.server.radioPojo.getChannelDataRateMax());
                server.setConsoleText(super.timeStamp(new String(dataCmdRecvd, "UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if (retryCount == 0) {
                    // The fifth failure ends the loop by throwing TransactionFailureException.
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // A decoding failure is not retried.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }

        }

    }
    /**
     * Validate the packet received.
     *
     * @param length    Length of the data received
     * @throws ValidationException Exception that occurs when there is some kind of data validation error 
     */
    public void validatePacket(int length) throws ValidationException {
        if (length <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    /**
     * Set the device model for the command to interact with.
     *
     * @param dataModel Device Model which the command can interact with.
     */
    @Override
    public void setDataModel(DeviceModel dataModel) {
        // execute() dereferences server, so this must be set before execute().
        server = dataModel;
    }

    /**
     * Get device model of the device.
     *
     * @return dataModel DeviceModel Object
     */
    @Override
    public DeviceModel getDataModel() {
        return server;
    }
}
