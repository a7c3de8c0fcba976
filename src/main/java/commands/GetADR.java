/*
 * Asks the device for its ADR setting by sending "mac get adr" over I2C, reads the CR LF
 * terminated reply through readResponseData, and stores it in radioPojo as a UTF-8 string before
 * echoing it to the console. Failed reads and empty replies use up retryCount, and a
 * TransactionFailureException is thrown once it reaches zero.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class GetADR extends ACommand<DeviceModel>  {

	public GetADR() {
		this.retryCount = 5;
		this.timeout = 100;
	}

	@Override
	public void execute() throws TransactionFailureException {
		while (this.retryCount != 0) {
			try{
                String command = "mac get adr";

				// execute the command

				this.server.setConsoleText(super.timeStamp(command));
				byte[] data = command.getBytes();
				this.server.getController().transport.WriteI2cData(processPacket.pack(data),null, this.timeout);
                byte[] read = null;
				read = super.readResponseData();
                System.out.println("Before validation");
                // readResponseData returns an empty array when nothing was collected or the bytes
                // were discarded, which fails here and leads to a retry.
                validatePacket(read.length);
				// Reply bytes 'o','n' are stored as "on".
				this.server.radioPojo.setADR(new String(read,"UTF-8"));
				System.out.println(this.server.radioPojo.getADR());
				this.server.setConsoleText(super.timeStamp(new String(read,"UTF-8")));
				break;
			} catch(ReadWriteStopException ex) {
				this.retryCount--;
				if(this.retryCount == 0)
				{
					throw new TransactionFailureException("Transaction Failed." + ex.exceptionType);
				}
            } catch(ValidationException ex) {
                this.retryCount--;
                if(this.retryCount == 0)
                {
                    throw new TransactionFailureException("Transaction Failed." + ex.whatException);
                }
			} catch (UnsupportedEncodingException ex) {
				// An encoding failure is not retried and ends the command at once.
				throw new TransactionFailureException("Transaction Failed." + ex.getMessage());
			}
		}
    }
    
    public void validatePacket(int length) throws ValidationException
    {
		// Any zero or negative length throws.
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
