/*
 * Holds a radio's settings and readings as plain strings, grouped by the screen areas named in the
 * field comments, and ties each change to the owning DeviceModel. Each setter stores its argument
 * as given, with no parsing or range check, and then calls model.callObservers(). Every write
 * therefore triggers a notification, even one that repeats the old value. Getters and setters are
 * synchronized on this object, so a value and its notification happen under one lock. The
 * spreading-factor setter also copies its value into the model's fccPojo.
 */
package fed.model;

public class RadioPojo {

    /**
     * This is the owning model. The synchronized setters call its callObservers(), and
     * setRadioSpreadingFactor also writes into its fccPojo. If model is null, most setters throw
     * NullPointerException after their field is already assigned, while setRadioSpreadingFactor
     * throws before changing anything.
     */
    DeviceModel model;

    public RadioPojo(DeviceModel model) {
        this.model = model;
    }

    //Advanced
    private String crcOn  = "on";
    private String errorCoding;
    private String operationModulation;
    private String iqiStatus  = "on";
    private String watchDogTimer;
    /**
     * This field is public, unlike its neighbours. A direct assignment skips the lock, the
     * observer call and the copy into fccPojo that setRadioSpreadingFactor makes.
     */
    public String spreadingFactor;
    //FSK Advanced
    private String syncWord;
    //Device
    private String snr;
    //general
    private String moduleVoltage;
    private String sleep;
    //fetch
    private String registerAddress;
    private String registerData;
    private String nonVolatileMemoryAddress;
    private String nonVolatileMemoryData;
    //data
    private String txData;
    private String txAttempts;
    private String rxData;
    private String rxLength;
    //send non volatile data
    private String nvmData;
    private String regAddress;
    //slider
    private String moduleChannel;
    //general
    private String adaptiveDateRate;
    /**
     * Defaults to "1", while the other general settings here start as null.
     */
    private String dataRate = "1";
    private String powerIndex;
    private String autoReplay;
    //Advanced
    private String selectGPIO  = "GPIO0";
    private String selectGPIOMode  = "digout";
    private String refreshBoxValue;
    private String radioAction = "off";  
    //channel
    private String channelId;
    /**
     * A channel starts enabled with "on", and its frequency, data-rate bounds and duty cycle hold
     * the text "none" rather than null, so readers get a string before any setter runs. channelId
     * alone starts null.
     */
    private String channelStatus    = "on";
    private String channelFrequency = "none";
    private String channelDataRateMin = "none";
    private String channelDataRateMax = "none";
    private String channelDutyCycle   = "none";
    //device tab select
    private String deviceTabSelect;

    /**
     * Unlike the other setters, this one is neither synchronized nor followed by callObservers, so
     * changing the tab notifies no observer.
     */
    public void setDeviceTab(String tab) {
        deviceTabSelect=tab;
    }
    
    public String getDeviceTab(){
        return deviceTabSelect;
    }    
    
    /**
     * The setters below share this pattern: assign the field, then call model.callObservers()
     * while this object's monitor is still held. An observer that reads a getter on the same
     * thread re-enters the lock and sees the new value. txPower is declared near the end of the
     * class, which Java allows for fields.
     */
    public synchronized void setTxPower(String TxPower) {
        txPower = TxPower;
        model.callObservers();
    }

    public synchronized void setLoRaBandwidth(String bandwidth) {
        loraBandwidth = bandwidth;
        model.callObservers();
    }

    public synchronized void setRxBandwidth(String bandwidth) {
        rxBandwidth = bandwidth;
        model.callObservers();
    }

    public synchronized void setRadioAfcBandwidth(String bandwidth) {
        afcBandwidth = bandwidth;
        model.callObservers();
    }

    public synchronized void setFrequencyWan(String frequency) {
        this.frequency = frequency;
        model.callObservers();
    }

    public synchronized void setFreqDeviation(String deviation) {
        frequencyDeviation = deviation;
        model.callObservers();
    }

    public synchronized void setFskBitRate(String bitRate) {
        fskBitRate = bitRate;
        model.callObservers();
    }

    public synchronized void setRadioPreambleLength(String length) {
        preambleLength = length;
        model.callObservers();
    }

    public synchronized void setGaussBt(String GaussBt) {
        gaussBt = GaussBt;
        model.callObservers();
    }

    /**
     * Writes crcOn, the same field that both getRadioCrc and getCrcOn read.
     */
    public synchronized void setRadioCrc(String mode) {
        crcOn = mode;
        model.callObservers();
    }

    public synchronized String getRadioCrc() {
        return crcOn;
    }

    public synchronized void setChannelId(String status) {
        channelId = status;
        model.callObservers();
    }

    public synchronized String getChannelId() {
        return channelId;
    }

    public synchronized void setChannelStatus(String status) {
        channelStatus = status;
        model.callObservers();
    }

    public synchronized String getChannelStatus() {
        return channelStatus;
    }

    public synchronized void setChannelFrequency(String frequency) {
        channelFrequency = frequency;
        model.callObservers();
    }

    public synchronized String getChannelFrequency() {
        return channelFrequency;
    }

    public synchronized void setChannelDataRateMin(String dataRate) {
        channelDataRateMin = dataRate;
        model.callObservers();
    }

    public synchronized String getChannelDataRateMin() {
        return channelDataRateMin;
    }

    public synchronized void setChannelDataRateMax(String dataRate) {
        channelDataRateMax = dataRate;
        model.callObservers();
    }

    public synchronized String getChannelDataRateMax() {
        return channelDataRateMax;
    }

    public synchronized void setChannelDutyCycle(String dutyCycle) {
        channelDutyCycle = dutyCycle;
        model.callObservers();
    }

    public synchronized String getChannelDutyCycle() {
        return channelDutyCycle;
    }

    public synchronized void setTxData(String data) {
        txData = data;
        model.callObservers();
    }

    public synchronized String getTxData() {
        return txData;
    }

    public synchronized void setTxAttempts(String attempts) {
        txAttempts = attempts;
        model.callObservers();
    }

    public synchronized String getTxAttempts() {
        return txAttempts;
    }

    public synchronized void setRxData(String data) {
        rxData = data;
        model.callObservers();
    }

    public synchronized String getRxData() {
        return rxData;
    }

    public synchronized void setNvmData(String data) {
        nvmData = data;
        model.callObservers();
    }

    public synchronized String getNvmData() {
        return nvmData;
    }

    /**
     * Stores into regAddress, which getNvmAddress reads back. This field is separate from
     * registerAddress and nonVolatileMemoryAddress.
     */
    public synchronized void setNvmAddress(String data) {
        regAddress = data;
        model.callObservers();
    }

    public synchronized String getNvmAddress() {
        return regAddress;
    }

    public synchronized void setRxLength(String length) {
        rxLength = length;
        model.callObservers();
    }

    public synchronized String getRxLength() {
        return rxLength;
    }

    public synchronized void setADR(String adrSetting) {
        adaptiveDateRate = adrSetting;
        model.callObservers();
    }

    public synchronized String getADR() {
        return adaptiveDateRate;
    }

    public synchronized void setAutoReplay(String replay) {
        autoReplay = replay;
        model.callObservers();
    }

    public synchronized String getAutoReplay() {
        return autoReplay;
    }

    public synchronized void setDataRate(String dR) {
        dataRate = dR;
        model.callObservers();
    }

    public synchronized String getDataRate() {
        return dataRate;
    }

    public synchronized void setPowerIndex(String pI) {
        powerIndex = pI;
        model.callObservers();
    }

    public synchronized String getPowerIndex() {
        return powerIndex;
    }

    //LoRa Advanced
    public synchronized void setErrorCoding(String errorCoding) {
        this.errorCoding = errorCoding;
        model.callObservers();
    }

    public synchronized void setRadioModulation(String modulation) {
        operationModulation = modulation;
        model.callObservers();
    }

    public synchronized void setIqInvert(String iq) {
        iqiStatus = iq;
        model.callObservers();
    }

    public synchronized void setWatchDogTimer(String wdt) {
        watchDogTimer = wdt;
        model.callObservers();
    }

    /**
     * Writes one value into three places: the FCC settings' fccSpreadingFactor and
     * fccCustomSpreadingFactor, then this object's field. The fccPojo fields are assigned
     * directly, and a single callObservers() afterwards covers all three. For example, passing
     * "SF7" leaves all three fields equal to "SF7". If model.fccPojo is null, the call throws
     * before any field here changes.
     */
    public synchronized void setRadioSpreadingFactor(String spreadingFactor) {
        model.fccPojo.fccSpreadingFactor = spreadingFactor;
        model.fccPojo.fccCustomSpreadingFactor = spreadingFactor;
        this.spreadingFactor = spreadingFactor;
        model.callObservers();
    }

    /**
     * Returns the same field as getSpreadingFactor.
     */
    public synchronized String getRadioSpreadingFactor() {
        return this.spreadingFactor;
    }

    //FSK Advanced
    public synchronized void setSyncWan(String sync) {
        syncWord = sync;
        model.callObservers();
    }

    /**
     * moduleVoltage is read by both getVddVoltage and getModuleVoltage.
     */
    public synchronized void setVddVoltage(String voltage) {
        moduleVoltage = voltage;
        model.callObservers();
    }

    public synchronized String getVddVoltage() {
        return moduleVoltage;
    }

    public synchronized void setSnr(String snr) {
        this.snr = snr;
        model.callObservers();
    }

    /**
     * Stores into sleep, which getSleep returns.
     */
    public synchronized void setRadioSleep(String length) {
        sleep = length;
        model.callObservers();
    }

    /**
     * Returns the same DeviceModel instance that every notifying setter calls.
     */
    public synchronized DeviceModel getModel() {
        return model;
    }

    public synchronized String getTxPower() {
        return txPower;
    }

    public synchronized  String getLoraBandwidth() {
        return loraBandwidth;
    }

    public synchronized  String getRxBandwidth() {
        return rxBandwidth;
    }

    public synchronized  String getAfcBandwidth() {
        return afcBandwidth;
    }

    public synchronized  String getFrequency() {
        return frequency;
    }

    public synchronized  String getFrequencyDeviation() {
        return frequencyDeviation;
    }

    public synchronized  String getFskBitRate() {
        return fskBitRate;
    }

    public synchronized  String getPreambleLength() {
        return preambleLength;
    }

    public synchronized  String getGaussBt() {
        return gaussBt;
    }

    /**
     * Reads the same field as getRadioCrc.
     */
    public synchronized  String getCrcOn() {
        return crcOn;
    }

    public synchronized  String getErrorCoding() {
        return errorCoding;
    }

    public synchronized  String getOperationModulation() {
        return operationModulation;
    }

    public synchronized  String getIqiStatus() {
        return iqiStatus;
    }

    public synchronized  String getWatchDogTimer() {
        return watchDogTimer;
    }

    /**
     * Reads the same field as getRadioSpreadingFactor.
     */
    public synchronized  String getSpreadingFactor() {
        return spreadingFactor;
    }

    public synchronized  String getSyncWord() {
        return syncWord;
    }

    public synchronized  String getSnr() {
        return snr;
    }

    public synchronized  String getModuleVoltage() {
        return moduleVoltage;
    }

    public synchronized  String getSleep() {
        return sleep;
    }

    /**
     * These register, non-volatile memory and module-channel fields have no initializer, so a
     * fresh object returns null from these getters until a field is assigned.
     */
    public synchronized  String getRegisterAddress() {
        return registerAddress;
    }

    public synchronized  String getRegisterData() {
        return registerData;
    }

    public synchronized  String getNonVolatileMemoryAddress() {
        return nonVolatileMemoryAddress;
    }

    public synchronized  String getNonVolatileMemoryData() {
        return nonVolatileMemoryData;
    }

    public synchronized  String getModuleChannel() {
        return moduleChannel;
    }

    public synchronized void setSelectGPIO(String gpioValue) {
        selectGPIO = gpioValue;
        model.callObservers();
    }

    public synchronized String getSelectGPIO() {
        return selectGPIO;
    }

    public synchronized void setSelectGPIOMode(String gpioMode) {
        selectGPIOMode = gpioMode;
        model.callObservers();
    }

    public synchronized String getSelectGPIOMode() {
        return selectGPIOMode;
    }

    public synchronized void setRefreshBox(String refreshValue) {
        refreshBoxValue = refreshValue;
        model.callObservers();
    }

    public synchronized String getRefreshBox() {
        return refreshBoxValue;
    }

    public synchronized  void setRadioAction(String state) {
        radioAction = state;
        model.callObservers();
    }

    public synchronized String getRadioAction() {
        return radioAction;
    }

    /**
     * These radio-parameter fields are written by setters near the top of the class and declared
     * after their use, which Java permits for fields. All of them start null.
     */
    private String txPower;
    private String loraBandwidth;
    private String rxBandwidth;
    private String afcBandwidth;
    private String frequency;
    private String frequencyDeviation;
    private String fskBitRate;
    private String preambleLength;
    private String gaussBt;

}
