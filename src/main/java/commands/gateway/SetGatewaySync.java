/*
 * Sends "sys set sync" with the configured gateway sync value to the device and shows the reply on
 * the model's console. execute builds the text, logs it, packs it with processPacket and writes it
 * over I2C. It then reads the reply with readResponseData and checks it with validatePacket. Up to
 * five attempts are made when the transport stops or the reply is empty; a charset failure aborts
 * at once. The data model must be set through setDataModel before execute runs.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetGatewaySync extends ACommand<GatewayModel> {

    public SetGatewaySync() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            // Before the write, an attempt changes nothing except the console text, so a retry
            // re-sends the same command and logs it again.
            try {
                //Framing 'sys set sync' command

                String command = "sys set sync " + server.serverConfig.getGatewaySync();
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] gatewaySyncResponse = null;
                gatewaySyncResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(gatewaySyncResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(gatewaySyncResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // The fifth failure brings retryCount to 0 and converts the stop into a
                // TransactionFailureException.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                // Empty replies use retries the same way transport stops do.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Not retried, and retryCount is left unchanged.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // A reply of one or more bytes counts as valid; its content is not inspected.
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
