/*
 * Sends the fixed command "sys reset" over I2C and writes the command and the device's reply to
 * the model's console with timestamps. Each attempt writes the packed command, reads one reply and
 * accepts it if it is non-empty, then returns. A failed read or an empty reply resends the command
 * until five attempts are used, and the last failure becomes a TransactionFailureException. The
 * model must be set with setDataModel first.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class sysReset extends ACommand<DeviceModel>{
   public sysReset(){
        // Five attempts in total; each failure lowers this field, and the fifth throws.
        this.retryCount=5;
        this.timeout=2000;   
    }
    public void execute() throws TransactionFailureException {
        while(retryCount!=0){
            try{
                String exeCmd ="sys reset";
                server.setConsoleText((super.timeStamp(exeCmd)));
                byte[] exeData = exeCmd.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(exeData),null, timeout); 
                byte[] read = null;
                read = super.readResponseData(); 
                System.out.println("Before validation");
                validatePacket(read.length);
                // Only the first reply after the reset command is read; nothing here waits for any
                // later output from the device.
                server.setConsoleText((super.timeStamp((new String(read,"UTF-8")))));               
                return;
            }catch(ReadWriteStopException ex){
                retryCount--;
                if(retryCount==0){
                   throw new TransactionFailureException("Transaction Failed."+ex.exceptionType);
                }
            }catch(ValidationException ex){
                retryCount--;
                if(retryCount==0){
                   throw new TransactionFailureException("Transaction Failed."+ex.whatException);
                }
            }catch(UnsupportedEncodingException ex){
                // Decoding errors fail at once and use no retries.
                throw new TransactionFailureException("Transaction Failed."+ex.getMessage());
            }
        }
    }
    public void validatePacket(int length) throws ValidationException{
        if(length <= 0){
            throw new ValidationException("Packet length received does not match the expected length.");
        }
    }
    public void setDataModel(DeviceModel server){ 
        this.server=server;
    }
    public DeviceModel getDataModel() {
        return server;
    }
}
