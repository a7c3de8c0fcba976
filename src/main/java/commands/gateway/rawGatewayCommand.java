/*
 * Sends a user-configured text command, taken from the gateway model's server configuration, over
 * I2C and writes both the command and the gateway's reply to the model's console text. execute
 * loops on the inherited retryCount. The constructor sets five attempts, each read/write stop or
 * validation failure costs one, and the failure that uses up the last attempt becomes a
 * TransactionFailureException. A reply passes validatePacket when it holds at least one byte, and
 * a passing reply leaves the loop at once.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class rawGatewayCommand extends ACommand<GatewayModel> {

    public rawGatewayCommand() {
        super();
        //Number of Attempts set to 5
        this.retryCount = 5;
        this.timeout = 10000;

    }

    /**
     * Sends the configured raw command to the gateway and logs its response.
     *
     * @throws TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        // retryCount is the inherited field and is only decremented here. Starting from 5,
        // failures take it through 4, 3, 2, 1 and 0, and the exception is thrown inside the catch
        // that reaches zero.
        while (retryCount != 0) {
            try {
                
                final String command =  ((GatewayModel) super.server).serverConfig.getRawGatewayCommand();
                server.setConsoleText(super.timeStamp(command));
                // getBytes uses the platform default charset, while the reply below is decoded as
                // UTF-8.
                byte[] dataToSend = command.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(dataToSend), null, timeout);

                byte[] byteReceived = null;

               
                byteReceived = super.readResponseData();                           
                System.out.println("Before validation");
                validatePacket(byteReceived.length);

                server.setConsoleText(super.timeStamp(new String(byteReceived,"UTF-8")));

                break;
            } catch (ReadWriteStopException ex) {
                retryCount--;                
                if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
            } catch (ValidationException ex) {
                retryCount--;             
                if(retryCount==0)
                    throw new TransactionFailureException("Transaction Failed."+ex.whatException);
            } 
            catch (UnsupportedEncodingException ex) {
                // An encoding error does not use up an attempt; it ends the command at once.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());                 
            }             
        }
    }

    public void validatePacket(int lengthReceived) throws ValidationException {
        if (lengthReceived <= (0))
            throw new ValidationException("Packet length received does not match the expected length.");
	
    }
     
    @Override
    public void setDataModel(GatewayModel device) {
        super.server = device;
    }  

    @Override
    public GatewayModel getDataModel() {
        return super.server;
    }
}
