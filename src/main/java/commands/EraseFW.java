/*
 * Sends the "sys eraseFW" text command, packed by processPacket, over the controller's I2C
 * transport, then waits three seconds; no reply is read. Each attempt writes a timestamped console
 * line before the write and an empty timestamped line after it.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.util.logging.Level;
import java.util.logging.Logger;

public class EraseFW extends ACommand<DeviceModel>  {

	public EraseFW() {
		this.retryCount = 5;
		this.timeout = 100;
	}

	@Override
	public void execute() throws TransactionFailureException {
		// Every failed attempt uses up a retry, and the fifth one throws. Exceptions other than
		// ReadWriteStopException are printed first.
		while (this.retryCount != 0) {
			try{
                String command = "sys eraseFW";

				// execute the command

				this.server.setConsoleText(super.timeStamp(command));
				byte[] data = command.getBytes();
				this.server.getController().transport.WriteI2cData(processPacket.pack(data),null, this.timeout);
				this.server.setConsoleText(super.timeStamp(""));
				
				break;
            } catch(ReadWriteStopException ex) {
                // retryCount is decremented in place and never restored, so a later execute on the
                // same instance starts with fewer attempts, and at zero the loop is skipped.
                this.retryCount--;
                if(this.retryCount == 0)
                {
                    throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
                }
            } catch (Exception ex) 
            {
                System.out.println(ex.getMessage());
                this.retryCount--;
                if(this.retryCount == 0)
                {
                    throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
                }
            }
		}
		try {
			// The pause also runs when retryCount was already zero and no write was tried.
			Thread.sleep(3000);
		} catch (InterruptedException ex) {
			Logger.getLogger(EraseFW.class.getName()).log(Level.SEVERE, null, ex);
			// Restores the interrupt flag cleared by the caught exception so callers can still see
			// it.
			Thread.currentThread().interrupt();
		}
    }
    
    /**
     * Rejects zero or negative lengths, and any positive length passes.
     */
    public void validatePacket(int length) throws ValidationException
    {
		if(length <= 0)
		{
			throw new ValidationException("Packet length received does not match the expected length.");
		}
    }
	/**
	 *  Set Server
	 */
	@Override
	public void setDataModel(DeviceModel model) {
		this.server = model;
	}

	/** Get Server
	 *
	 */
	@Override
	public DeviceModel getDataModel() {
		return this.server;
	}
}
