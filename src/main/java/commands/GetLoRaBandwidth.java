/*
 * Asks the device for its LoRa bandwidth with "radio get bw" and stores the reply text on
 * radioPojo. The command is packed by processPacket and written through the controller transport.
 * The reply is read with readResponseData, checked to be non-empty, stored with setLoRaBandwidth,
 * and logged to the console through timeStamp. server must be set by setDataModel before execute.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetLoRaBandwidth extends ACommand<DeviceModel> {

    public GetLoRaBandwidth() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                String command = "radio get bw";
                server.setConsoleText(super.timeStamp(command));                
                byte[] BasePacket = command.getBytes();
                server.getController().transport.WriteI2cData(this.processPacket.pack(BasePacket), null, timeout);
                byte[] receivePacket = null;
                receivePacket = super.readResponseData();
                // check for transaction error
                System.out.println("Before validation");
                validatePacket(receivePacket.length);
                // The UTF-8 text of the reply is stored as is; no unit or number is extracted.
                server.radioPojo.setLoRaBandwidth(new String(receivePacket,"UTF-8"));
                System.out.println(server.radioPojo.getLoraBandwidth());
                server.setConsoleText(super.timeStamp(new String(receivePacket,"UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // One countdown from 5 covers read and validation failures, and the failure that
                // reaches 0 throws. That gives at most five attempts, each of which resends the
                // command.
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
     * Only an empty reply is rejected; any reply of at least one byte passes.
     */
    public void validatePacket(int packetLength) throws ValidationException {

        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
