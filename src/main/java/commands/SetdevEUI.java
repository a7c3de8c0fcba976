/*
 * Formats the device EUI from the device model as 16 hex digits, sends it as "mac set deveui" over
 * I2C and logs the device's reply. Each attempt in execute rebuilds the command from the model,
 * writes it, reads the response and rejects an empty one. Read/write stops and empty replies spend
 * the inherited retryCount, with the final failure rethrown as a TransactionFailureException.
 * setDataModel stores the DeviceModel that supplies the EUI, the transport and the console.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetdevEUI extends ACommand<DeviceModel>{


    /**
     * Initialization
     */
    public SetdevEUI() {
        // Not reset by execute, so the retries left carry over between calls on the same instance.
        this.retryCount = 5;
        this.timeout = 100;
    }

    /**
     * To tactically Set Device EUI
     */
    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {

            try {
                String command = server.wanPojo.getDevEUI();
                StringBuilder compilation = new StringBuilder();

                // The raw length, "0x" included, is what both padding loops count from.
                Integer size = server.wanPojo.getDevEUI().length();

                if (size != 0) {

                   if (server.wanPojo.getDevEUI().contains("0x")) {
                        // "0xABCDEF" has size 8, so 10 zeros are added before "ABCDEF", giving 16
                        // digits.
                        for (Integer i = size; i < 18; i++) {
                            compilation=compilation.append("0");
                        }
                        compilation = compilation.append(command.replace("0x", ""));
                    } else {
                        // "1234" (size 4) becomes twelve zeros then "1234"; a value of 16 or more
                        // characters gets no zeros.
                        for (Integer i = size; i < 16; i++) {
                            compilation=compilation.append("0");
                        }
                        compilation = compilation.append(command);
                    }

                    // With an empty EUI this line is skipped and an empty command is sent.
                    command = "mac set deveui " + compilation;
                }

                server.setConsoleText(timeStamp(command));

                // getBytes encodes with the platform default charset before packing.
                byte[] data = command.getBytes();

                this.server.getController().transport.WriteI2cData(processPacket.pack(data), null , this.timeout);

                byte[] read = null;

                read = readResponseData();
                System.out.println("Before validation");
                // Passes for any non-empty reply; the text is not inspected.
                validatePacket(read.length);
                System.out.println(server.wanPojo.getDevEUI());
                server.setConsoleText(timeStamp(new String(read, "UTF-8")));
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if (retryCount == 0) {
                    // The transaction fails only once retries reach zero, otherwise the loop sends
                    // again.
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

            // A single good reply ends execute.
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
