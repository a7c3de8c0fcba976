/*
 * Sets the device's interface mode by sending "sys set ifmode" followed by the configured gateway
 * mode, then shows the reply on the console. The command is written to the console with a
 * timestamp, encoded with the platform default charset, framed by processPacket and written over
 * I2C with the constructor's timeout. readResponseData then supplies the reply. A non-empty reply
 * ends the loop; an empty reply or a transport stop uses one of the retryCount attempts. The model
 * passed to setDataModel provides the config, controller and console, so it must be set before
 * execute.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetGatewayMode extends ACommand<GatewayModel> {

    public SetGatewayMode() {
        this.retryCount = 5;
        // Passed unchanged to every WriteI2cData call, so each retry gets the full timeout again.
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                //Framing 'sys set ifmode' command

                String command = "sys set ifmode " + server.serverConfig.getGatewayMode();
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] gatewayModeResponse = null;
                gatewayModeResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(gatewayModeResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(gatewayModeResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // After the pre-decrement, a zero count means this was the last attempt, so the
                // stop becomes a TransactionFailureException carrying its exceptionType.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Fails immediately; encoding problems do not count against retryCount.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // A zero length is the only case rejected here.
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
