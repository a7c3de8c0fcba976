/*
 * Sends "sys set svdn" with the configured server-down value to the device and shows the reply on
 * the model's console. execute logs the command, packs it with processPacket, writes it over the
 * I2C transport and reads a reply with readResponseData. validatePacket accepts the reply if it is
 * non-empty. Transport stops and empty replies are retried; after the fifth failure, a
 * TransactionFailureException is thrown. The data model must be set through setDataModel
 * beforehand.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetServerDown extends ACommand<GatewayModel> {

    public SetServerDown() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            // Each attempt repeats the whole exchange, including the console echo of the command.
            try {
                //Framing 'sys set svdn' command

                String command = "sys set svdn " + server.serverConfig.getServerDown();
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] serverDownResponse = null;
                serverDownResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(serverDownResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(serverDownResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // The pre-decrement makes a count of 5 mean exactly five attempts.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Fails immediately, without a retry.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // A zero-length reply throws, and execute treats that as retryable.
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
