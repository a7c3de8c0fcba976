/*
 * Sends "sys set svup" with the configured server-up value to the device and shows the device's
 * answer on the model's console. Each attempt logs the command, packs it with processPacket,
 * writes it over the I2C transport and reads the reply through readResponseData. validatePacket
 * requires at least one byte of reply. Transport stops and empty replies use one of five attempts;
 * the last failure throws TransactionFailureException. setDataModel must be called first.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetServerUp extends ACommand<GatewayModel> {

    public SetServerUp() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            // The command is rebuilt on every pass, so a retry picks up the current server-up
            // value.
            try {
                //Framing 'sys set svup' command

                String command = "sys set svup " + server.serverConfig.getServerUp();
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] serverUpResponse = null;
                serverUpResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(serverUpResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(serverUpResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // Starting from 5, the fifth failure leaves 0 and ends the command with an
                // exception.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Fails at once, without using a retry.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // A reply of zero bytes throws; any longer reply passes.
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
