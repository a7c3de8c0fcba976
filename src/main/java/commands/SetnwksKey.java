/*
 * Sends the network session key from the device model as "mac set nwkskey", zero-padded on the
 * left to 32 hex digits, over I2C and logs the reply. execute repeats build, write, read and a
 * non-empty check, spending one inherited retry on each ReadWriteStopException or
 * ValidationException. Once the retries are used up it throws a TransactionFailureException; an
 * encoding failure throws one at once. setDataModel supplies the DeviceModel that holds the key,
 * the transport and the console.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetnwksKey extends ACommand<DeviceModel>{

    /**
     * Initialization
     */
    public SetnwksKey() {
        // Left as whatever earlier calls on this instance reduced it to, since execute does not
        // reset it.
        this.retryCount = 5;
        this.timeout = 100;
    }

    /**
     * To tactically Set Network Session Key
     */
    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {

            try {
                String command = server.wanPojo.getNwksKey();
                StringBuilder compilation = new StringBuilder();

                // The size counts a "0x" prefix, offset by the 34 limit below.
                Integer size = server.wanPojo.getNwksKey().length();

                if (size != 0) {

                    if (server.wanPojo.getNwksKey().contains("0x")) {
                        // "0x" followed by 32 hex digits has size 34, so no zeros are added and
                        // the 32 digits go out unchanged.
                        for (Integer i = size; i < 34; i++) {
                            compilation=compilation.append("0");
                        }
                        compilation = compilation.append(command.replace("0x", ""));
                    } else {
                        // A 28-character key gets four zeros; an empty key skips padding and is
                        // sent as an empty command.
                        for (Integer i = size; i < 32; i++) {
                            compilation=compilation.append("0");
                        }
                        compilation = compilation.append(command);
                    }

                    command = "mac set nwkskey " + compilation;
                }

                server.setConsoleText(timeStamp(command));

                byte[] data = command.getBytes();

                // Writes with this command's timeout; a stop exception from the write or the read
                // ends this attempt.
                this.server.getController().transport.WriteI2cData(processPacket.pack(data), null , this.timeout);

                byte[] read = null;

                read = readResponseData();
                System.out.println("Before validation");
                // Only the reply length is checked.
                validatePacket(read.length);
                server.setConsoleText(timeStamp(new String(read, "UTF-8")));
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if (retryCount == 0) {
                    // On the last retry the stop becomes a TransactionFailureException; before
                    // that the command is rebuilt and resent.
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
                continue;
            } catch (ValidationException ex) {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
                continue;
            } catch (UnsupportedEncodingException ex) {
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }

            // Stops after one validated reply.
            return;
        }
    }

    /**
     * Validating Packet
     * @param length       length
     * @throws ValidationException if error
     */
    public void validatePacket(int length) throws ValidationException {
        if (length <= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel model) {
        server = model;
    }

    @Override
    public DeviceModel getDataModel() {
        return server;
    }

}
