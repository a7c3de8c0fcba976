package fed;

import commands.CommandFactory;
import commands.ICommand;

import fed.model.DeviceModel;
import java.util.ArrayList;
import java.util.List;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

/**
 * Handlers for the FXML view. Each one turns a control's value into device commands and hands them
 * to application.mvcController. application is never assigned in this class and every handler
 * dereferences it, so it must be set before any handler runs.
 */
public class FEDFXMLController implements Initializable {
	/**
	 * Shared across all handlers. application.device is the model every command is bound to.
	 */
	FED application;

	@FXML
    private TextField devAddr;

    @FXML
    private TextField data;

    @FXML
    private TextField minBatteryLevel;

    @FXML
    private TextField retransmissionAttempts;

    @FXML
    private ComboBox<String> channelList;

    @FXML
    private CheckBox isConfirmed;

    @FXML
    private TextField lineCheck;

    @FXML
    private TextField hwEUI;

    @FXML
    private TextField rawCMD;

    @FXML
    private ComboBox<String> hwEUIOptions;

    @FXML
    private TextField appsKey;

    @FXML
    private TextField portNumber;

    @FXML
    private TextField appKey;

    @FXML
    private TextField appEUI;

    /**
     * Sends the retransmission-attempts value. The other single-value setters below follow the
     * same steps.
     */
    @FXML
    void reTransmitAction() {
    	// Screen text is copied into wanPojo only while updateValueFlag is set. When the flag is
    	// clear, the command below still runs, against whatever wanPojo already holds.
    	if(application.device.updateValueFlag) { application.device.wanPojo.setRetransmissionAttempts(retransmissionAttempts.getText());}
    	
    	// A fresh command is taken from the factory on every click, so no command object is shared
    	// between clicks.
    	ICommand setReTransmission = CommandFactory.getCommand(CommandFactory.sretx);
    	DeviceModel currDev = application.device;

		
		setReTransmission.setDataModel(currDev);
		// execute takes a list, so even a single command is wrapped in one.
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setReTransmission);
		// The list is executed only when a device is set. Otherwise a message goes to standard
		// error and nothing is sent.
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
		
    	
    }
    
    @FXML
    void lineCheckAction() {
    	// Same gate as in reTransmitAction. The link-check text goes through setLinkCheck.
    	if(application.device.updateValueFlag) { application.device.wanPojo.setLinkCheck(lineCheck.getText());}
    	
    	ICommand setlineCheck = CommandFactory.getCommand(CommandFactory.slinkchk);
    	DeviceModel currDev = application.device;

		
		setlineCheck.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setlineCheck);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
		
    	
    }

    @FXML
    void minBattAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setMinimumBatteryLevel(minBatteryLevel.getText());}
    	
    	ICommand setbattLevel = CommandFactory.getCommand(CommandFactory.sbat);
    	DeviceModel currDev = application.device;

		
		setbattLevel.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setbattLevel);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
		
    	
    }
    
    @FXML
    void devAddrAction() {
    	// The device address is stored only under updateValueFlag. The command is sent either way.
    	if(application.device.updateValueFlag) { application.device.wanPojo.setDevAddr(devAddr.getText());}
    	
    	ICommand setDEVAddr = CommandFactory.getCommand(CommandFactory.sdevaddr);
    	DeviceModel currDev = application.device;

		
		setDEVAddr.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setDEVAddr);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
		
		
    }

    @FXML
    void appEUIAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setAppEUI(appEUI.getText());}
    	
    	ICommand setAPPUI = CommandFactory.getCommand(CommandFactory.sappeui);
    	DeviceModel currDev = application.device;

		
		setAPPUI.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setAPPUI);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
		
		
    	
    }

    @FXML
    void hwEUIAction() {
    	// The hwEUI field feeds the DevEUI setter, not a hardware EUI value.
    	if(application.device.updateValueFlag) { application.device.wanPojo.setDevEUI(hwEUI.getText());}
    	
    	ICommand setDevEUI = CommandFactory.getCommand(CommandFactory.sdeveui);
    	DeviceModel currDev = application.device;

		
		setDevEUI.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setDevEUI);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}


    }
    
    

    @FXML
    void appKeyAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setAppKey(appKey.getText());}
    	
    	ICommand setAPPKey = CommandFactory.getCommand(CommandFactory.sappkey);
    	DeviceModel currDev = application.device;

		
		setAPPKey.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setAPPKey);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}

    }
    
    /**
     * Unlike its neighbours, this handler copies no field into the model. The command is sent with
     * the model as it already stands.
     */
    @FXML
    void nwksKeyAction() {
    	
    	
    	ICommand setnwksKey = CommandFactory.getCommand(CommandFactory.snwkskey);
    	DeviceModel currDev = application.device;

		
		setnwksKey.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setnwksKey);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}

    }
    

    @FXML
    void appsKeyAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setAppsKey(appsKey.getText());}
    	
    	ICommand setAppsKey = CommandFactory.getCommand(CommandFactory.sappskey);
    	DeviceModel currDev = application.device;

		
		setAppsKey.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(setAppsKey);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}

    }

    /**
     * Chooses the source shown in hwEUI. Any choice containing "HwEui" reads the hardware EUI.
     * Every other choice reads the device EUI.
     */
    @FXML
    void HWEUIOptionsAction() {
    	// contains, not equals, so any option text that includes "HwEui" takes this branch.
    	if(hwEUIOptions.getValue().contains("HwEui")) {
    		// The field is locked while it shows the hardware EUI, because that value is read, not
    		// set.
    		hwEUI.setEditable(false);
        	ICommand getHWEUI = CommandFactory.getCommand(CommandFactory.ghweui);
        	DeviceModel currDev = application.device;

    		
    		getHWEUI.setDataModel(currDev);
    		List<ICommand>task=new ArrayList<ICommand>();
    		task.add(getHWEUI);
    		
    		if(currDev!=null) {
    			application.mvcController.execute(task);
    		} else {
    			System.err.println("Current Device not set");	
    		}

    		
    	} else {
    		// Unlocked so the device EUI can be edited and later sent by hwEUIAction.
    		hwEUI.setEditable(true);
        	ICommand getDEVEUI = CommandFactory.getCommand(CommandFactory.gdeveui);
        	DeviceModel currDev = application.device;

    		
    		getDEVEUI.setDataModel(currDev);
    		List<ICommand>task=new ArrayList<ICommand>();
    		task.add(getDEVEUI);
    		
    		if(currDev!=null) {
    			application.mvcController.execute(task);
    		} else {
    			System.err.println("Current Device not set");	
    		}

    	}
    }

    /**
     * Payload and port are both copied before the command is built, so the model holds what is on
     * screen when the command is handed over.
     */
    @FXML
    void macTXSendAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setData(data.getText());}
    	// Tested separately from the line above, but on the same flag, so either both fields are
    	// copied or neither is.
    	if(application.device.updateValueFlag) { application.device.wanPojo.setPortNumber(portNumber.getText());}

    	ICommand macTX = CommandFactory.getCommand(CommandFactory.mactx);
    	DeviceModel currDev = application.device;

		
		macTX.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(macTX);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}

    }
    

    /**
     * Sends the raw command text. rawCMDButtonAction does exactly the same, so both routes send
     * identical commands.
     */
    @FXML
    void rawCMDAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setRawData(rawCMD.getText());}

    	ICommand sendRawCmd = CommandFactory.getCommand(CommandFactory.rawcmd);
    	DeviceModel currDev = application.device;

		
		sendRawCmd.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(sendRawCmd);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
		
		
    }
    
    /**
     * Same steps as rawCMDAction.
     */
    @FXML
    void rawCMDButtonAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setRawData(rawCMD.getText());}

    	ICommand sendRawCmd = CommandFactory.getCommand(CommandFactory.rawcmd);
    	DeviceModel currDev = application.device;

		
		sendRawCmd.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(sendRawCmd);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
		
		
    }

    /**
     * Join takes no screen input. The command works from the device model alone.
     */
    @FXML
    void joinAction() {
    	
    	// Looked up by the literal "mac join" rather than by a CommandFactory constant, so the
    	// string must match the key the factory expects.
    	ICommand serverJoin = CommandFactory.getCommand("mac join");
    	DeviceModel currDev = application.device;

		
		serverJoin.setDataModel(currDev);
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(serverJoin);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
		
		
    }

    /**
     * Only records "cnf" or "uncnf" in wanPojo. No command is sent here, and with updateValueFlag
     * clear, nothing is recorded.
     */
    @FXML
    void isConfirmedAction() {
    	if(isConfirmed.isSelected()) {
    		if(application.device.updateValueFlag) { application.device.wanPojo.setIsConfirmed("cnf");}
    	} else {
    		if(application.device.updateValueFlag) { application.device.wanPojo.setIsConfirmed("uncnf");}
    	}
    }

    /**
     * Stores the payload without sending it. Sending happens in macTXSendAction.
     */
    @FXML
    void dataAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setData(data.getText());}
    }

    /**
     * Stores the port without sending it. Sending happens in macTXSendAction.
     */
    @FXML
    void portNumberAction() {
    	if(application.device.updateValueFlag) { application.device.wanPojo.setPortNumber(portNumber.getText());}
    }
    
    /**
     * Reads the LoRaWAN settings back from the device.
     */
    @FXML
    void updateModuleAction() {
    	updateLORAWANData();
    }
    
    /**
     * Builds one batch of getter commands for the LoRaWAN settings and executes them as a single
     * list. The list order sets the order in which they are handed to execute.
     */
    private void  updateLORAWANData() {
    	ICommand getDevAddr = CommandFactory.getCommand(CommandFactory.gdevaddr);
    	ICommand getAPPEUI = CommandFactory.getCommand(CommandFactory.gappeui);
    	ICommand getDevEUI = CommandFactory.getCommand(CommandFactory.gdeveui);
    	ICommand getretX = CommandFactory.getCommand(CommandFactory.gretx);
    	ICommand getrxDelay1 = CommandFactory.getCommand(CommandFactory.grxdelay1);
    	ICommand gethwEUI = CommandFactory.getCommand(CommandFactory.ghweui);
    	
		ICommand getDataRate = CommandFactory.getCommand(CommandFactory.getDataRate);
		ICommand getPowerIndex = CommandFactory.getCommand(CommandFactory.getPowerIndex);
		ICommand getRetransmissionAttempts = CommandFactory.getCommand(CommandFactory.gretx);
		ICommand getRxWindow1 = CommandFactory.getCommand(CommandFactory.grxdelay1);
		ICommand getRxWindow2 = CommandFactory.getCommand(CommandFactory.grxdelay2);
		ICommand getSynchWord = CommandFactory.getCommand(CommandFactory.gMacSynchWord);
		ICommand getAdrMode =CommandFactory.getCommand(CommandFactory.getADR);
		ICommand getAutoReplay = CommandFactory.getCommand(CommandFactory.getAutoReplay);
    	
    	 
    	// Read once, so every command in the batch is bound to the same device, even if
    	// application.device changes while the batch is being built.
    	DeviceModel currDev = application.device;
    	
    	getAPPEUI.setDataModel(currDev);
    	getDevAddr.setDataModel(currDev);
    	getDevEUI.setDataModel(currDev);
    	getretX.setDataModel(currDev);
    	getrxDelay1.setDataModel(currDev);
    	gethwEUI.setDataModel(currDev);
    	
		getDataRate.setDataModel(currDev);
		getPowerIndex.setDataModel(currDev);
		getRetransmissionAttempts.setDataModel(currDev);
		getRxWindow1.setDataModel(currDev);
		getRxWindow2.setDataModel(currDev);
		getSynchWord.setDataModel(currDev);
		getAdrMode.setDataModel(currDev);
		getAutoReplay.setDataModel(currDev);
		
		// Adding, removing or reordering a command here changes the batch sent in one execute
		// call.
		List<ICommand>task=new ArrayList<ICommand>();
    	
    	task.add(getAPPEUI);
    	task.add(getDevAddr);
    	task.add(getDevEUI);
    	task.add(getretX);
    	task.add(getrxDelay1);
    	task.add(gethwEUI);
    	task.add(getDataRate);
		task.add(getPowerIndex);
		task.add(getRetransmissionAttempts);
		task.add(getRxWindow1);
		task.add(getRxWindow2);
		task.add(getSynchWord);
		task.add(getAdrMode);
		task.add(getAutoReplay);
		// The whole batch is executed or none of it. There is no partial send when the device is
		// missing.
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}


    }
    
    private void updateRadioTabData() {
		ICommand getTxPower = CommandFactory.getCommand(CommandFactory.gTxPower);
		ICommand getLoRaBandwidth = CommandFactory.getCommand(CommandFactory.gloRaBandwidth);
		ICommand getRxBandwidth = CommandFactory.getCommand(CommandFactory.gRxBandwidth);
		ICommand getAfcBandwidth = CommandFactory.getCommand(CommandFactory.gAfcBandwidth);
		ICommand getFrequency = CommandFactory.getCommand(CommandFactory.gFrequency);
		ICommand getFrequencyDeviation = CommandFactory.getCommand(CommandFactory.gFrequencyDeviation);
		ICommand getFskBitRate = CommandFactory.getCommand(CommandFactory.gFskBitRate);
		ICommand getPreambleLength = CommandFactory.getCommand(CommandFactory.gPreambleLength);
		ICommand getGaussBt = CommandFactory.getCommand(CommandFactory.ggaussBt);
		ICommand getCrc = CommandFactory.getCommand(CommandFactory.gCrc);
		ICommand getErrorCoding = CommandFactory.getCommand(CommandFactory.gErrorCoding);
		ICommand getModulationMode = CommandFactory.getCommand(CommandFactory.gModulationMode);
		ICommand getIqInvert = CommandFactory.getCommand(CommandFactory.gIqInvert);
		ICommand getWatchDogTimer = CommandFactory.getCommand(CommandFactory.gWatchDogTimer);
		ICommand getSpreadingFactor = CommandFactory.getCommand(CommandFactory.gSpreadingFactor);
		ICommand getSynchWord = CommandFactory.getCommand(CommandFactory.gSynchWord);
		ICommand getVddVoltage = CommandFactory.getCommand(CommandFactory.gVddVoltage);
		ICommand getSnr = CommandFactory.getCommand(CommandFactory.gSnr);
		
		
		DeviceModel currDev = application.device;
		getTxPower.setDataModel(currDev);
		getLoRaBandwidth.setDataModel(currDev);
		getRxBandwidth.setDataModel(currDev);
		getAfcBandwidth.setDataModel(currDev);
		getFrequency.setDataModel(currDev);
		getFrequencyDeviation.setDataModel(currDev);
		getFskBitRate.setDataModel(currDev);
		getPreambleLength.setDataModel(currDev);
		getGaussBt.setDataModel(currDev);
		getCrc.setDataModel(currDev);
		getErrorCoding.setDataModel(currDev);
		getModulationMode.setDataModel(currDev);
		getIqInvert.setDataModel(currDev);
		getWatchDogTimer.setDataModel(currDev);
		getSpreadingFactor.setDataModel(currDev);
		getSynchWord.setDataModel(currDev);
		getVddVoltage.setDataModel(currDev);
		getSnr.setDataModel(currDev);
		
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(getTxPower);
		task.add(getLoRaBandwidth);
		task.add(getRxBandwidth);
		task.add(getAfcBandwidth);
		task.add(getFrequency);
		task.add(getFrequencyDeviation);
		task.add(getFskBitRate);
		task.add(getPreambleLength);
		task.add(getGaussBt);
		task.add(getCrc);
		task.add(getErrorCoding);
		task.add(getModulationMode);
		task.add(getIqInvert);
		task.add(getWatchDogTimer);
		task.add(getSpreadingFactor);
		task.add(getSynchWord);
		task.add(getVddVoltage);
		task.add(getSnr);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}


    }
    
    private void updateChannelsTabData() {
    	application.device.radioPojo.setChannelId(channelList.getValue());
    	
    	ICommand getChannelFrequency = CommandFactory.getCommand(CommandFactory.getChannelFrequency);
    	ICommand getChannelDataRate = CommandFactory.getCommand(CommandFactory.getChannelDataRate);
    	ICommand getChannelDutyCycle = CommandFactory.getCommand(CommandFactory.getChannelDutyCycle);
    	ICommand getChannelStatus = CommandFactory.getCommand(CommandFactory.getChannelStatus);
    	
    	
    	 
    	DeviceModel currDev = application.device;
    	
    	getChannelFrequency.setDataModel(currDev);
    	getChannelDataRate.setDataModel(currDev);
    	getChannelDutyCycle.setDataModel(currDev);
    	getChannelStatus.setDataModel(currDev);
    	
    	
		List<ICommand>task=new ArrayList<ICommand>();
    	
		task.add(getChannelFrequency);
		task.add(getChannelDataRate);
		task.add(getChannelDutyCycle);
		task.add(getChannelStatus);
		
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}
    }
    
    private void updateFccTabData() {
    	
    }
    
    /**
     * Refreshes the radio tab from the device.
     */
    @FXML
    void radioGetValuesAction() {
    	updateRadioValues();
    }
    
    /**
     * Builds one batch of 18 radio getter commands, all bound to the same device, and executes it
     * as a single list.
     */
    private void updateRadioValues() {
		ICommand getTxPower = CommandFactory.getCommand(CommandFactory.gTxPower);
		ICommand getLoRaBandwidth = CommandFactory.getCommand(CommandFactory.gloRaBandwidth);
		ICommand getRxBandwidth = CommandFactory.getCommand(CommandFactory.gRxBandwidth);
		ICommand getAfcBandwidth = CommandFactory.getCommand(CommandFactory.gAfcBandwidth);
		ICommand getFrequency = CommandFactory.getCommand(CommandFactory.gFrequency);
		ICommand getFrequencyDeviation = CommandFactory.getCommand(CommandFactory.gFrequencyDeviation);
		ICommand getFskBitRate = CommandFactory.getCommand(CommandFactory.gFskBitRate);
		ICommand getPreambleLength = CommandFactory.getCommand(CommandFactory.gPreambleLength);
		ICommand getGaussBt = CommandFactory.getCommand(CommandFactory.ggaussBt);
		ICommand getCrc = CommandFactory.getCommand(CommandFactory.gCrc);
		ICommand getErrorCoding = CommandFactory.getCommand(CommandFactory.gErrorCoding);
		ICommand getModulationMode = CommandFactory.getCommand(CommandFactory.gModulationMode);
		ICommand getIqInvert = CommandFactory.getCommand(CommandFactory.gIqInvert);
		ICommand getWatchDogTimer = CommandFactory.getCommand(CommandFactory.gWatchDogTimer);
		ICommand getSpreadingFactor = CommandFactory.getCommand(CommandFactory.gSpreadingFactor);
		ICommand getSynchWord = CommandFactory.getCommand(CommandFactory.gSynchWord);
		ICommand getVddVoltage = CommandFactory.getCommand(CommandFactory.gVddVoltage);
		ICommand getSnr = CommandFactory.getCommand(CommandFactory.gSnr);
		
		
		DeviceModel currDev = application.device;
		getTxPower.setDataModel(currDev);
		getLoRaBandwidth.setDataModel(currDev);
		getRxBandwidth.setDataModel(currDev);
		getAfcBandwidth.setDataModel(currDev);
		getFrequency.setDataModel(currDev);
		getFrequencyDeviation.setDataModel(currDev);
		getFskBitRate.setDataModel(currDev);
		getPreambleLength.setDataModel(currDev);
		getGaussBt.setDataModel(currDev);
		getCrc.setDataModel(currDev);
		getErrorCoding.setDataModel(currDev);
		getModulationMode.setDataModel(currDev);
		getIqInvert.setDataModel(currDev);
		getWatchDogTimer.setDataModel(currDev);
		getSpreadingFactor.setDataModel(currDev);
		getSynchWord.setDataModel(currDev);
		getVddVoltage.setDataModel(currDev);
		getSnr.setDataModel(currDev);
		
		// Commands are added in the same order they were created, which is the order they are
		// handed to execute.
		List<ICommand>task=new ArrayList<ICommand>();
		task.add(getTxPower);
		task.add(getLoRaBandwidth);
		task.add(getRxBandwidth);
		task.add(getAfcBandwidth);
		task.add(getFrequency);
		task.add(getFrequencyDeviation);
		task.add(getFskBitRate);
		task.add(getPreambleLength);
		task.add(getGaussBt);
		task.add(getCrc);
		task.add(getErrorCoding);
		task.add(getModulationMode);
		task.add(getIqInvert);
		task.add(getWatchDogTimer);
		task.add(getSpreadingFactor);
		task.add(getSynchWord);
		task.add(getVddVoltage);
		task.add(getSnr);
		if(currDev!=null) {
			application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");	
		}


    	
    }
    
    @FXML
    void radioSetValuesAction() {
    	configureRadioValues();
    }
    
}
