package fed;

import commands.CommandFactory;
import commands.ICommand;

import fed.model.DeviceModel;
import java.util.ArrayList;
import java.util.List;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;

/**
 * Controller for the FCC test screen. Each test start writes its settings into the device model,
 * then hands an ordered command list to application.mvcController with one success handler and one
 * failure handler.
 */
public class FEDFXMLController implements Initializable {

	FED application;

	@FXML
	private ComboBox<String> fccSpreadingFactor;

	@FXML
	private TextField fccPayload;

	/**
	 * Holds "on" or "off". Every start method sets it to "on", and nothing in this class sets it
	 * back to "off".
	 */
	private String fccTestingActive = "off";

	/**
	 * Stays "Center" until a start method replaces it with "Hopping" or "Sweep".
	 */
	String fccActiveTestState = "Center";

	/**
	 * Both sweep actions reset this to 0 before a sweep begins.
	 */
	Integer FccTestingIndex = 0;

	/**
	 * The failure handlers only print a message. After a failed command list, fccTestingActive and
	 * the model's test state both stay "on".
	 */
	class Fcc915HoppingFailure implements EventHandler {

		@Override
		public void handle(Event event) {

			System.out.println("Event Failure");

		}
	}

	class Fcc868HoppingFailure implements EventHandler {

		@Override
		public void handle(Event event) {

			System.out.println("Event Failure");

		}
	}

	class Fcc915SweepFailure implements EventHandler {

		@Override
		public void handle(Event event) {

			System.out.println("Event Failure");

		}
	}

	/**
	 * Starts an 868 hopping test with LoRa bandwidth "500" and the full radio setup. The matching
	 * success handler is built per call.
	 */
	void WideHopping868Start() {

		fccActiveTestState = "Hopping";

		// All model fields are written before any command is queued. This way the list handed to
		// execute is built after the model already holds this test's payload, bandwidth and
		// spreading factor.
		application.device.fccPojo.setFccPayload(fccPayload.getText());
		buildPayload();
		application.device.radioPojo.setTxAttempts("1");
		fccTestingActive = "on";
		application.device.fccPojo.setFccTestState("on");
		// "500" is the wide setting. The narrow starts use "125".
		application.device.radioPojo.setLoRaBandwidth("500");
		// getValue() returns null when no entry is chosen in the combo box. The value is passed on
		// here without a check.
		application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

		ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);
		ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);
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
		ICommand setSpreadingFactor = CommandFactory.getCommand(CommandFactory.setFccSpreadingFactor);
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

		// The radio settings come first, then pause, transmit and resume. execute receives the
		// commands in this list order, so the transmit always sits between the pause and the
		// resume.
		List<ICommand> task = new ArrayList<ICommand>();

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
		task.add(setPause);
		task.add(txData);
		task.add(setResume);

		List<EventHandler> taskSuccess = new ArrayList<EventHandler>();

		EventHandler success868Hopping = new Fcc868HoppingSuccess();

		List<EventHandler> taskFailure = new ArrayList<EventHandler>();

		EventHandler failure868Hopping = new Fcc868HoppingFailure();

		taskSuccess.add(success868Hopping);
		taskFailure.add(failure868Hopping);

		// The failure list is passed before the success list, the reverse of the order they are
		// built in above.
		if (currDev != null) {
			application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}
	}

	/**
	 * Queues only the frequency and the pause/transmit/resume tail. Modulation, power, bandwidth
	 * and the other radio settings are not resent, so this relies on an earlier
	 * WideHopping868Start. The model is not written here, so the frequency sent is whatever the
	 * model holds at call time.
	 */
	void Hopping868Repeat() {

		ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);
		ICommand setPause = CommandFactory.getCommand(CommandFactory.macpause);
		ICommand txData = CommandFactory.getCommand(CommandFactory.txData);
		ICommand setResume = CommandFactory.getCommand(CommandFactory.macresume);

		DeviceModel currDev = application.device;

		setFreq.setDataModel(currDev);
		setPause.setDataModel(currDev);
		txData.setDataModel(currDev);
		setResume.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();

		task.add(setFreq);
		task.add(setPause);
		task.add(txData);
		task.add(setResume);

		List<EventHandler> taskSuccess = new ArrayList<EventHandler>();

		EventHandler success868Hopping = new Fcc868HoppingSuccess();

		List<EventHandler> taskFailure = new ArrayList<EventHandler>();

		EventHandler failure868Hopping = new Fcc868HoppingFailure();

		taskSuccess.add(success868Hopping);
		taskFailure.add(failure868Hopping);

		if (currDev != null) {
			application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}
	}

	/**
	 * Same steps as WideHopping915Start, except the LoRa bandwidth is "125", the narrow setting.
	 */
	void NarrowHopping915Start() {

		fccActiveTestState = "Hopping";

		application.device.fccPojo.setFccPayload(fccPayload.getText());
		buildPayload();
		application.device.radioPojo.setTxAttempts("1");
		fccTestingActive = "on";
		application.device.fccPojo.setFccTestState("on");
		application.device.radioPojo.setLoRaBandwidth("125");
		application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

		ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);
		ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);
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
		ICommand setSpreadingFactor = CommandFactory.getCommand(CommandFactory.setFccSpreadingFactor);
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

		List<ICommand> task = new ArrayList<ICommand>();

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
		task.add(setPause);
		task.add(txData);
		task.add(setResume);

		List<EventHandler> taskSuccess = new ArrayList<EventHandler>();

		EventHandler success915Hopping = new Fcc915HoppingSuccess();

		List<EventHandler> taskFailure = new ArrayList<EventHandler>();

		EventHandler failure915Hopping = new Fcc915HoppingFailure();

		taskSuccess.add(success915Hopping);
		taskFailure.add(failure915Hopping);

		if (currDev != null) {
			application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}
	}

	/**
	 * Starts a 915 hopping test with LoRa bandwidth "500". It uses the 915 hopping success and
	 * failure handlers that Hopping915Repeat also uses.
	 */
	void WideHopping915Start() {

		fccActiveTestState = "Hopping";

		application.device.fccPojo.setFccPayload(fccPayload.getText());
		buildPayload();
		application.device.radioPojo.setTxAttempts("1");
		fccTestingActive = "on";
		application.device.fccPojo.setFccTestState("on");
		application.device.radioPojo.setLoRaBandwidth("500");
		application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

		ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);
		ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);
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
		ICommand setSpreadingFactor = CommandFactory.getCommand(CommandFactory.setFccSpreadingFactor);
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

		List<ICommand> task = new ArrayList<ICommand>();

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
		task.add(setPause);
		task.add(txData);
		task.add(setResume);

		List<EventHandler> taskSuccess = new ArrayList<EventHandler>();

		EventHandler success915Hopping = new Fcc915HoppingSuccess();

		List<EventHandler> taskFailure = new ArrayList<EventHandler>();

		EventHandler failure915Hopping = new Fcc915HoppingFailure();

		taskSuccess.add(success915Hopping);
		taskFailure.add(failure915Hopping);

		if (currDev != null) {
			application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}
	}

	/**
	 * Resends only the frequency and the pause/transmit/resume tail, using the radio setup left by
	 * a prior 915 hopping start. The model is not changed here.
	 */
	void Hopping915Repeat() {

		ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);
		ICommand setPause = CommandFactory.getCommand(CommandFactory.macpause);
		ICommand txData = CommandFactory.getCommand(CommandFactory.txData);
		ICommand setResume = CommandFactory.getCommand(CommandFactory.macresume);

		DeviceModel currDev = application.device;

		setFreq.setDataModel(currDev);
		setPause.setDataModel(currDev);
		txData.setDataModel(currDev);
		setResume.setDataModel(currDev);

		List<ICommand> task = new ArrayList<ICommand>();

		task.add(setFreq);
		task.add(setPause);
		task.add(txData);
		task.add(setResume);

		List<EventHandler> taskSuccess = new ArrayList<EventHandler>();

		EventHandler success915Hopping = new Fcc915HoppingSuccess();

		List<EventHandler> taskFailure = new ArrayList<EventHandler>();

		EventHandler failure915Hopping = new Fcc915HoppingFailure();

		taskSuccess.add(success915Hopping);
		taskFailure.add(failure915Hopping);

		if (currDev != null) {
			application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}
	}

	/**
	 * Resets the testing index, writes the start frequency into the model, then begins the sweep.
	 * The frequency must be written first so the frequency command queued by the start method
	 * picks it up.
	 */
	@FXML
	void actionFccNarrowSweep() {

		FccTestingIndex = 0;

		// "2903" devices sweep the 915 MHz band, all others the 868 MHz band
		if (application.device.getVersion().contains("2903")) {

			// 914900000 Hz is 914.9 MHz, the sweep's starting point in the 915 MHz band.
			application.device.radioPojo.setFrequencyWan("914900000");
			NarrowSweep915Start();

		} else {

			// 866500000 Hz is 866.5 MHz, the starting point in the 868 MHz band.
			application.device.radioPojo.setFrequencyWan("866500000");
			NarrowSweep868Start();
		}
	}

	/**
	 * Same band choice and start frequencies as actionFccNarrowSweep, but it starts the wide sweep
	 * variants.
	 */
	@FXML
	void actionFccWideSweep() {

		FccTestingIndex = 0;

		if (application.device.getVersion().contains("2903")) {

			application.device.radioPojo.setFrequencyWan("914900000");
			WideSweep915Start();

		} else {

			application.device.radioPojo.setFrequencyWan("866500000");
			WideSweep868Start();
		}
	}

	/**
	 * Same setup as NarrowHopping915Start, but with state "Sweep" and the sweep handlers. The
	 * frequency is not set here; it comes from the value the caller wrote into the model.
	 */
	void NarrowSweep915Start() {

		fccActiveTestState = "Sweep";

		application.device.fccPojo.setFccPayload(fccPayload.getText());
		buildPayload();
		application.device.radioPojo.setTxAttempts("1");
		fccTestingActive = "on";
		application.device.fccPojo.setFccTestState("on");
		application.device.radioPojo.setLoRaBandwidth("125");
		application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

		ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);
		ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);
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
		ICommand setSpreadingFactor = CommandFactory.getCommand(CommandFactory.setFccSpreadingFactor);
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

		List<ICommand> task = new ArrayList<ICommand>();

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
		task.add(setPause);
		task.add(txData);
		task.add(setResume);

		List<EventHandler> taskSuccess = new ArrayList<EventHandler>();

		EventHandler success915Sweep = new Fcc915SweepSuccess();

		List<EventHandler> taskFailure = new ArrayList<EventHandler>();

		EventHandler failure915Sweep = new Fcc915SweepFailure();

		taskSuccess.add(success915Sweep);
		taskFailure.add(failure915Sweep);

		if (currDev != null) {
			application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}
	}

}
