/*
 * Builds a "mac set sync" text command from the WAN sync value in the shared DeviceModel, writes
 * it to the device over I2C and logs both the sent command and the device's reply to the console.
 * execute repeats the write-then-read round trip until it succeeds or the attempts run out. A
 * read/write stop or an empty reply uses up one attempt, and the last such failure is turned into
 * a TransactionFailureException. Every value comes from the model held in server, which
 * setDataModel supplies.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class SetMacSync extends ACommand<DeviceModel> {

    public SetMacSync() {
        // Allows five attempts in all; execute decrements this field and never restores it, so a
        // later execute on the same instance only gets the attempts that are left.
        this.retryCount = 5;
        this.timeout = 100;
    }
 
    @Override
    public void execute() throws TransactionFailureException {
        //Write Mac Sync command on console
        while(retryCount!=0){
           try{
                String command = server.wanPojo.getSync();
                StringBuilder compilation = new StringBuilder();
                Integer size = server.wanPojo.getSync().length();
                // An empty sync value skips all formatting, so command stays the empty string and
                // is sent without the "mac set sync " prefix.
                if(size!=0){
                if(server.wanPojo.getSync().contains("0x"))
                {
                    // Pads against the raw length, which still counts the "0x" prefix, so "0x5"
                    // (length 3) gains one zero and becomes "05", "0x" alone becomes "00" and
                    // "0x1234" gets no padding.
                    for(Integer counter = size; counter < 4 ; counter++){
                        compilation = compilation.append("0");
                    }
                    compilation = compilation.append(command.replace("0x", ""));
               }
               else
               {
                    // Without a prefix the value is padded to two characters, so "5" becomes "05"
                    // and "A3" is left as it is.
                    for(Integer counter = size; counter < 2 ; counter++){
                        compilation = compilation.append("0");
                    }
                    compilation = compilation.append(command);
               }
                 command = "mac set sync "+compilation; 
                 }
               server.setConsoleText(super.timeStamp(command));
                byte[] data = command.getBytes();
                // The bytes come from the platform default charset and are wrapped by
                // processPacket.pack before the I2C write, with the timeout set in the
                // constructor.
                server.getController().transport.WriteI2cData(processPacket.pack(data), null, timeout);
                byte[] data1 = null;
                data1 =super.readResponseData();//read the response from the device
                System.out.println("Before validation");
                validatePacket(data1.length);
                System.out.println(server.wanPojo.getSync());
                server.setConsoleText(super.timeStamp(new String(data1, "UTF-8")));
                // Leaving the loop here is the only way out on success; any exception thrown
                // earlier in the try skips to a catch instead.
                break;
             }
           catch(ReadWriteStopException ex)
           {
               retryCount--;
               if(retryCount == 0) throw new TransactionFailureException("Transaction Failed."+ex.exceptionType); 
           }
           catch(ValidationException ex){
               retryCount--;
               if(retryCount == 0) throw new TransactionFailureException("Transaction Failed."+ex.whatException); 
           }
           catch(UnsupportedEncodingException ex){
               // An encoding failure is not retried and ends the transaction at once.
               throw new TransactionFailureException("Transaction Failed."+ex.getMessage()); 
           }
        }
    }
     //Packet Validation
    public void validatePacket(int length) throws ValidationException{  
        // Only an empty reply is rejected; the content of a non-empty reply is never checked.
        if(length<= 0) {
            throw new ValidationException("Packet length received does not match the expected length.");       
        }
    }
    
    
    @Override
    public void setDataModel(DeviceModel model) {
        this.server = model;
    }

    @Override
    public DeviceModel getDataModel() {
        return server;
    }
    
}
