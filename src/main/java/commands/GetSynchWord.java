/*
 * Reads the radio's sync word over I2C with a fixed text command and stores the reply, with a 0x
 * prefix, in the model's radio settings. execute echoes the command, sends it framed by
 * processPacket, reads the reply, checks it is non-empty, then saves it and echoes the reply as
 * received. Transport stops and empty replies are retried until the inherited retryCount reaches
 * zero.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetSynchWord extends ACommand<DeviceModel> {

    public GetSynchWord() {
        // Five attempts are allowed; timeout goes to every I2C write.
        super.retryCount = 5;
        super.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (super.retryCount != 0) {
            try {
                //updating console
                String firmwareVersion = "radio get sync";
                server.setConsoleText(super.timeStamp(firmwareVersion));

                //communication
                byte[] data = firmwareVersion.getBytes();
                // Any ReadWriteStopException from this block is retried by the branch below.
                server.getController().transport.WriteI2cData(super.processPacket.pack(data), null, super.timeout);
                byte[] readArr = null;
                readArr = super.readResponseData();
                System.out.println("Before validation");
                //validation
                this.validatePacket(readArr.length);

                // The prefix is added only to the stored copy: a reply of AB is saved as 0xAB
                // while the console line below shows AB.
                server.radioPojo.setSyncWan("0x"+new String(readArr, "UTF-8"));
                System.out.println(server.radioPojo.getSyncWord());
                server.setConsoleText(super.timeStamp(new String(readArr, "UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                super.retryCount--;
                if (super.retryCount == 0) {
                    // Thrown after the fifth failure with the transport's exceptionType in the
                    // message.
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
                // Ends execute at once; UTF-8 is a charset every Java platform must provide.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        // Any non-empty reply passes, so the prefixed value is never stored from an empty reply.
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
