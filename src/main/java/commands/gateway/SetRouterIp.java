/*
 * Sets the device's router address by sending "sys set ifgw" with the configured router IP, then
 * displays the reply on the model's console. Each attempt logs the command, frames it with
 * processPacket, writes it over I2C and reads the answer with readResponseData. validatePacket
 * then rejects an empty answer. An empty answer or a transport stop leads to another attempt, up
 * to five in all. Any encoding failure aborts immediately. setDataModel must run before execute.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetRouterIp extends ACommand<GatewayModel> {

    public SetRouterIp() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                //Framing 'sys set ifgw' command

                String command = "sys set ifgw " + server.serverConfig.getRouterIp();
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] routerIpResponse = null;
                routerIpResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(routerIpResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(routerIpResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // From a count of 5, the fifth failure reaches 0 and throws; earlier failures loop
                // back and re-send.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Not counted as an attempt; fails straight away.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // A length of zero is the only case that fails.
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
