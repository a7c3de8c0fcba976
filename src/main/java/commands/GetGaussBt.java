/*
 * Asks the device for its Gaussian BT setting with "radio get bt" and stores the reply text on
 * radioPojo. The command is packed by processPacket and written through the controller transport.
 * The reply is read with readResponseData, checked to be non-empty, stored, and logged to the
 * console through timeStamp. server comes from setDataModel, which must run before execute.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetGaussBt extends ACommand<DeviceModel> {

    public GetGaussBt() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                String command = "radio get bt";
                server.setConsoleText(super.timeStamp(command));                
                byte[] BasePacket = command.getBytes();
                server.getController().transport.WriteI2cData(this.processPacket.pack(BasePacket), null, timeout);
                byte[] receivePacket = null;
                receivePacket = super.readResponseData();
                // check for transaction error
                System.out.println("Before validation");
                validatePacket(receivePacket.length);
                // The whole reply, decoded as UTF-8, becomes the stored value; nothing is parsed
                // or trimmed.
                server.radioPojo.setGaussBt(new String(receivePacket,"UTF-8"));
                System.out.println(server.radioPojo.getGaussBt());
                server.setConsoleText(super.timeStamp(new String(receivePacket,"UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // The countdown from 5 allows five attempts. The failure that reaches 0 throws
                // TransactionFailureException, and each retry rewrites the command before reading
                // again.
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
                // An encoding failure is not retried; it ends execute immediately.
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
     * A reply of any nonzero length passes; an empty array counts as a failed attempt in execute.
     */
    public void validatePacket(int packetLength) throws ValidationException {

        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
