package fed;

import commands.CommandFactory;
import commands.ICommand;

import fed.model.DeviceModel;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Tab;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

import server.SRW;

/**
 * Handles the FXML actions. Each action moves values between the form and application.device, then
 * queues device commands through application.mvcController.
 */
public class FEDFXMLController implements Initializable{
    
    FED application;
    
    @FXML // fx:id="devAddr" 
    private TextField devAddr; 

    @FXML // fx:id="appKey" 
    private TextField appKey; 

    @FXML // fx:id="hwEUI" 
    private TextField hwEUI; 

    @FXML // fx:id="appsKey"
    private TextField appsKey; 

    @FXML // fx:id="nwksKey"
    private TextField nwksKey; 

    @FXML // fx:id="appEUI"
    private TextField appEUI; 

    @FXML // fx:id="adaptiveDataRate"
    private CheckBox adaptiveDataRate; 
    
    @FXML // fx:id="txPower"
    private ComboBox <String>txPower;

    @FXML
    private ComboBox<String> fccSpreadingFactor;  
    
    @FXML
    private ComboBox<String> fccCustomSpreadingFactor; 
    
    @FXML
    private TextField fccCustomPayload; 

    @FXML
    private TextField fccCustomFrequency; 

    @FXML
    private ComboBox<String> fccCustomBandWidth; 
    
    /**
     * Holds "on" or "off". The custom start sets it on and the stop action sets it off.
     */
    private String fccTestingActive = "off";
    
    @FXML 
    private Tab loraWANTab; 
    @FXML 
    private Tab radioTab; 
    @FXML 
    private Tab macChannelsTab; 
    @FXML 
    private Tab fccTab; 
    @FXML 
    private Tab dfuTab; 
    
    @FXML // fx:id="deviceConsole" 
    private TextArea deviceConsole; 

    
    @FXML
    private TextField sqlIP; 

    
    /**
     * Queues every radio setting from the current device model as one batch.
     */
    private void configureRadioValues(){
        ICommand setTxPower = CommandFactory.getCommand(CommandFactory.stxPower);
        ICommand setLoRaBandwidth = CommandFactory.getCommand(CommandFactory.sloRaBandwidth);
        ICommand setRxBandwidth = CommandFactory.getCommand(CommandFactory.srxBandwidth);
        ICommand setAfcBandwidth = CommandFactory.getCommand(CommandFactory.safcBandwidth);
        ICommand setFrequency = CommandFactory.getCommand(CommandFactory.sradiofreq);
        ICommand setFrequencyDeviation = CommandFactory.getCommand(CommandFactory.sfreqDeviation);
        ICommand setFskBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate);
        ICommand setPreambleLength = CommandFactory.getCommand(CommandFactory.sradiopreambleLength);
        ICommand setGaussBt = CommandFactory.getCommand(CommandFactory.sgaussBt);
        ICommand setCrc = CommandFactory.getCommand(CommandFactory.sRadioCrc);
        ICommand setErrorCoding = CommandFactory.getCommand(CommandFactory.serrorCoding);
        ICommand setModulationMode = CommandFactory.getCommand(CommandFactory.sradioModulation);
        ICommand setIqInvert = CommandFactory.getCommand(CommandFactory.sIqInvert);
        ICommand setWatchDogTimer = CommandFactory.getCommand(CommandFactory.sradiowatchdog);
        ICommand setSpreadingFactor = CommandFactory.getCommand(CommandFactory.ssf);
        ICommand setSynchWord = CommandFactory.getCommand(CommandFactory.sradiosync);
        
        DeviceModel currDev = application.device;
        
        setTxPower.setDataModel(currDev);
        setLoRaBandwidth.setDataModel(currDev);
        setRxBandwidth.setDataModel(currDev);
        setAfcBandwidth.setDataModel(currDev);
        setFrequency.setDataModel(currDev);
        setFrequencyDeviation.setDataModel(currDev);
        setFskBitRate.setDataModel(currDev);
        setPreambleLength.setDataModel(currDev);
        setGaussBt.setDataModel(currDev);
        setCrc.setDataModel(currDev);
        setErrorCoding.setDataModel(currDev);
        setModulationMode.setDataModel(currDev);
        setIqInvert.setDataModel(currDev);
        setWatchDogTimer.setDataModel(currDev);
        setSpreadingFactor.setDataModel(currDev);
        setSynchWord.setDataModel(currDev);
        
        
        // Commands run in list order, so keep this order when adding a setting.
        List<ICommand> task = new ArrayList<>();
        task.add(setTxPower); 
        task.add(setLoRaBandwidth); 
        task.add(setRxBandwidth); 
        task.add(setAfcBandwidth); 
        task.add(setFrequency); 
        task.add(setFrequencyDeviation); 
        task.add(setFskBitRate); 
        task.add(setPreambleLength); 
        task.add(setGaussBt); 
        task.add(setCrc); 
        task.add(setErrorCoding); 
        task.add(setModulationMode); 
        task.add(setIqInvert); 
        task.add(setWatchDogTimer); 
        task.add(setSpreadingFactor); 
        task.add(setSynchWord); 

        // Commands are built and bound to the device before this check, so the null branch only
        // logs and queues nothing.
        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
    }
    
    @FXML
    void radioTxAction() {
        // With updateValueFlag set, the combo box value is copied into the model before the
        // command is queued. Without it, the model keeps its current value.
        if(application.device.updateValueFlag){
            application.device.radioPojo.setTxPower(txPower.getValue());
        }
        
        
        ICommand setTxPower = CommandFactory.getCommand(CommandFactory.stxPower);

        DeviceModel currDev = application.device;
        
        setTxPower.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setTxPower); 

        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
    }
    
    @FXML
    void saveAction() {
        if(application.device.updateValueFlag){
            application.device.wanPojo.setAppsKey(appEUI.getText());
            application.device.wanPojo.setDevAddr(devAddr.getText());
            application.device.wanPojo.setDevEUI(hwEUI.getText());
            application.device.wanPojo.setAppKey(appKey.getText());
        
            application.device.wanPojo.setAppsKey(appsKey.getText());
            application.device.wanPojo.setNwksKey(nwksKey.getText());
        }
        ICommand setAPPEUI = CommandFactory.getCommand(CommandFactory.sappeui);
        ICommand setDevAddr = CommandFactory.getCommand(CommandFactory.sdevaddr);
        ICommand setDevEUI = CommandFactory.getCommand(CommandFactory.sdeveui);
        ICommand setAPPKey = CommandFactory.getCommand(CommandFactory.sappkey);
        ICommand setAPPSKey = CommandFactory.getCommand(CommandFactory.sappskey);
        ICommand setNWKSKey = CommandFactory.getCommand(CommandFactory.snwkskey);
        ICommand save = CommandFactory.getCommand(CommandFactory.save);
        DeviceModel currDev = application.device;
        setAPPEUI.setDataModel(currDev);
        setDevAddr.setDataModel(currDev);
        setDevEUI.setDataModel(currDev);
        setAPPKey.setDataModel(currDev);
        setAPPSKey.setDataModel(currDev);
        setNWKSKey.setDataModel(currDev);
        save.setDataModel(currDev);    
        List<ICommand> task = new ArrayList<>();
        // ABP sends the address and session keys; any other mode sends the OTAA identity and app
        // key. Save goes last, after every value has been set.
        if(application.device.wanPojo.getServerMode().contains("abp")) {
            task.add(setDevAddr); 
            task.add(setAPPSKey); 
            task.add(setNWKSKey); 
        }else{
            task.add(setDevEUI); 
            task.add(setAPPEUI); 
            task.add(setAPPKey); 
        }
        task.add(save);

        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
   }
  
    public void getintoFunction(){
    
    }
    
    @FXML 
    void actionSqlIP() {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String sql = sqlIP.getText();
        // Timestamp.toString gives "yyyy-mm-dd hh:mm:ss.f...", so substring(11) keeps only the
        // time of day, e.g. "14:03:27.5".
        deviceConsole.appendText(timeString.substring(11) 
                + " > SQL IP Address Set to: "+ sql+"\r\n");
        // Only stored in the model here; actionAddDeviceDataBase reads it back when writing to the
        // server.
        application.device.wanPojo.setSqlIp(sql);
    }

    @FXML
    void actionAddDeviceDataBase() {
        // Every value sent to the server comes from the model, except the OTAA app key.
        String mode = application.device.wanPojo.getServerMode();
        String passIp = application.device.wanPojo.getSqlIp();
        // "abp" is tested before "otaa", and a mode containing neither writes nothing to the
        // server.
        if(mode.contains("abp")) {
            String moteAddr = application.device.wanPojo.getDevAddr().replace("0x", "");
            // The address must fit a signed int: eight hex digits up to 7FFFFFFF, or
            // Integer.valueOf throws NumberFormatException. Example: "0x001A2B3C" becomes
            // "1715004".
            Integer convertMote = Integer.valueOf(moteAddr,16);
            moteAddr = convertMote.toString();
                    
            ((SRW) SRW.getServer()).getServerController().insertAbpUpdate(moteAddr, 
                    application.device.wanPojo.getNwksKey(),
                    application.device.wanPojo.getAppsKey(),
                    passIp,
                    "module"
            );
        }else if(mode.contains("otaa")){
            String appEUI = application.device.wanPojo.getAppEUI().replace("0x", "");
            // EUIs are 64-bit, which can pass the int range, so BigInteger is used. The server
            // gets the decimal string, not the hex.
            BigInteger convertAppEUI = new BigInteger(appEUI,16);
            appEUI = convertAppEUI.toString();
            // Unlike the other OTAA values, the app key comes from the text field rather than the
            // model, and is sent as uppercase hex.
            String appkey = appKey.getText().replace("0x", "").toUpperCase();
            String eui = application.device.wanPojo.getHwEUI().replace("0x","");
            BigInteger convertEui = new BigInteger(eui,16);
            eui = convertEui.toString();
            ((SRW) SRW.getServer()).getServerController().insertOtaaUpdate(
                appEUI.replace("0x",""),
                appkey.replace("0x",""),
                eui.replace("0x",""),
                passIp,
                "module"
            );                    
        }
        
    }
    
     
    Date date= new Date();
    /**
     * The values are stored without their "0x" prefix, while setPublic1 pads the EUI only when it
     * contains "0x".
     */
    void sqlABP(ActionEvent event) {
        String moteAddr = hwEUI.getText().replace("0x", "");
                
        String nwkAddr = nwksKey.getText().replace("0x", "");
        String sKey = appsKey.getText().replace("0x","");
        
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        deviceConsole.appendText(timeString.substring(11) 
                + " > Adding ABP device: "+ moteAddr 
                +" with Network Session Key: " + nwkAddr
                +" with Application Session Key: " + sKey +"\r\n");
        // The hardware EUI field is stored as the mote address here.
        application.device.wanPojo.setHwEUI(moteAddr);
        application.device.wanPojo.setNwksKey(nwkAddr);
        application.device.wanPojo.setAppsKey(sKey);
    }
    
    @FXML
    void resetOnAction(){
        // Built from a literal command string, not a CommandFactory constant.
        ICommand sysReset = CommandFactory.getCommand("sys reset");
        DeviceModel currDev = application.device;
        sysReset.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(sysReset);
        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
    }
    @FXML
    void adrAction() {
        if(adaptiveDataRate.isSelected()){
            // ADR is stored as the strings "on" and "off", and only while updateValueFlag is set.
            if(application.device.updateValueFlag){
                application.device.radioPojo.setADR("on");
            }
        }else{
            if(application.device.updateValueFlag){
                application.device.radioPojo.setADR("off");
            }            
        }
        
        
        ICommand setADR = CommandFactory.getCommand(CommandFactory.setADR);

        DeviceModel currDev = application.device;
        
        setADR.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setADR); 

        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
    }
    
    @FXML
    void setPublic1(){
        // Fixed session keys, sent before the device address, then save and join.
        application.device.wanPojo.setNwksKey("0x2b7e151628aed2a6abf7158809cf4f3c");
        application.device.wanPojo.setAppsKey("0x3c8f262739bfe3b7bc0826991ad0504d");
        
        // Device address is taken from the zero-padded hardware EUI, skipping its first eight digits
        String command = application.device.wanPojo.getHwEUI();
        StringBuilder compilation = new StringBuilder();
        Integer size = application.device.wanPojo.getHwEUI().length();
        if(size != 0){
            if((application.device.wanPojo.getHwEUI()).contains("0x")){
                Integer counter = size;
                    while(counter < 18){
                    compilation = compilation.append("0");      
                    counter++;
                }
                compilation = compilation.append(command.replace("0x", ""));
            }
            // Expects an EUI written with "0x" and at most 16 hex digits: padding fills to 16
            // digits, then the first eight are dropped. Example: "0x1A2B" gets twelve zeros,
            // "0000000000001A2B", so the address becomes "0x00001A2B".
            command = "0x"+compilation.toString().substring(8);
        }
        
        // With an empty EUI, the address is set to the empty string unchanged.
        application.device.wanPojo.setDevAddr(command);
        
        
        
        ICommand setNetworkSessionKey = CommandFactory.getCommand(CommandFactory.snwkskey);
        ICommand setApplicaitonSessionKey = CommandFactory.getCommand(CommandFactory.sappskey);
        ICommand setDeviceAddress = CommandFactory.getCommand(CommandFactory.sdevaddr);
        ICommand savePublicKeys1 = CommandFactory.getCommand(CommandFactory.save);
        ICommand joinOnPublicKeys1 = CommandFactory.getCommand(CommandFactory.join);
        
        DeviceModel currDev = application.device;
        
        setNetworkSessionKey.setDataModel(currDev);
        setApplicaitonSessionKey.setDataModel(currDev);
        setDeviceAddress.setDataModel(currDev);
        savePublicKeys1.setDataModel(currDev);
        joinOnPublicKeys1.setDataModel(currDev);
        
        List<ICommand> task = new ArrayList<>();
        task.add(setNetworkSessionKey);
        task.add(setApplicaitonSessionKey);
        task.add(setDeviceAddress);
        task.add(savePublicKeys1);
        task.add(joinOnPublicKeys1);
        
        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
    }
    
        
    @FXML
    void actionFccStopTestButton() {
        // The test state is stored as "off", and the local flag is cleared to match.
        application.device.fccPojo.setFccTestState("off");
        fccTestingActive = "off";
        
        DeviceModel currDev = application.device;

        // This list is queued with no commands in it.
        List<ICommand> task = new ArrayList<>();

        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
        // The tabs are enabled again whether or not a device is set.
        loraWANTab.setDisable(false);
        macChannelsTab.setDisable(false);
        fccTab.setDisable(false);
        radioTab.setDisable(false);
        dfuTab.setDisable(false);
    }
    
    @FXML
    void actionFccStopCWTestButton() { 
        // The CW state is set to "off" before setCw is queued.
        application.device.fccPojo.setFccCwState("off");

        ICommand setCw = CommandFactory.getCommand(CommandFactory.setCwTransmit);

        DeviceModel currDev = application.device;
        setCw.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(setCw);

        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
        // As in actionFccStopTestButton, every tab is enabled again, even when no device is set.
        loraWANTab.setDisable(false);
        macChannelsTab.setDisable(false);
        fccTab.setDisable(false);
        radioTab.setDisable(false);
        dfuTab.setDisable(false);
    }
    
    /**
     * Only logs a line, and takes no action on the device.
     */
    class FccCustomFailure implements EventHandler{
        @Override
        public void handle(Event event){
            System.out.println("Event Failure");
        }
    }
    
    @FXML
    void actionFccCustomStart(){
        // The bandwidth is read before any model update and stored just before the commands are
        // built.
        String capture = fccCustomBandWidth.getValue();
        application.device.fccPojo.setFccCustomPayload(fccCustomPayload.getText());
        // The payload is stored before buildCustomPayload runs. Frequency, bandwidth and spreading
        // factor are stored after it, but all are in place before FccCustomStart sends them.
        buildCustomPayload();
        // One transmit attempt per run of the custom test.
        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        // "Custom" marks the test state for this run; the stop action sets it back to "off".
        application.device.fccPojo.setFccTestState("Custom");
        application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
        application.device.fccPojo.setFccCustomBandWidth(capture);
        application.device.fccPojo.setFccCustomSpreadingFactor((String) fccCustomSpreadingFactor.getValue());
        FccCustomStart();
    }
    
    void FccCustomStart() {
        ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);
        ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);
        ICommand setBw = CommandFactory.getCommand(CommandFactory.setFccCustomBandWidth);
        ICommand setAfcBw = CommandFactory.getCommand(CommandFactory.safcBandwidth);
        ICommand setRxBw = CommandFactory.getCommand(CommandFactory.srxBandwidth);
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.setFccCustomFrequency);
        ICommand setFdev = CommandFactory.getCommand(CommandFactory.sfreqDeviation);
        ICommand setBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate);
        ICommand setPreLength = CommandFactory.getCommand(CommandFactory.sradiopreambleLength);
        ICommand setCrcStatus = CommandFactory.getCommand(CommandFactory.sRadioCrc);
        ICommand setCodingRate = CommandFactory.getCommand(CommandFactory.serrorCoding);
        ICommand setBt = CommandFactory.getCommand(CommandFactory.sgaussBt);
        ICommand setIqi = CommandFactory.getCommand(CommandFactory.sIqInvert);
        ICommand setSpreadingFactor =  CommandFactory.getCommand(CommandFactory.setFccSpreadingFactor);
        ICommand setWatchDogTimer = CommandFactory.getCommand(CommandFactory.sradiowatchdog); 
        ICommand setPause = CommandFactory.getCommand(CommandFactory.macpause);
        ICommand txData = CommandFactory.getCommand(CommandFactory.txData);
        ICommand setResume = CommandFactory.getCommand(CommandFactory.macresume);
        
        DeviceModel currDev = application.device;
        
        setMod.setDataModel(currDev);
        setPower.setDataModel(currDev);
        setBw.setDataModel(currDev);
        setAfcBw.setDataModel(currDev);
        setRxBw.setDataModel(currDev);
        setFreq.setDataModel(currDev);
        setFdev.setDataModel(currDev);
        setBitRate.setDataModel(currDev);
        setPreLength.setDataModel(currDev);
        setCrcStatus.setDataModel(currDev);
        setCodingRate.setDataModel(currDev);
        setBt.setDataModel(currDev);
        setIqi.setDataModel(currDev);
        setSpreadingFactor.setDataModel(currDev);
        setWatchDogTimer.setDataModel(currDev);
        setPause.setDataModel(currDev);
        txData.setDataModel(currDev);
        setResume.setDataModel(currDev);
        
        List<ICommand> task = new ArrayList<>();
        task.add(setMod);
        task.add(setPower);
        task.add(setBw);
        task.add(setAfcBw);
        task.add(setRxBw);
        task.add(setFreq);
        task.add(setFdev);
        task.add(setBitRate);
        task.add(setPreLength);
        task.add(setCrcStatus);
        task.add(setCodingRate);
        task.add(setBt);
        task.add(setIqi);
        task.add(setSpreadingFactor);
        task.add(setWatchDogTimer); 
        // The radio settings all go first. txData stays between the pause and resume commands, so
        // the MAC layer is resumed only after the transmit.
        task.add(setPause); 
        task.add(txData);
        task.add(setResume);

        // Both handler lists are built new on each run, with one handler each.
        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler successCustom = new FccCustomSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failureCustom = new FccCustomFailure();
        taskSuccess.add(successCustom);
        taskFailure.add(failureCustom);

        if (currDev != null)
            application.mvcController.execute(task, taskFailure, taskSuccess);
        else {
            System.err.println("Current Device not set");
        }
    }
    
    /**
     * Resends only the frequency and one transmit. Every other radio setting is whatever the last
     * FccCustomStart left on the device.
     */
    void FccCustomRepeat(){
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.setFccCustomFrequency);
        ICommand setPause = CommandFactory.getCommand(CommandFactory.macpause);
        ICommand txData = CommandFactory.getCommand(CommandFactory.txData);
        ICommand setResume = CommandFactory.getCommand(CommandFactory.macresume);
        
        DeviceModel currDev = application.device;
        
        setFreq.setDataModel(currDev);
        setPause.setDataModel(currDev);
        txData.setDataModel(currDev);
        setResume.setDataModel(currDev);
        
        List<ICommand> task = new ArrayList<>();
        task.add(setFreq);
        task.add(setPause);
        task.add(txData);
        task.add(setResume);
        
        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler successCustom = new FccCustomSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failureCustom = new FccCustomFailure();
        taskSuccess.add(successCustom);
        taskFailure.add(failureCustom);

        if (currDev != null)
            application.mvcController.execute(task, taskFailure, taskSuccess);
        else {
            System.err.println("Current Device not set");
        }
    }
            
    @FXML
    void actionFccCustomStop() {
        
    }



    @FXML
    void actionNarrowHopping() {
    
    }

    @FXML
    void actionNarrowSweep() {
    
    }

    @FXML
    void actionFcc915CwLow() {
        application.device.fccPojo.setFccCwState("on");
        
        // 902.3 MHz, given in Hz, is the fixed frequency for this low CW test. The spreading
        // factor comes from the FCC combo box rather than the radio tab.
        application.device.radioPojo.setFrequencyWan("902300000");
        application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());
        
        ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);
        ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);
        // Uses the regular LoRa bandwidth command, where the custom test uses the FCC custom
        // bandwidth.
        ICommand setBw = CommandFactory.getCommand(CommandFactory.sloRaBandwidth);
        ICommand setAfcBw = CommandFactory.getCommand(CommandFactory.safcBandwidth);
        ICommand setRxBw = CommandFactory.getCommand(CommandFactory.srxBandwidth);
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);
        ICommand setFdev = CommandFactory.getCommand(CommandFactory.sfreqDeviation);
        ICommand setBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate);
        ICommand setPreLength = CommandFactory.getCommand(CommandFactory.sradiopreambleLength);
        ICommand setCrcStatus = CommandFactory.getCommand(CommandFactory.sRadioCrc);
        ICommand setCodingRate = CommandFactory.getCommand(CommandFactory.serrorCoding);
        ICommand setBt = CommandFactory.getCommand(CommandFactory.sgaussBt);
        ICommand setIqi = CommandFactory.getCommand(CommandFactory.sIqInvert);
        // Uses the FCC spreading factor command, not the one configureRadioValues sends.
        ICommand setSpreadingFactor =  CommandFactory.getCommand(CommandFactory.setFccSpreadingFactor);
        ICommand setWatchDogTimer = CommandFactory.getCommand(CommandFactory.sradiowatchdog); 
        ICommand setCw = CommandFactory.getCommand(CommandFactory.setCwTransmit);
                
        DeviceModel currDev = application.device;
        
        setMod.setDataModel(currDev);
        setPower.setDataModel(currDev);
        setBw.setDataModel(currDev);
        setAfcBw.setDataModel(currDev);
        setRxBw.setDataModel(currDev);
        setFreq.setDataModel(currDev);
        setFdev.setDataModel(currDev);
        setBitRate.setDataModel(currDev);
        setPreLength.setDataModel(currDev);
        setCrcStatus.setDataModel(currDev);
        setCodingRate.setDataModel(currDev);
        setBt.setDataModel(currDev);
        setIqi.setDataModel(currDev);
        setSpreadingFactor.setDataModel(currDev);
        setWatchDogTimer.setDataModel(currDev);
        setCw.setDataModel(currDev);
                
        List<ICommand> task = new ArrayList<>();
        task.add(setMod);
        task.add(setPower);
        task.add(setBw);
        task.add(setAfcBw);
        task.add(setRxBw);
        task.add(setFreq);
        task.add(setFdev);
        task.add(setBitRate);
        task.add(setPreLength);
        task.add(setCrcStatus);
        task.add(setCodingRate);
        task.add(setBt);
        task.add(setIqi);
        task.add(setSpreadingFactor);
        task.add(setWatchDogTimer); 
        // The CW transmit goes last, after every radio setting is on the device.
        task.add(setCw);

        if (currDev != null)
            application.mvcController.execute(task);
        else {
            System.err.println("Current Device not set");
        }
    }




}
