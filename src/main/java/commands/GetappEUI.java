/*
 * Reads the LoRaWAN application EUI from the module with a fixed text command over I2C and stores
 * the reply, prefixed with 0x, in the model's WAN settings. execute echoes the command, sends it
 * framed by processPacket, reads the reply, checks it is non-empty, then saves it and echoes it
 * unprefixed. Unlike the plain transport and validation failures, any other exception here is also
 * caught and counted against the inherited retryCount.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetappEUI extends ACommand<DeviceModel> {

    public GetappEUI() {
        // Five attempts in all; each caught failure except an encoding error uses one.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "mac get appeui";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                // A ReadWriteStopException from this block goes to its own branch; other
                // exceptions fall to the general catch at the end.
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // Only the stored copy gets the prefix: a reply of 0011 is saved as 0x0011 and
                // echoed as 0011.
                server.wanPojo.setAppEUI("0x"+new String(readArr, "UTF-8"));
                System.out.println(server.wanPojo.getAppEUI());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // Reached on the fifth failure; a TransactionFailureException thrown from a
                    // catch block is not caught by the general catch of the same try.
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
                // Ends execute at once, since UTF-8 must be supported on every Java platform.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            } catch (Exception ex) {
                // Any other exception, such as a NullPointerException from the reply handling, is
                // printed and counted as a failed attempt.
                System.out.println(ex.getMessage());
                super.retryCount--;
                if (super.retryCount == 0) {
                    // With retries left the loop simply runs again, because nothing follows in the
                    // loop body.
                    throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
                }
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Only an empty reply fails; it is then retried like a transport stop.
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
