/*
 * Sends a "sys set crc" command carrying the configured CRC mode to the device over I2C, then
 * shows the device's reply on the model's console. execute frames the text with processPacket,
 * writes it through the controller's transport, reads the reply with the inherited
 * readResponseData and accepts any non-empty reply through validatePacket. The model must be given
 * through setDataModel before execute, because every step reads from it or writes to it. Transport
 * stops and empty replies are retried; an encoding error fails at once.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetGatewayCrc extends ACommand<GatewayModel> {

    public SetGatewayCrc() {
        // Five attempts in all: each transport or validation failure uses one, and the fifth
        // failure becomes a TransactionFailureException.
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                //Framing 'sys set crc' command

                String command = "sys set crc " + server.serverConfig.getCrcMode();
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] gatewayCrcResponse = null;
                gatewayCrcResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(gatewayCrcResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(gatewayCrcResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // The count drops before the test, so starting from 5 the first four failures loop
                // back and the fifth throws with the stop's exceptionType appended.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Thrown on the first occurrence, without using up a retry.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // Only emptiness is checked: a one-byte reply passes, and a zero-length reply throws,
        // which execute counts as a failed attempt.
        if (packet_Size_recd > 0) {
            //do nothing   
        } else throw new ValidationException("Packet length received does not match the expected length.");
    }

    /**
     * The stored model supplies the config, controller and console that execute uses, so it must
     * be set first.
     */
    public void setDataModel(GatewayModel model) {
        this.server = model;
    }

    public GatewayModel getDataModel() {
        return server;
    }

}
