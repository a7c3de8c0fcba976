/*
 * Sends "radio rx" with the receive length from the model's radio settings over I2C. After an
 * "ok", it waits for a second reply that reports how the receive ended. The outcome goes to the
 * console as captured, timed out or failed, and the model's radio action is then set to "off". A
 * failed read or an empty first reply resends the command, up to five attempts, before a
 * TransactionFailureException.
 */
package commands;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import exceptionclasses.TransactionFailureException;
import exceptionclasses.ValidationException;

import fed.model.DeviceModel;

import java.io.UnsupportedEncodingException;

public class rxData extends ACommand<DeviceModel>{
    public rxData(){
        this.retryCount=5;
        this.timeout=10000; 
    }
    public void execute() throws TransactionFailureException {
        while(retryCount!=0){
            try{
                  //------------------------Sending radio rx
                String exeCmd ="radio rx "+server.radioPojo.getRxLength();
                server.setConsoleText(super.timeStamp(exeCmd));
                byte[] exeData = exeCmd.getBytes();
                server.getController().transport.WriteI2cData(processPacket.pack(exeData),null, timeout);
                byte[] read = null;
                read = super.readResponseData();
                System.out.println("Before validation");
                validatePacket(read.length);
                System.out.println(server.radioPojo.getRxLength());
                server.setConsoleText((super.timeStamp((new String(read,"UTF-8")))));
                // Only an "ok" first reply leads to the second read and to the radio action being
                // changed; any other first reply is echoed and the call returns with the model
                // untouched.
                if(new String(read,"UTF-8").contains("ok")){
                    //------------------------Starts Radio Rx
                    byte[] read2 = null;
                    // This reply is not passed to validatePacket, so an empty one falls through to
                    // the error branch; a read failure here resends the whole radio rx command.
                    read2 = super.readResponseData();
                    
                    if(new String(read2,"UTF-8").contains("radio_rx")){
                        server.setConsoleText((super.timeStamp((new String(read2,"UTF-8")))));
                        server.setConsoleText((super.timeStamp("Downlink Captured \r")));
                    }else if(new String(read2,"UTF-8").contains("radio_err")){
                        server.setConsoleText((super.timeStamp((new String(read2,"UTF-8")))));
                        server.setConsoleText((super.timeStamp("Timeout Occured"+"\r")));
                    }else{
                        server.setConsoleText((super.timeStamp((new String(read2,"UTF-8")))));
                        server.setConsoleText((super.timeStamp("Error Occured"+"\r")));
                    }
                    // Set after each of the three outcomes, not only after a capture.
                    server.radioPojo.setRadioAction("off");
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
