/*
 * Sets the device clock by sending "sys date" followed by the configured date and time joined into
 * one token, then echoes the reply to the model's console. The token is built as date, the letter
 * T, time and the letter Z, with no other separator. The getters must therefore return the exact
 * pieces the device expects. The command is packed, written over I2C and answered through
 * readResponseData. A non-empty reply ends the loop; otherwise up to five attempts are made. The
 * model must be set through setDataModel first.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetNTPDate extends ACommand<GatewayModel> {

    public SetNTPDate() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            // Both config values are read again on each attempt, so a retry sends whatever date
            // and time the config holds at that moment.
            try {
                //Framing 'sys date' command
                String command = "sys date " + server.serverConfig.getNTPDate() + "T" + server.serverConfig.getNTPTime() + "Z";
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] NTPResponse = null;
                NTPResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(NTPResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(NTPResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // On the fifth failure retryCount reaches 0 and the stop becomes a
                // TransactionFailureException.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Fails at once, without a retry.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }

        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // Passes any reply longer than zero bytes.
        if (packet_Size_recd > 0) {
            //do nothing   
        } else throw new ValidationException("Packet length received does not match the expected length.");
    }

    public void setDataModel(GatewayModel model) {
        this.server = model;
    }

    public GatewayModel getDataModel() {
        return this.server;
    }

}
