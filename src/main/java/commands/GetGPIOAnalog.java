/*
 * Reads an analog value from the GPIO pin selected in radioPojo with "sys get pinana" followed by
 * that pin, and stores the reply in radioPojo's refresh box value. The command is packed by
 * processPacket and written through the controller transport. The reply is read with
 * readResponseData, checked to be non-empty, stored, and logged to the console through timeStamp.
 * server must be set through setDataModel before execute runs.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetGPIOAnalog extends ACommand<DeviceModel> {

    public GetGPIOAnalog() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                // The pin is fetched from getSelectGPIO on every attempt and appended after a
                // single space as plain text.
                String command = "sys get pinana "+server.radioPojo.getSelectGPIO();
                server.setConsoleText(super.timeStamp(command));                
                byte[] BasePacket = command.getBytes();
                server.getController().transport.WriteI2cData(this.processPacket.pack(BasePacket), null, timeout);
                byte[] receivePacket = null;
                receivePacket = super.readResponseData();
                // check for transaction error
                System.out.println("Before validation");
                validatePacket(receivePacket.length);
                // This overwrites the same refresh box value that GetGPIODigital writes, so the
                // box holds the result of whichever pin read ran last.
                server.radioPojo.setRefreshBox(new String(receivePacket,"UTF-8"));
                System.out.println(server.radioPojo.getRefreshBox());
                server.setConsoleText(super.timeStamp(new String(receivePacket,"UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // There are at most five attempts: the counter falls from 5 toward 0, and the
                // failure that reaches 0 throws. An encoding failure below throws at once, without
                // retrying.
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

    
    /**
     * Only an empty reply fails, so one byte is enough to pass.
     */
    public void validatePacket(int packetLength) throws ValidationException {

        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
