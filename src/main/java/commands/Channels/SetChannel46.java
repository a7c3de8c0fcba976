/*
 * Sets the status of channel 46 by sending a text command that joins the channel number with the
 * model's current status. The command is packed and written over I2C, and the response is read
 * back. An empty response or a read/write stop costs one of five attempts before
 * TransactionFailureException is raised. The command and the decoded response are logged with
 * timestamps to the model's console.
 */
package commands.Channels;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetChannel46 extends ACommand<DeviceModel>
{

    public SetChannel46()
    {
        // Retry budget. Five failures across both retryable kinds end execute with an exception.
        retryCount=5;
        timeout=10000;
    }
    @Override
   public void execute() throws TransactionFailureException {
            // Each pass resends the full command. For example, one failure and then a good reply
            // ends with retryCount at 4.
            while (retryCount != 0) 
            {
                try 
                {
                    String data1 = "mac set ch status 46 " + server.radioPojo.getChannelStatus();
                    server.setConsoleText(super.timeStamp(data1));
                    byte[] AutoChannelsStatusArray = data1.getBytes();
                    server.getController().transport.WriteI2cData(super.processPacket.pack(AutoChannelsStatusArray), null, timeout);
                    byte[] data = null;
                    data = super.readResponseData();
                    System.out.println("Before validation");
                    // A response shorter than one byte fails here and counts as an attempt.
                    validatePacket(data.length);
                    System.out.println(server.radioPojo.getChannelStatus());
                    server.setConsoleText(super.timeStamp(new String(data,"UTF-8")));
                    break;
                }
                catch (ReadWriteStopException ex) 
                {
                    // The count goes 5 to 0, and only the final decrement throws.
                    retryCount--;
                    if (retryCount == 0) 
                    {
                        throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                    }
                }
                catch (exceptionclasses.ValidationException ex) 
                {
                    retryCount--;
                    if (retryCount == 0) 
                    {
                        throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                    }
                }
                catch (UnsupportedEncodingException ex) 
                {
                    // Thrown immediately, not retried.
                    throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
                }
            }
    }

    public void validatePacket(int datalength) throws ValidationException 
    {
        if (!(datalength > 0)) 
        {
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
    
    /**
     * execute reads the status, console and transport from this model, so it must be set before
     * execute runs.
     */
    @Override
    public void setDataModel(DeviceModel model) 
    {
        server=model;        
    }

    @Override
    public DeviceModel getDataModel() 
    {
        return server;
    }      
}
