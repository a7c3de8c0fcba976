/*
 * Sends whatever command text the model's WAN settings hold as raw data, unchanged, over I2C and
 * writes the command and the device's replies to the console. Commands containing "mac tx" may get
 * two replies and all others get one. A failed read or an empty reply resends the whole command,
 * up to five attempts, before a TransactionFailureException is raised.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class rawCmd extends ACommand<DeviceModel>{
    public rawCmd(){
        // Five attempts; this field is only ever lowered, inside execute.
        this.retryCount=5;
        this.timeout=2000; 
    }
    public void execute() throws TransactionFailureException {
        while(retryCount!=0){
            try{
                // No check is made on the text before it is sent.
                String exeCmd =  server.wanPojo.getRawData();
                server.setConsoleText(super.timeStamp(exeCmd));
                byte[] exeData = exeCmd.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(exeData),null, timeout);
                // Any command containing "mac tx" anywhere is treated as a transmit. A second
                // reply is read only when the first contains "ok", as in macTX.
                if(exeCmd.contains("mac tx")){
                    byte[] read = null;
                    read = super.readResponseData();
                    System.out.println("Before validation");
                    validatePacket(read.length);
                    server.setConsoleText(super.timeStamp((new String(read,"UTF-8"))));
                    if(new String(read,"UTF-8").contains("ok")){
                        // A failure on this second read is caught like any other and resends the
                        // whole command, so the device receives the transmit again.
                        read = super.readResponseData();
                        System.out.println("Before validation");
                        validatePacket(read.length);
                        server.setConsoleText(super.timeStamp((new String(read,"UTF-8"))));
                    }
                }else{
                    // Exactly one reply is read here, and any non-empty reply counts as success,
                    // even an error text from the device.
                    byte[] read = null;
                    read = super.readResponseData();
                    System.out.println("Before validation");
                    validatePacket(read.length);
                    server.setConsoleText((super.timeStamp((new String(read,"UTF-8")))));
                }    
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
                // A decoding error ends the call at once without using the retry budget.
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
