/*
 * Sends "radio tx" followed by the FCC custom data from the shared DeviceModel, and logs the
 * command and the device's reply to the model's console. execute packs the text with processPacket
 * and writes it over the I2C transport with the constructor's timeout. It then reads the reply and
 * rejects an empty one through validatePacket. A transport stop or an empty reply repeats the
 * whole exchange, and the call throws TransactionFailureException once five attempts have failed.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

/**
 * Set FCC Test custom data
 */
public class SetFccCustomTransmit extends ACommand<DeviceModel> {

    
    public SetFccCustomTransmit()
    {
        super();
        // Five attempts; a timeout of 10000 is passed to each write, as in the other FCC commands,
        // against 100 in the radio ones.
        this.retryCount = 5;
        timeout = 10000;
    }
    /**
     * Set FCC Test custom data
     * @throws exceptionclasses.TransactionFailureException
     **/
    @Override
    public void execute() throws TransactionFailureException {
        while(retryCount != 0)
        {
        try {
                /*Creating our command packet */
                
                String message = "radio tx "+server.fccPojo.getFccCustomData();
                
                server.setConsoleText(super.timeStamp(message));
                // Encoded with the platform default charset before processPacket.pack wraps it for
                // the write below.
                byte[] data = message.getBytes();
                /*Send command to device*/
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                
                /* Get the response from the device */
                byte[] responseData = null;
                responseData = readResponseData();
                /*Validate the packet*/
                System.out.println("Before validation");
                // A non-empty reply passes whatever its text says, since only the length is
                // checked.
                validatePacket(responseData.length);
                System.out.println(server.fccPojo.getFccCustomData());
                /* convert the response to text */
                server.setConsoleText(super.timeStamp(new String(responseData,"UTF-8")));
                
            } catch (ReadWriteStopException ex) {
                retryCount--;
                if(retryCount == 0)
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                continue;
            } catch (ValidationException ex) {
                retryCount--;
                if(retryCount == 0)
                    throw new TransactionFailureException("Transaction Failed." +ex.whatException);
                continue;
            } catch (UnsupportedEncodingException ex) {
                throw new TransactionFailureException("Transaction Failed." +ex.getMessage());
            }
        // Only a successful exchange reaches here; the catch blocks either continue or throw.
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
        this.server = (DeviceModel) model;
    }

    @Override
    public DeviceModel getDataModel() {
        return this.server;
    }
}
