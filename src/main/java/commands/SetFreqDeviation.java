/*
 * Sends "radio set fdev" with the frequency deviation held in the radio settings of the shared
 * DeviceModel, and logs the command and the device's reply to the model's console. execute writes
 * the packed text over the I2C transport, reads the reply and checks that it is non-empty. It
 * repeats the exchange on a transport stop or an empty reply, and five failed attempts end in
 * TransactionFailureException.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

/**
 * Set the frequency deviation command class
 */
public class SetFreqDeviation extends ACommand<DeviceModel>{
    
    public SetFreqDeviation()
    {
        super();
        this.retryCount = 5;
        // The timeout here is 100, against 10000 in the FCC commands; the value goes unchanged to
        // each write.
        timeout = 100;
    }
    
    @Override
    public void execute() throws TransactionFailureException {
        // Each pass is one full send-and-read, ending by break on success or by a throw.
        while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "radio set fdev "+server.radioPojo.getFrequencyDeviation();
                
                server.setConsoleText(super.timeStamp(message));
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                
                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                validatePacket(responseData.length);
                // Printed to standard output, apart from the console text stored in the model.
                System.out.println(server.radioPojo.getFrequencyDeviation());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData,"UTF-8")));
                
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if(retryCount == 0)
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                continue;
            } catch (ValidationException ex) {
                retryCount--;
                // The last ValidationException's text is appended after "Transaction Failed." with
                // no separator.
                if(retryCount == 0)
                    throw new TransactionFailureException("Transaction Failed." +ex.whatException);
                continue;
            } catch (UnsupportedEncodingException ex) {
                throw new TransactionFailureException("Transaction Failed." +ex.getMessage());
            }
        break;
        }
    }
    
    public void validatePacket(int packetLength) throws ValidationException
    {
        if(packetLength <= 0)
        {
           throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(DeviceModel model) {
        // Stores the model in server, the field that every step of execute reads.
        this.server = (DeviceModel) model;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
