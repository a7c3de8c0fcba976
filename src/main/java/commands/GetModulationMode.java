/*
 * Asks the device for its radio modulation with "radio get mod" and stores the reply text on
 * radioPojo through setRadioModulation. The command is packed by processPacket and written through
 * the controller transport. The reply is read with readResponseData, checked to be non-empty,
 * stored, and logged to the console through timeStamp. setDataModel must be called before execute,
 * since server is used throughout.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetModulationMode extends ACommand<DeviceModel> {

    public GetModulationMode() {
        retryCount = 5;
        timeout = 100;
    }

    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                // The command is rebuilt and rewritten on every attempt, so a retry sends a fresh
                // request rather than only reading again.
                String command = "radio get mod";
                server.setConsoleText(super.timeStamp(command));                
                byte[] BasePacket = command.getBytes();
                server.getController().transport.WriteI2cData(this.processPacket.pack(BasePacket), null, timeout);
                byte[] receivePacket = null;
                receivePacket = super.readResponseData();
                // check for transaction error
                System.out.println("Before validation");
                validatePacket(receivePacket.length);
                // The whole UTF-8 reply is stored; it is not matched against any list of modes.
                server.radioPojo.setRadioModulation(new String(receivePacket,"UTF-8"));
                System.out.println(server.radioPojo.getOperationModulation());
                server.setConsoleText(super.timeStamp(new String(receivePacket,"UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // Read and validation failures share one countdown from 5; the failure that brings
                // it to 0 throws TransactionFailureException.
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
                // An encoding failure ends execute immediately, without retrying.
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
     * Any reply of one byte or more passes; only an empty array is rejected.
     */
    public void validatePacket(int packetLength) throws ValidationException {

        if (packetLength <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
}
