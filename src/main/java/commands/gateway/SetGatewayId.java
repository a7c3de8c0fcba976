/*
 * Pushes the configured gateway ID to the device as a "sys set gwid" command and echoes both the
 * command and the device's reply to the model's console. The ID text has every "0x" removed. The
 * command is packed by processPacket and written over the I2C transport. The reply is fetched with
 * readResponseData and checked by validatePacket. setDataModel must run first, since execute reads
 * the config and the console through the stored model. Read/write stops and empty replies are
 * retried until retryCount runs out.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetGatewayId extends ACommand<GatewayModel> {

    public SetGatewayId() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            // Each pass rebuilds the command from the config. An ID of "0x1A2B" is sent as "sys
            // set gwid 1A2B". Because replace removes every occurrence, "0x0x12" also becomes
            // "12".
            try {
                //Framing 'sys set gwid' command

                String command = "sys set gwid " + server.serverConfig.getGatewayId().replace("0x", "");
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] gatewayIDResponse = null;
                gatewayIDResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(gatewayIDResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(gatewayIDResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // With the constructor's count of 5, failures one to four leave 4 down to 1 and
                // the loop runs again; the fifth failure reaches 0 and ends the command.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // An unsupported charset name is not retried.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // Any positive length is accepted, even though the message speaks of an expected length;
        // only zero or less throws.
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
