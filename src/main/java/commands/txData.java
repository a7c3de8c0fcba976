/*
 * Sends "radio tx" followed by the model's transmit data over I2C and, after an "ok" reply, waits
 * for a second reply that says whether the radio transmission completed. The data is appended
 * exactly as stored, with no hex conversion. Results go only to the console: execute returns
 * normally whether or not the transmission succeeded. It throws TransactionFailureException only
 * when five attempts fail to read or validate.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class txData extends ACommand<DeviceModel>{
   
    public txData(){
        this.retryCount=5;
        this.timeout=10000; 
    }
    public void execute() throws TransactionFailureException {
        while(retryCount!=0){
            try{
                String exeCmd ="radio tx "+ server.radioPojo.getTxData();
                server.setConsoleText(super.timeStamp(exeCmd));
                byte[] exeData = exeCmd.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(exeData),null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                validatePacket(read.length);
                System.out.println(server.radioPojo.getTxData());
                server.setConsoleText(super.timeStamp((new String(read,"UTF-8"))));
                // Any first reply without "ok" is echoed and the call returns without a second
                // read.
                if(new String(read,"UTF-8").contains("ok")){
                    //-----------Waits for Radio TX
                    byte[] read2 = null;
                    // A read failure here counts as a failed attempt and sends the radio tx
                    // command again.
                    read2 = super.readResponseData();
                    
                    // Only a reply containing "radio_tx_ok" is echoed. For any other second reply,
                    // including an empty one, since this reply is not validated, only the error
                    // note is shown.
                    if(new String(read2,"UTF-8").contains("radio_tx_ok")){
                        server.setConsoleText(super.timeStamp((new String(read2,"UTF-8"))));
                        server.setConsoleText(super.timeStamp("Uplink Sent "+"\r"));
                    }else{
                        server.setConsoleText(super.timeStamp("Transmit Error "+"\r"));
                    }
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
                // A decoding error ends the call at once without a retry.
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
