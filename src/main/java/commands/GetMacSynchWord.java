/*
 * Reads the MAC sync word with "mac get sync" and stores it on wanPojo with a "0x" prefix. The
 * command is packed by processPacket and written through the controller transport. The reply is
 * read with readResponseData, checked to be non-empty, stored, and logged to the console through
 * timeStamp. setDataModel must supply server before execute runs.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetMacSynchWord extends ACommand<DeviceModel> {

    public GetMacSynchWord() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                String command = "mac get sync";
                server.setConsoleText(super.timeStamp(command));                
                byte[] BasePacket = command.getBytes();
                server.getController().transport.WriteI2cData(this.processPacket.pack(BasePacket), null, timeout);
                byte[] receivePacket = null;
                receivePacket = super.readResponseData();
                // check for transaction error
                System.out.println("Before validation");
                validatePacket(receivePacket.length);
                // Prefix example: a reply of "34" is stored as "0x34", while the console line
                // below shows just "34". The prefix is added even if the reply already begins with
                // "0x".
                server.wanPojo.setSync("0x"+new String(receivePacket,"UTF-8"));
                System.out.println(server.wanPojo.getSync());
                server.setConsoleText(super.timeStamp(new String(receivePacket,"UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // There are at most five attempts: read and validation failures count 5 down to 0,
                // and the failure that reaches 0 throws. Each retry resends the command.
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
                // An encoding failure fails the transaction at once, outside the retry budget.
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
     * Only an empty reply fails; one byte is enough to pass.
     */
    public void validatePacket(int packetLength) throws ValidationException {

        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
