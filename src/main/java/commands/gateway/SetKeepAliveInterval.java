/*
 * Sends the configured keep-alive interval to the device as "sys set heart <value>" and echoes the
 * reply to the model's console. Each attempt logs the command, packs it with processPacket, writes
 * it over the I2C transport and waits for a reply through readResponseData. validatePacket rejects
 * only an empty reply, which triggers another attempt, as a transport stop does. After five failed
 * attempts, execute throws TransactionFailureException. setDataModel must supply the model first,
 * since execute reads the config and the console from it.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetKeepAliveInterval extends ACommand<GatewayModel> {

    public SetKeepAliveInterval() {
        // Attempt budget and the timeout passed to each write; the same values apply to every
        // command in this package.
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                //Framing 'sys set heart' command

                String command = "sys set heart " + server.serverConfig.getKeepAliveInterval();
                server.setConsoleText(timeStamp(command));
                // Encoded with the platform default charset, while the reply below is decoded
                // explicitly as UTF-8.
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] keepAliveResponse = null;
                keepAliveResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(keepAliveResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(keepAliveResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // The pre-decrement means a starting count of 5 allows exactly five attempts
                // before the failure is raised.
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (ValidationException ex) {
                if (--retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } catch (UnsupportedEncodingException ex) {
                // Raised at once, with no further attempts.
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
        }
    }

    public void validatePacket(int packet_Size_recd) throws ValidationException {
        // An empty reply throws here, and execute treats that as a retryable failure.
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
