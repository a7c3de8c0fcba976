/*
 * Configures time synchronisation on the device with a "sys ntp" command and shows the device's
 * reply on the model's console. If the configured NTP value contains "US", the command is sent
 * with no argument; otherwise the value is appended. The text is packed by processPacket, written
 * over I2C and answered through readResponseData. validatePacket accepts any non-empty reply.
 * Transport stops and empty replies are retried until five attempts are spent. setDataModel must
 * be called before execute.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetNTP extends ACommand<GatewayModel> {

    public SetNTP() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                //Framing 'sys ntp' command
                String command;
                // The match is case-sensitive and can occur anywhere in the string, so "US" or
                // "XUSY" sends a bare "sys ntp", while "us" or "time1" sends "sys ntp us" or "sys
                // ntp time1".
                if (server.serverConfig.getNTP().contains("US")) {
                    command = "sys ntp";
                } else {
                    command = "sys ntp " + server.serverConfig.getNTP();
                }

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
                // The fifth consecutive failure brings retryCount to 0 and throws, carrying the
                // stop's exceptionType.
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
        // Rejects only a reply of zero length.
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
