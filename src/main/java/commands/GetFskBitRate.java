/*
 * Asks the device for its FSK bit rate with the text command "radio get bitrate" and stores the
 * reply on the model's radioPojo. execute packs the command bytes with processPacket and writes
 * them through the controller transport. It then reads the reply with readResponseData and rejects
 * an empty one. Finally it stores the reply and logs both command and reply to the console through
 * timeStamp. setDataModel must be called before execute, since every step goes through server.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetFskBitRate extends ACommand<DeviceModel> {

    public GetFskBitRate() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        // With retryCount at 5, each read or validation failure counts down 4, 3, 2, 1, 0, and the
        // failure that reaches 0 throws. That allows at most five attempts, each of which rewrites
        // the command before reading. A successful attempt leaves through the break.
        while (retryCount != 0) {
            try {
                String command = "radio get bitrate";
                server.setConsoleText(super.timeStamp(command));                
                byte[] BasePacket = command.getBytes();
                server.getController().transport.WriteI2cData(this.processPacket.pack(BasePacket), null, timeout);
                byte[] receivePacket = null;
                receivePacket = super.readResponseData();
                // check for transaction error
                System.out.println("Before validation");
                validatePacket(receivePacket.length);
                // The reply bytes are decoded as UTF-8 and stored whole, with no trimming or
                // parsing.
                server.radioPojo.setFskBitRate(new String(receivePacket,"UTF-8"));
                System.out.println(server.radioPojo.getFskBitRate());
                server.setConsoleText(super.timeStamp(new String(receivePacket,"UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                retryCount--;
                // If retry count is zero throw transaction failure exception
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                // If retry count is zero throw transaction failure exception
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // An encoding failure is not retried; it ends execute on the first occurrence.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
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

    
    /**
     * Any reply of one byte or more passes; only an empty array raises ValidationException, which
     * execute counts as a failed attempt.
     */
    public void validatePacket(int packetLength) throws ValidationException {

        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
