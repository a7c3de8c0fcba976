/*
 * Sends the configured statistics interval to the device as "sys set stat <value>" and echoes the
 * reply to the model's console. execute logs the command, frames it with processPacket, writes it
 * over I2C with the constructor's timeout and reads the answer with readResponseData.
 * validatePacket rejects an empty answer, which, like a transport stop, costs one of five
 * attempts. An encoding error fails at once. The model must be provided through setDataModel
 * before execute.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class SetStatisticInterval extends ACommand<GatewayModel> {

    public SetStatisticInterval() {
        this.retryCount = 5;
        this.timeout = 10000;
    }

    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                //Framing 'sys set stat' command

                String command = "sys set stat " + server.serverConfig.getStatisticInterval();
                server.setConsoleText(timeStamp(command));
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);

                byte[] statisticIntervalResponse = null;
                statisticIntervalResponse = super.readResponseData();

                System.out.println("Before validation");
                validatePacket(statisticIntervalResponse.length);

                //display on console
                server.setConsoleText(timeStamp(new String(statisticIntervalResponse, "UTF-8")));
                break;

            } catch (ReadWriteStopException ex) {
                // With 5 attempts, the fifth failure brings the count to 0 and throws, including
                // the stop's exceptionType.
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
        // Passes any reply of one byte or more; zero throws.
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
