/*
 * Sends "radio set mod" with the modulation from the model's radio settings over I2C, then logs
 * the sent command and the device's reply. execute repeats the write-then-read round trip. Each
 * read/write stop or empty reply uses one attempt, and when the count reaches zero the failure is
 * thrown as a TransactionFailureException. The model read on each attempt is the one stored by
 * setDataModel.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetRadioModulation extends ACommand<DeviceModel> {

    public SetRadioModulation() {
        // Five attempts; execute decrements this field and never resets it, so attempts used in
        // one call are not available to the next call on the same instance.
        this.retryCount = 5;
        this.timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        //Write Radio Mode command on console
        while (retryCount != 0) {
            try {
                // The modulation value is appended unvalidated; the device's reply is the only
                // check.
                String command = "radio set mod " + server.radioPojo.getOperationModulation();
                server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                // The bytes are wrapped by processPacket.pack and written with the timeout from
                // the constructor.
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] data1 = null;
                data1 =super.readResponseData();//read the response from the device
                System.out.println("Before validation");
                // A zero-length reply throws ValidationException, which the catch below turns into
                // a retry.
                validatePacket(data1.length);
                System.out.println(server.radioPojo.getOperationModulation());
                server.setConsoleText(super.timeStamp(new String(data1, "UTF-8")));
                break;
            }
            catch (ReadWriteStopException ex) {
                retryCount--;
                if (retryCount == 0)
                {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            }
            catch (ValidationException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            }
            catch (UnsupportedEncodingException ex) {
                // The encoding failure skips the retry count and fails the transaction
                // immediately.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }
    //Packet Validation

    public void validatePacket(int length) throws ValidationException {
        // Rejects only an empty reply; its text is not inspected.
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
        return server;
    }
}
