/*
 * Sets the server address on the device by sending "sys set svip" with the configured server IP,
 * then echoes the reply to the model's console. The command is written to the console with a
 * timestamp, framed by processPacket and written over I2C with the constructor's timeout.
 * readResponseData returns the answer, which validatePacket accepts when it is non-empty. Failed
 * reads, failed writes and empty answers are retried up to five times. setDataModel must supply
 * the model before execute.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetServerIP extends ACommand<GatewayModel> {

    public SetServerIP() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                //Framing 'sys set svip' command

                String command = "sys set svip " + server.serverConfig.getServerIP();
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] serverResponse = null;
                serverResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(serverResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(serverResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // Once retryCount reaches 0, the stop is reported as a
                // TransactionFailureException.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Not retried.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // Only a zero length is rejected.
        if (packet_Size_recd > 0) {
            //do nothing   
        } else throw new ValidationException("Packet length received does not match the expected length.");
    }

    public void setDataModel(GatewayModel model) {
        this.server = model;
    }

    public GatewayModel getDataModel() {
        return server;
    }
    
}
