/*
 * Stores serial settings (baud rate, data bits, stop bits, parity) and a hex file name as strings
 * for a BootloaderModel. Every accessor is synchronized on this object, so threads share one lock.
 */
package dfu.model;

public class DFUPojo {
    
    BootloaderModel model;
    
    public DFUPojo(BootloaderModel model){
        this.model=model;
    }
    
    /**
     * These four start as null, and their getters return null until the matching setter runs.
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
     * None of these setters calls the model's observers, so a listener sees a new value only when
     * it reads again.
     */
    public synchronized void setHexFileName(String hexFileName) {
        this.fileName = hexFileName;
    }
    
    public synchronized BootloaderModel getModel(){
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
