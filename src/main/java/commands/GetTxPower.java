/*
 * Reads the radio's transmit power setting with a fixed text command over I2C and stores the reply
 * text in the model's radio settings. execute echoes the command, writes it framed by
 * processPacket, reads the reply, checks it is non-empty with validatePacket, then saves and
 * echoes it. Each transport stop or empty reply costs one of the inherited retries; when they run
 * out a TransactionFailureException is raised.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetTxPower extends ACommand<DeviceModel> {

    public GetTxPower() {
        // Five attempts in all; the first failure leaves 4 and the fifth leaves 0.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "radio get pwr";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                // A ReadWriteStopException here sends control to the retry branch below.
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // The reply text is stored unparsed; for a reply of 14 the model holds the text
                // 14.
                server.radioPojo.setTxPower(new String(readArr, "UTF-8"));
                System.out.println(server.radioPojo.getTxPower());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // The loop condition would also stop at zero, but this throw ends execute
                    // first with the failure reason.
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
                // Encoding errors are not retried because UTF-8 must be supported on every Java
                // platform.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Only length zero or less throws; one byte is enough to pass.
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
