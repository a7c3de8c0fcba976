/*
 * Holds LoRaWAN and radio settings as strings for a DeviceModel, along with a database host and
 * the last received message. Most setters store a value and then call the model's callObservers
 * while this pojo's lock is held, so listeners re-read on the caller's thread. Fields without an
 * initializer are null until set. Getters hand back the stored string unchanged, with no parsing.
 */
package fed.model;

public class LoraWANPojo {

    /**
     * The back-reference is used only to reach callObservers and getModel.
     */
    DeviceModel model;



    public LoraWANPojo(DeviceModel model) {
        this.model = model;
    }


    private String appKey = "0x0";
    private String devEUI;
    private String hwEUI;
    private String nwksKey = "0x0";
    private String appsKey = "0x0";
    private String data;
    private String portNumber;
    private String minimumBatteryLevel="127";
    private String linkCheck="0";
    private String retransmissionAttempts;
    private String rxDelayWindow1;
    private String rxDelayWindow2;
    private String sync;
    private String powerIndex;
    private String dataRate;
    private String pauseResumeSwitch="resume";
    private String rawData;
    private String serverMode="abp";
    private String isConformed="uncnf";
    private String watchDogTimer;
    private String loraBandwidth;
    private String afcBandwidth;
    private String freqDeviation;
    private String fskBitRate;
    private String radioPreambleLength;
    private String radioSleep;

    private String mySqlIp="127.0.0.1";
    
    private String rxMessage = "";

    /**
     * This setter and setIsConfirmed change their field without calling observers, so listeners
     * learn of the new value only when a later notifying setter runs.
     */
    public synchronized void setServerMode(String mode) {
        this.serverMode=mode;
    }

    
    /**
     * Stores into isConformed, which is read back through getIsConformed.
     */
    public synchronized void setIsConfirmed(String mode) {
        this.isConformed=mode;
    }

    /**
     * Null until set, so getDevAddr returns null before the first call.
     */
    private String devAddr;
    public synchronized void setDevAddr(String devAddr) {
        this.devAddr = devAddr;
        // No comparison with the old value is made, so every call notifies, even when the same
        // string is written again. Notification comes after the assignment, so an observer calling
        // getDevAddr sees the new value.
        this.model.callObservers();
    }

    private String appEUI;
    public synchronized void setAppEUI(String appEUI) {
        this.appEUI = appEUI;
        this.model.callObservers();
    }

    public synchronized void setAppKey(String appKey) {
        // Stored exactly as passed, with no format check on length or prefix.
        this.appKey = appKey;
        this.model.callObservers();
    }

    public synchronized void setDevEUI(String devEUI) {
        this.devEUI = devEUI;
        this.model.callObservers();
    }



    public synchronized void setHwEUI(String hwEUI) {
        this.hwEUI = hwEUI;
        this.model.callObservers();
    }

    public synchronized void setNwksKey(String nwksKey) {
        this.nwksKey = nwksKey;
        this.model.callObservers();
    }

    public synchronized void setAppsKey(String appsKey) {
        this.appsKey = appsKey;
        this.model.callObservers();
    }

    public synchronized void setData(String data) {
        // Any string is accepted, including null, which getData then returns.
        this.data = data;
        this.model.callObservers();
    }

    public synchronized void setPortNumber(String port) {
        // The port is kept as a string, so parsing and range checks fall to the code that uses it.
        this.portNumber=port;
        this.model.callObservers();
    }


    public synchronized void setMinimumBatteryLevel(String minimumBatteryLevel) {
        // Replaces the default with the given string, with no validation.
        this.minimumBatteryLevel = minimumBatteryLevel;
        this.model.callObservers();
    }

    public synchronized void setLinkCheck(String linkCheck) {
        this.linkCheck = linkCheck;
        this.model.callObservers();
    }



    public synchronized void setRetransmissionAttempts(String retransmissionAttempts) {
        // Null until the first call, like the two receive-window delays below.
        this.retransmissionAttempts = retransmissionAttempts;
        this.model.callObservers();
    }

    public synchronized void setRxDelayWindow1(String rxDelayWindow1) {
        this.rxDelayWindow1 = rxDelayWindow1;
        this.model.callObservers();
    }

    public synchronized void setRxDelayWindow2(String rxDelayWindow2) {
        this.rxDelayWindow2 = rxDelayWindow2;
        this.model.callObservers();
    }


    public synchronized void setRawData(String rawData) {
        // Kept apart from data, and getRawData returns it unchanged.
        this.rawData = rawData;
        this.model.callObservers();
    }


    public synchronized void setPauseResumeSwitch(String state) {
        // The state is stored verbatim, with no check that it is one of the expected words, and
        // then observers are notified.
        this.pauseResumeSwitch = state;
        this.model.callObservers();
    }

    public synchronized String getPauseResumeSwitch() {
        return this.pauseResumeSwitch;
    }
    /**
     * Exposes the owning model so callers holding only this pojo can reach its other pojos or its
     * controller.
     */
    public synchronized DeviceModel getModel() {
        return model;
    }

    public synchronized String getDevAddr() {
        return devAddr;
    }

    public synchronized String getAppEUI() {
        return appEUI;
    }

    public synchronized String getAppKey() {
        return appKey;
    }

    public synchronized String getDevEUI() {
        return devEUI;
    }

    public synchronized String getHwEUI() {
        return hwEUI;
    }

    public synchronized String getNwksKey() {
        return nwksKey;
    }

    public synchronized String getAppsKey() {
        return appsKey;
    }

    public synchronized String getData() {
        return data;
    }

    public synchronized String getPortNumber() {
        return portNumber;
    }



    public synchronized String getMinimumBatteryLevel() {
        return minimumBatteryLevel;
    }

    public synchronized String getLinkCheck() {
        return linkCheck;
    }



    public synchronized String getRetransmissionAttempts() {
        return retransmissionAttempts;
    }

    public synchronized String getRxDelayWindow1() {
        return rxDelayWindow1;
    }

    public synchronized String getRxDelayWindow2() {
        return rxDelayWindow2;
    }


    public synchronized void setSync(String value) {
        // Notifies like the other setters. getSync returns null until the first call.
        this.sync = value;
        this.model.callObservers();
    }

    public synchronized String getSync() {
        return this.sync;
    }

    /**
     * powerIndex has no initializer, so this returns null until something assigns the field.
     */
    public synchronized String getPowerIndex() {
        return powerIndex;
    }

    public synchronized String getDataRate() {
        return dataRate;
    }

    public synchronized String getRawData() {
        return rawData;
    }

    /**
     * Returns the value last set by setServerMode or the field default. No observer is told when
     * it changes.
     */
    public synchronized String getServerMode() {
        return serverMode;
    }

    public synchronized String getIsConformed() {
        return isConformed;
    }

    public synchronized String getWatchDogTimer() {
        return watchDogTimer;
    }

    public synchronized String getLoraBandwidth() {
        return loraBandwidth;
    }

    public synchronized String getAfcBandwidth() {
        return afcBandwidth;
    }

    public synchronized String getFreqDeviation() {
        return freqDeviation;
    }

    public synchronized String getFskBitRate() {
        return fskBitRate;
    }

    public synchronized String getRadioPreambleLength() {
        return radioPreambleLength;
    }

    public synchronized String getRadioSleep() {
        return radioSleep;
    }

    public synchronized void setSqlIp(String ip) {
        // The host string is stored as given, with no address validation, before listeners are
        // notified.
        this.mySqlIp=ip;
        this.model.callObservers();
    }

    public synchronized String getSqlIp() {
        return mySqlIp;
    }

    public synchronized void setLastRxMsg(String msg) {
        // Only the latest message is kept. Observers run while the lock is held, so a call from
        // another thread waits until they return, and each message is seen before it can be
        // replaced.
        this.rxMessage=msg;
        this.model.callObservers();
    }
    
    /**
     * Returns the field's initial value until setLastRxMsg first runs.
     */
    public synchronized String getLastRxMsg() {
        return this.rxMessage;
    }
}
