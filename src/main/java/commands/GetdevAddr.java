/*
 * Reads the LoRaWAN device address from the module with a fixed text command over I2C and stores
 * the reply, prefixed with 0x, in the model's WAN settings. execute echoes the command, sends it
 * framed by processPacket, reads the reply, rejects an empty one, then saves and echoes the
 * unprefixed text. Transport stops and empty replies are retried until the inherited retryCount
 * reaches zero.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetdevAddr extends ACommand<DeviceModel> {

    public GetdevAddr() {
        // Five attempts are allowed; the timeout goes to every I2C write.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "mac get devaddr";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                // Any ReadWriteStopException from this block is counted as one failed attempt.
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // A reply of 01ABCDEF is stored as 0x01ABCDEF, while the console line below shows
                // 01ABCDEF.
                server.wanPojo.setDevAddr("0x"+new String(readArr, "UTF-8"));
                System.out.println(server.wanPojo.getDevAddr());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // Thrown only after the fifth failure, carrying the transport's exceptionType.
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
                // Not retried; UTF-8 support is required on every Java platform.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Rejects only an empty reply, so the 0x prefix is never stored on its own.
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
