/*
 * Reads one reply from the device without writing any command first, checks that it is non-empty,
 * and logs it to the console through timeStamp. Unlike the other commands here it stores nothing.
 * The value printed comes from wanPojo.getLinkCheck, not from the reply just read. A retry repeats
 * only the read, and setDataModel must be called before execute.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetLinkCheck extends ACommand<DeviceModel> {

    public GetLinkCheck() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                // No write precedes this read, so whatever readResponseData returns next is taken
                // as this command's reply.
                byte[] receivePacket = null;
                receivePacket = super.readResponseData();
                // check for transaction error
                System.out.println("Before validation");
                validatePacket(receivePacket.length);
                System.out.println(server.wanPojo.getLinkCheck());
                // Only the console receives the reply text; the model is left unchanged.
                server.setConsoleText(super.timeStamp(new String(receivePacket,"UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // There are up to five read attempts, counting down from 5. The failure that
                // reaches 0 throws TransactionFailureException.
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

    
    public void validatePacket(int packetLength) throws ValidationException {

        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
