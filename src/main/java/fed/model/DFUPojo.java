/*
 * Keeps serial settings and a hex file name as strings for a DeviceModel. Access is synchronized
 * on this instance.
 */
package fed.model;

public class DFUPojo {
    
    DeviceModel model;
    
    public DFUPojo(DeviceModel model){
        this.model=model;
    }
    
    /**
     * Unset values stay null, so getters return null until a setter runs.
     */
    private String baudRate;
    private String dataBits;
    private String stopBits;
    private String parity;

    private String fileName = null;

    public synchronized void setBaudRate(String baudRate) {
        this.baudRate = baudRate;
    }

    public synchronized void setDataBits(String dataBits) {
        this.dataBits = dataBits;
    }

    public synchronized void setStopBits(String stopBits) {
        this.stopBits = stopBits;
    }

    public synchronized void setParity(String parity) {
        this.parity = parity;
    }

    /**
     * Unlike the FCC and LoRaWAN pojos, these setters notify no observers, so views read the
     * values on their own.
     */
    public synchronized void setHexFileName(String hexFileName) {
        this.fileName = hexFileName;
    }
    
    public synchronized DeviceModel getModel(){
        return model;
    }
    
    public synchronized String getStopBits(){
        return stopBits;
    }
    
    public synchronized String getDataBits(){
        return dataBits;
    }
    
    public synchronized String getParity(){
        return parity;
    }
    
    public synchronized String getBaudRate(){
        return baudRate;
    }
    
    public synchronized String getFileName(){
        return fileName;
    }
    

}
