/*
 * Sends the fixed text "sys save" to the gateway over I2C and logs the command and the gateway's
 * reply, each timestamped, in the model's console text. Control follows the retry scheme of the
 * raw command: five attempts from the constructor, one spent per read/write stop or empty reply,
 * and a TransactionFailureException once none remain.
 */
package commands.gateway;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commands.ACommand;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import gateway.model.GatewayModel;

import java.io.UnsupportedEncodingException;

public class sdCardSave extends ACommand<GatewayModel> {

    public sdCardSave() {
        super();
        //Number of Attempts set to 5
        this.retryCount = 5;
        this.timeout = 10000;

    }

    /**
     * Sends "sys save" to the gateway and logs its response.
     *
     * @throws TransactionFailureException
     */
    @Override
    public void execute() throws TransactionFailureException {
        while (retryCount != 0) {
            try {
                
                final String command =  "sys save";
                server.setConsoleText(super.timeStamp(command));
                byte[] dataToSend = command.getBytes();
                // The packed bytes go out with the timeout set in the constructor, and the reply
                // is then fetched through the inherited readResponseData before it is checked.
                server.getController().transport.WriteI2cData(processPacket.pack(dataToSend), null,timeout);

                byte[] byteReceived = null;

               
                byteReceived = super.readResponseData();                           
                System.out.println("Before validation");
                // Only a zero-length reply fails here and is retried; any non-empty reply counts
                // as success whatever it says.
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
                // Unlike the two cases above, this one does not use up an attempt; it ends the
                // loop at once.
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
