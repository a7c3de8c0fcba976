/*
 * Sends the fixed query "sys get crc" and stores the UTF-8 decoded reply through setCrcMode on the
 * model's server configuration. Each attempt echoes the command with a timestamp, writes it packed
 * over the controller's I2C transport, reads the reply, requires it to be non-empty, saves it, and
 * echoes it. Transport stops and empty replies are retried, and an encoding failure ends the call
 * at once. setDataModel must run before execute, since every step goes through the model.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class GetGatewayCrc extends ACommand<GatewayModel> {

    /**
     * Five attempts, and the timeout goes unchanged to each I2C write.
     */
    public GetGatewayCrc() {
        retryCount = 5;
        timeout = 10000;
    }

    @Override
    public void execute() throws TransactionFailureException {
        String commandToWrite;
        while (retryCount != 0) {
            try {
                commandToWrite = "sys get crc";
                server.setConsoleText(super.timeStamp(commandToWrite));
                byte[] data = commandToWrite.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                // Validation comes before the store, so an empty reply never overwrites the saved
                // value. The reply is kept as raw text.
                validatePacket(read.length);
                server.serverConfig.setCrcMode(new String(read, "UTF-8"));
                System.out.println(server.serverConfig.getCrcMode());
                server.setConsoleText(super.timeStamp(new String(read, "UTF-8")));
                break;
            } catch (ReadWriteStopException ex) {
                // The decrement uses the field itself, which is never reset: starting from 5, the
                // fifth failure reaches 0 and throws.
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int length) throws ValidationException {
        if (!(length > 0)) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(GatewayModel dataModel) {
        this.server = dataModel;
    }

    @Override
    public GatewayModel getDataModel() {
        return server;
    }
}
