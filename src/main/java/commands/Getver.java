/*
 * Sends the version query over I2C and checks the text of the reply as well as its length. Unlike
 * the EUI and delay getters, it writes nothing to the console and works against the IDeviceModel
 * interface. Validation goes through the overridable validatePacket, which lets subclasses change
 * only the acceptance rule. Transport and validation failures are retried up to five times, and
 * any other exception fails at once.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.IDeviceModel;

import java.io.UnsupportedEncodingException;

/**
 * Sends "sys get ver" and stores the returned version string on the model.
 * A response is accepted when it is non-empty and contains "RN".
 */
public class Getver extends ACommand<IDeviceModel> 
{
    /**
     * The 1000 timeout is ten times the 100 used by the EUI and delay getters, and it is passed
     * with each I2C write.
     */
    public Getver() {
        retryCount = 5;
        timeout = 1000;
    }
    
    @Override
    public void execute() throws TransactionFailureException
    {
        
        while (retryCount != 0) 
        {
            try {
                String command = "sys get ver";
                byte[] data = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] read = null;
                read = super.readResponseData();  //make sure to invoke this to wait for the response from the slave
                // A virtual call, so in GetverGateway the subclass's rule runs here instead of the
                // "RN" check.
                this.validatePacket(read);
                server.setVersion(new String(read, "UTF-8"));
                break;
            } 
            catch (NullPointerException ex) 
            {
                // A null model, controller, transport or reply fails immediately, with no retry.
                // This catch must stay ahead of the general Exception catch below.
                throw new TransactionFailureException("Null Pointer " + ex);
            }
            catch (ReadWriteStopException ex) 
            {
                retryCount--;
                if (retryCount == 0) {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            }
            catch (ValidationException ex) 
            {
                retryCount--;
                if (retryCount == 0) 
                {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
            } 
            catch (UnsupportedEncodingException ex) 
            {
                throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
            }
            catch (Exception ex)
            {
                // Any exception not caught above also ends the command at once, without using up a
                // try.
                throw new TransactionFailureException("General Exception" + ex);
            }
        }
    }

    public void validatePacket(byte[] readData) throws ValidationException, UnsupportedEncodingException 
    {
        // The length test runs first and short-circuits, so an empty array is never decoded.
        // Example: "RN 1.0" passes, while "rn 1.0" and "v1.0" fail, because the match is
        // case-sensitive and may occur anywhere in the text.
        if ((readData.length > 0) && (new String(readData,"UTF-8").contains("RN"))) 
        {

        } 
        else 
        {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }

    @Override
    public void setDataModel(IDeviceModel model) {
        server = model;
    }

    @Override
    public IDeviceModel getDataModel() {
        return server;
    }

}
