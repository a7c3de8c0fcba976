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
 * JavaFX controller for the device form. Each handler copies a control value into the current
 * device's model and queues one or more commands built by CommandFactory. It then passes the list
 * to mvcController.execute, which receives the commands in list order.
 */
public class FEDFXMLController implements Initializable {

	/**
	 * Must be set before any handler fires, since every handler reads application.device.
	 */
	FED application;


	@FXML
	private TextField sync;

	@FXML
	private ComboBox<String> powerIndex;

	@FXML
	private ComboBox<String> dataRate;

	@FXML
	private ComboBox<String> selectGPIO;

	@FXML
	private ComboBox<String> selectGPIOMode;

	@FXML
	private TextField refreshBox;

	@FXML
	private TextField rxDelayWindow2;

	@FXML
	private TextField rxDelayWindow1;

	@FXML
	private CheckBox autoReplay;

	@FXML
	private ComboBox<String> txPower;

	@FXML
	private ComboBox<String> radioLoraBandwidth;

	@FXML
	private ComboBox<String> radioRxBandwidth;

	@FXML
	private ComboBox<String> radioAfcBandwidth;

	@FXML
	private TextField radioFrequency;

	@FXML
	private TextField radioFrequencyDeviation;

	@FXML
	private TextField radioFskBitRate;

	@FXML
	private TextField radioPreambleLength;

	@FXML
	private ComboBox<String> gaussBt;

	@FXML
	private CheckBox radioCrc;

	@FXML
	private ComboBox<String> errorCoding;

	@FXML
	private ComboBox<String> radioModulation;

	@FXML
	private ComboBox<String> radioSpreadingFactor;

	@FXML
	private CheckBox iqInvert;

	@FXML
	private TextField radioWatchDogTimer;

	@FXML
	private TextField radioSyncWord;

	@FXML
	private TextField radioSleep;

	@FXML
	private TextField radioTxData;

	@FXML
	private TextField txAttempts;

	@FXML
	private TextField receiveWindowLength;

	@FXML
	private TextField nvmAddress;

	@FXML
	private TextField nvmData;



	@FXML
	void syncAction()
	{
		
		// When updateValueFlag is clear, the control's value is not copied and the command is sent
		// with the value the model already holds.
		if(application.device.updateValueFlag) {
			application.device.wanPojo.setSync(sync.getText());
		}
		
		// Each call gets its command from CommandFactory, and the device model is attached before
		// the command is queued.
		ICommand setMacSync = CommandFactory.getCommand(CommandFactory.smacsync); 
		
		DeviceModel currDev = application.device;
		setMacSync.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setMacSync);

		// Commands run only when a device model is set. Otherwise a message goes to standard error
		// and nothing is sent.
		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void txPowerAction()
	{
		
		if(application.device.updateValueFlag) {
			// The combo box value is stored as selected. A combo box with no selection yields
			// null.
			application.device.radioPojo.setTxPower(txPower.getValue());
		}
		
		ICommand setTxPower = CommandFactory.getCommand(CommandFactory.stxPower); 
		
		DeviceModel currDev = application.device;
		setTxPower.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setTxPower);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void radioLoraBandwidthAction()
	{
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setLoRaBandwidth(radioLoraBandwidth.getValue());
		}
		
		ICommand setLoRaBandwidth = CommandFactory.getCommand(CommandFactory.sloRaBandwidth);
		
		DeviceModel currDev = application.device;
		setLoRaBandwidth.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setLoRaBandwidth);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}

	@FXML
	void radioRxBandwidthAction()
	{
	
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRxBandwidth(radioRxBandwidth.getValue());
		}
		
		ICommand setRxBandwidth = CommandFactory.getCommand(CommandFactory.srxBandwidth); 
		
		DeviceModel currDev = application.device;
		setRxBandwidth.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRxBandwidth);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void radioAfcBandwidthAction()
	{	
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRadioAfcBandwidth(radioAfcBandwidth.getValue());
		}
		
		ICommand setRadioAfcBandwidth = CommandFactory.getCommand(CommandFactory.safcBandwidth); 
		
		DeviceModel currDev = application.device;
		setRadioAfcBandwidth.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioAfcBandwidth);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	


	@FXML
	void radioFrequencyAction()
	{
		
		if(application.device.updateValueFlag) {
			// Field text is stored as typed, with no parsing here.
			application.device.radioPojo.setFrequencyWan(radioFrequency.getText());
		}
		
		ICommand setRadioFreq = CommandFactory.getCommand(CommandFactory.sradiofreq); 
		
		DeviceModel currDev = application.device;
		setRadioFreq.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioFreq);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void radioFrequencyDeviationAction()
	{
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setFreqDeviation(radioFrequencyDeviation.getText());
		}
		
		ICommand setFreqDeviation = CommandFactory.getCommand(CommandFactory.sfreqDeviation); 
		
		DeviceModel currDev = application.device;
		setFreqDeviation.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setFreqDeviation);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void radioFskBitRateAction()
	{
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setFskBitRate(radioFskBitRate.getText());
		}
		
		ICommand setFskBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate); 
		
		DeviceModel currDev = application.device;
		setFskBitRate.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setFskBitRate);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void radioPreambleLengthAction()
	{
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRadioPreambleLength(radioPreambleLength.getText());
		}
		
		ICommand setRadioPreambleLength = CommandFactory.getCommand(CommandFactory.sradiopreambleLength); 
		
		DeviceModel currDev = application.device;
		setRadioPreambleLength.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioPreambleLength);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void gaussBtAction()
	{
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setGaussBt(gaussBt.getValue());
		}
		
		ICommand setGaussBt = CommandFactory.getCommand(CommandFactory.sgaussBt); 
		
		DeviceModel currDev = application.device;
		setGaussBt.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setGaussBt);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void radioCrcAction()
	{
		// The checkbox state becomes the string "on" or "off" in the model.
		if(radioCrc.isSelected())
		{
			if(application.device.updateValueFlag) {
				application.device.radioPojo.setRadioCrc("on");
			}
		}
		else
		{
			if(application.device.updateValueFlag) {
				application.device.radioPojo.setRadioCrc("off");
			}
		}
		
		ICommand setRadioCrc = CommandFactory.getCommand(CommandFactory.sRadioCrc); 
		
		DeviceModel currDev = application.device;
		setRadioCrc.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioCrc);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void errorCodingAction()
	{
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setErrorCoding(errorCoding.getValue());
		}
		
		ICommand setErrorCoding = CommandFactory.getCommand(CommandFactory.serrorCoding); 
		
		DeviceModel currDev = application.device;
		setErrorCoding.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setErrorCoding);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void actionRadioTxData()
	{
		
		if(application.device.updateValueFlag) {
			// replace strips every "0x" in the text, not only a leading one. For example "0x1A2B"
			// becomes "1A2B".
			application.device.radioPojo.setTxData(radioTxData.getText().replace("0x", ""));
		}
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setTxAttempts(txAttempts.getText());
		}
		
		// Transmission is wrapped in a MAC pause and a MAC resume. The commands stay in this order
		// in the list handed to execute.
		ICommand macPause = CommandFactory.getCommand(CommandFactory.macpause); 
		ICommand txData = CommandFactory.getCommand(CommandFactory.txData); 
		ICommand macResume = CommandFactory.getCommand(CommandFactory.macresume);
		
		DeviceModel currDev = application.device;
		macPause.setDataModel(currDev);
		txData.setDataModel(currDev);
		macResume.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		// parseUnsignedInt throws NumberFormatException on empty text, a sign or non-digits, so
		// nothing is queued or sent then. The count is read from the model, so when
		// updateValueFlag is clear it is the stored value rather than the text field.
		Integer attempts = Integer.parseUnsignedInt(application.device.radioPojo.getTxAttempts());
		task.add(macPause);
		Integer Counter = 0;
		// The same txData instance is queued once per attempt. For attempts "3" the list is
		// macPause, txData, txData, txData, macResume (5 entries). For "0" only the pause and the
		// resume are sent.
		while(Counter < attempts)
		{
			task.add(txData);
			Counter++;
		}
		
		task.add(macResume);
		// The switch is set to "resume" before execute is called. It matches the macResume that
		// ends the list, not the state at the time of the call.
		application.device.wanPojo.setPauseResumeSwitch("resume");

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}

	@FXML
	void actionRxWindow()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRxLength(receiveWindowLength.getText());
		}
		
		ICommand macPause = CommandFactory.getCommand(CommandFactory.macpause); 
		ICommand rxData = CommandFactory.getCommand(CommandFactory.rxData); 
		ICommand macResume = CommandFactory.getCommand(CommandFactory.macresume);
		
		DeviceModel currDev = application.device;
		macPause.setDataModel(currDev);
		rxData.setDataModel(currDev);
		macResume.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		// A receive window uses the same pause, receive, resume order as a transmit.
		task.add(macPause);
		task.add(rxData);
		task.add(macResume);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}


	@FXML
	void actionRxContinuous()
	{
		// These three values are written without checking updateValueFlag. A continuous receive
		// therefore always overwrites any stored watchdog and receive length with "0".
		application.device.radioPojo.setRadioAction("on");
		application.device.radioPojo.setWatchDogTimer("0");
		application.device.radioPojo.setRxLength("0");
		
		ICommand macWatchDogZero = CommandFactory.getCommand(CommandFactory.sradiowatchdog);
		ICommand macPause = CommandFactory.getCommand(CommandFactory.macpause); 
		ICommand rxData = CommandFactory.getCommand(CommandFactory.rxData); 
		ICommand macResume = CommandFactory.getCommand(CommandFactory.macresume);
		
		DeviceModel currDev = application.device;
		macWatchDogZero.setDataModel(currDev);
		macPause.setDataModel(currDev);
		rxData.setDataModel(currDev);
		macResume.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		// The watchdog command is queued ahead of the pause, so the zero watchdog is sent before
		// the receive starts.
		task.add(macWatchDogZero);
		task.add(macPause);
		task.add(rxData);
		task.add(macResume);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}


	@FXML
	void actionNvmSet()
	{
		
		if(application.device.updateValueFlag) {
			// Address and data are copied on both set and get, so a get also replaces the stored
			// data with the field text.
			application.device.radioPojo.setNvmAddress(nvmAddress.getText());
		}
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setNvmData(nvmData.getText());
		}
		
		ICommand setRegister = CommandFactory.getCommand(CommandFactory.setNvm);
		
		DeviceModel currDev = application.device;
		setRegister.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRegister);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}

	@FXML
	void actionNvmGet()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setNvmAddress(nvmAddress.getText());
		}
		
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setNvmData(nvmData.getText());
		}
		
		// The read uses the address just copied from nvmAddress when updateValueFlag is set.
		ICommand getRegister = CommandFactory.getCommand(CommandFactory.getNvm); 
		
		DeviceModel currDev = application.device;
		getRegister.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(getRegister);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}

	@FXML
	void radioModulationAction()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRadioModulation(radioModulation.getValue());
		}

		ICommand setRadioModulation = CommandFactory.getCommand(CommandFactory.sradioModulation); 
		
		DeviceModel currDev = application.device;
		setRadioModulation.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioModulation);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void iqInvertAction()
	{
		// Selected maps to "on", cleared maps to "off".
		if(iqInvert.isSelected())
		{
			if(application.device.updateValueFlag) {
				application.device.radioPojo.setIqInvert("on");
			}
		}
		else
		{
			if(application.device.updateValueFlag) {
				application.device.radioPojo.setIqInvert("off");
			}
		}

		
		ICommand setIqInvert = CommandFactory.getCommand(CommandFactory.sIqInvert); 
		
		DeviceModel currDev = application.device;
		setIqInvert.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setIqInvert);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	


	@FXML
	void radioWatchDogTimerAction()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setWatchDogTimer(radioWatchDogTimer.getText());
		}

		// The watchdog value is taken from the text field. actionRxContinuous sends the same
		// command with "0".
		ICommand setRadioWatchDog = CommandFactory.getCommand(CommandFactory.sradiowatchdog); 
		
		DeviceModel currDev = application.device;
		setRadioWatchDog.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioWatchDog);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void actionAutoReplay()
	{
		// Selected maps to "on", cleared maps to "off".
		if(autoReplay.isSelected())
		{
			if(application.device.updateValueFlag) {
				application.device.radioPojo.setAutoReplay("on");
			}
		}
		else
		{
			if(application.device.updateValueFlag) {
				application.device.radioPojo.setAutoReplay("off");
			}
		}
		
		ICommand setAutoReplay = CommandFactory.getCommand(CommandFactory.setAutoReplay); 
		
		DeviceModel currDev = application.device;
		setAutoReplay.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setAutoReplay);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void actionDataRate() 
	{
		String value = dataRate.getValue();
       
        // A null selection means no model change and no command. The value is copied without
        // checking updateValueFlag.
        if(value != null)
        {
		application.device.radioPojo.setDataRate(value);


		ICommand setDateRate = CommandFactory.getCommand(CommandFactory.setDataRate); 
		
		DeviceModel currDev = application.device;
		setDateRate.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setDateRate);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
         }
	}

	@FXML
	void actionPowerIndex()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setPowerIndex(powerIndex.getValue());
		}

		ICommand setPowerIndex = CommandFactory.getCommand(CommandFactory.setPowerIndex); 
		
		DeviceModel currDev = application.device;
		setPowerIndex.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setPowerIndex);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void radioSpreadingFactorAction()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRadioSpreadingFactor(radioSpreadingFactor.getValue());
		}

		// The spreading factor is stored from the combo box and sent through the ssf command.
		ICommand setRadioSpreadingFactor = CommandFactory.getCommand(CommandFactory.ssf); 
		
		DeviceModel currDev = application.device;
		setRadioSpreadingFactor.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioSpreadingFactor);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void radioSyncWordAction()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setSyncWan(radioSyncWord.getText());
		}

		// The sync text field is also copied into wanPojo here, but only the radio sync command is
		// sent.
		if(application.device.updateValueFlag) {
			application.device.wanPojo.setSync(sync.getText());
		}
		
		ICommand setRadioSync = CommandFactory.getCommand(CommandFactory.sradiosync);
		
		DeviceModel currDev = application.device;
		setRadioSync.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioSync);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void sleepButtonAction()
	{
		// The button and the field share one handler, so both send the sleep command with the
		// radioSleep field value.
		radioSleepAction();
	}

	@FXML
	void radioSleepAction()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRadioSleep(radioSleep.getText());
		}

		ICommand setRadioSleep = CommandFactory.getCommand(CommandFactory.sradioSleep); 
		
		DeviceModel currDev = application.device;
		setRadioSleep.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRadioSleep);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void setGPIO()
	{
		// Both GPIO selections are copied without checking updateValueFlag. The mode stored here
		// is the one that getGPIOButton later reads.
		application.device.radioPojo.setSelectGPIO(selectGPIO.getValue());
		application.device.radioPojo.setSelectGPIOMode(selectGPIOMode.getValue());

		ICommand setSelectGPIO = CommandFactory.getCommand(CommandFactory.setGPIO);
		ICommand getGPIOMode;
		// Only the exact mode "ana" selects the analog read. Any other value falls back to the
		// digital read.
		if(application.device.radioPojo.getSelectGPIOMode().equals("ana"))
			getGPIOMode = CommandFactory.getCommand(CommandFactory.getGPIOAnalog);
		else
			getGPIOMode = CommandFactory.getCommand(CommandFactory.getGPIODigital);

		DeviceModel currDev = application.device;
		setSelectGPIO.setDataModel(currDev);
		getGPIOMode.setDataModel(currDev);


		List<ICommand> task = new ArrayList<ICommand>();
		// The pin is set first and then read back with the read that matches its mode.
		task.add(setSelectGPIO);
		task.add(getGPIOMode);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void setGPIOButton()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRefreshBox(refreshBox.getText());
		}

		// This always sends the digital GPIO command, whatever mode is selected.
		ICommand setRefreshBox = CommandFactory.getCommand(CommandFactory.setGPIODigital);

		DeviceModel currDev = application.device;
		setRefreshBox.setDataModel(currDev);


		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRefreshBox);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}	

	@FXML
	void getGPIOButton()
	{
		if(application.device.updateValueFlag) {
			application.device.radioPojo.setRefreshBox(refreshBox.getText());
		}

		ICommand setRefreshBox;
		// The mode comes from the model as last stored by setGPIO, not from the mode combo box
		// directly.
		if(application.device.radioPojo.getSelectGPIOMode().equals("ana"))
			setRefreshBox = CommandFactory.getCommand(CommandFactory.getGPIOAnalog);
		else
			setRefreshBox = CommandFactory.getCommand(CommandFactory.getGPIODigital);

		DeviceModel currDev = application.device;
		setRefreshBox.setDataModel(currDev);


		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRefreshBox);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}

	/**
	 * This only stores the delay in the model; no command is sent from here.
	 */
	@FXML
	void rxWindow2Action()
	{
		if(application.device.updateValueFlag) {
			application.device.wanPojo.setRxDelayWindow2(rxDelayWindow2.getText());
		}
	}

	@FXML
	void rxWindow1Action()
	{
		if(application.device.updateValueFlag) {
			application.device.wanPojo.setRxDelayWindow1(rxDelayWindow1.getText());
		}

		// Delay 1 is set and then delay 2 is read back in the same task.
		ICommand setRxDelay1 = CommandFactory.getCommand(CommandFactory.srxdelay1);
		ICommand getRxDelay2 = CommandFactory.getCommand(CommandFactory.grxdelay2);

		DeviceModel currDev = application.device;
		setRxDelay1.setDataModel(currDev);
		getRxDelay2.setDataModel(currDev);


		List<ICommand> task = new ArrayList<ICommand>();
		task.add(setRxDelay1);
		task.add(getRxDelay2);

		if (currDev != null) 
			application.mvcController.execute(task);
		else
			System.err.println("Current Device not set");
	}

}
