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
 * FED class required for JAVA FX
 *
 */
public class FEDFXMLController implements Initializable {

	/**
	 * This must be set before any action runs, since every action reads its device and
	 * mvcController.
	 */
	FED application;

	@FXML
	private ComboBox<String> fccSpreadingFactor;
	@FXML
	private TextField fccPayload;

	/**
	 * A plain "on"/"off" flag compared with equals. Each narrow-band action sets it to "on", and
	 * the success handlers repeat only while it holds that value.
	 */
	private String fccTestingActive = "off";


	// Narrow band test
	@FXML
	void actionFcc868NarrowLow() {

		// The three narrow-band actions differ only in frequency: 863000000, 866500000 and
		// 870000000 Hz for low, mid and high. 866500000 is the midpoint of the other two.
		// Bandwidth is passed as the string "125".
		this.application.device.fccPojo.setFccPayload(fccPayload.getText());
		// buildPayload reads the count back from fccPojo, so the setter on the line above has to
		// run first.
		buildPayload();

		// Each run sends one packet; the repetition comes from the success handler, not from the
		// TX attempts setting.
		this.application.device.radioPojo.setTxAttempts("1"); // only send 1 packet

		this.fccTestingActive = "on"; // turn on the FCC testing state so the success handler repeats the send

		this.application.device.fccPojo.setFccTestState("on");

		// Set bandwidth
		this.application.device.radioPojo.setLoRaBandwidth("125");

		// Set Frequency
		this.application.device.radioPojo.setFrequencyWan("863000000"); // Low

		// Set Spreading Factor
		this.application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

		// Create tasks to send
		ICommand setMod =CommandFactory.getCommand(CommandFactory.sradioModulation);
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

		// Every command in the list gets this same model instance.
		DeviceModel currDev = this.application.device;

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
		// All radio settings are queued before the transmit, and the transmit is bracketed by mac
		// pause and mac resume.
		task.add(setPause);
		task.add(txData);
		task.add(setResume);

		List<EventHandler> taskSuccess = new ArrayList<EventHandler>();
		// Fresh handlers are made on each run. Because they are inner classes, they read the outer
		// fccTestingActive at the moment the send succeeds.
		EventHandler success868NarrowLow = new Fcc868NarrowLowSuccess();
		
		List<EventHandler> taskFailure = new ArrayList<EventHandler>();
		EventHandler failure868NarrowLow = new Fcc868NarrowLowFailure();


		taskSuccess.add(success868NarrowLow);
		taskFailure.add(failure868NarrowLow);

		if (currDev != null) {
			// The failure list is passed before the success list; swapping them would tie the
			// repeat to failures.
			this.application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}

	}

	// Repeats the send while FCC testing is active
	class Fcc868NarrowLowSuccess implements EventHandler {
		@Override
		public void handle(Event event) {
			String onText = "on";
			System.out.println("Event Successful");
			// Each success starts a complete new run of the action. That run re-reads the text
			// field and the combo box, so edits take effect on the next repeat. The repeats go on
			// while fccTestingActive equals "on".
			if (fccTestingActive.equals(onText)) {
				actionFcc868NarrowLow();;
			}
		}
	}

	// Logs a failed send
	class Fcc868NarrowLowFailure implements EventHandler {
		@Override
		public void handle(Event event) {
			// This handler only logs, so a failed send ends the repeat loop because nothing
			// resends.
			System.out.println("Event Failure");
		}
	}

	// Narrow band test
	@FXML
	void actionFcc868NarrowMid() {

		this.application.device.fccPojo.setFccPayload(fccPayload.getText());
		buildPayload();

		this.application.device.radioPojo.setTxAttempts("1"); // only send 1 packet

		this.fccTestingActive = "on"; // turn on the FCC testing state so the success handler repeats the send

		this.application.device.fccPojo.setFccTestState("on");

		// Set bandwidth
		this.application.device.radioPojo.setLoRaBandwidth("125");

		// Set Frequency
		this.application.device.radioPojo.setFrequencyWan("866500000"); // mid

		// Set Spreading Factor
		this.application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

		// Create tasks to send
		ICommand setMod =CommandFactory.getCommand(CommandFactory.sradioModulation);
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

		DeviceModel currDev = this.application.device;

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
		EventHandler success868NarrowMid = new Fcc868NarrowMidSuccess();
		
		List<EventHandler> taskFailure = new ArrayList<EventHandler>();
		EventHandler failure868NarrowMid = new Fcc868NarrowMidFailure();


		taskSuccess.add(success868NarrowMid);
		taskFailure.add(failure868NarrowMid);

		if (currDev != null) {
			this.application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}

	}

	// Repeats the send while FCC testing is active
	class Fcc868NarrowMidSuccess implements EventHandler {
		@Override
		public void handle(Event event) {
			String onText = "on";
			System.out.println("Event Successful");
			if (fccTestingActive.equals(onText)) {
				actionFcc868NarrowMid();;
			}
		}
	}

	// Logs a failed send
	class Fcc868NarrowMidFailure implements EventHandler {
		@Override
		public void handle(Event event) {
			System.out.println("Event Failure");
		}
	}


	// Narrow band test
	@FXML
	void actionFcc868NarrowHigh() {

		this.application.device.fccPojo.setFccPayload(fccPayload.getText());
		buildPayload();

		this.application.device.radioPojo.setTxAttempts("1"); // only send 1 packet

		this.fccTestingActive = "on"; // turn on the FCC testing state so the success handler repeats the send

		this.application.device.fccPojo.setFccTestState("on");

		// Set bandwidth
		this.application.device.radioPojo.setLoRaBandwidth("125");

		// Set Frequency
		this.application.device.radioPojo.setFrequencyWan("870000000"); // High

		// Set Spreading Factor
		this.application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

		// Create tasks to send
		ICommand setMod =CommandFactory.getCommand(CommandFactory.sradioModulation);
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

		DeviceModel currDev = this.application.device;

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
		EventHandler success868NarrowHigh = new Fcc868NarrowHighSuccess();
		
		List<EventHandler> taskFailure = new ArrayList<EventHandler>();
		EventHandler failure868NarrowHigh = new Fcc868NarrowHighFailure();


		taskSuccess.add(success868NarrowHigh);
		taskFailure.add(failure868NarrowHigh);

		if (currDev != null) {
			this.application.mvcController.execute(task, taskFailure, taskSuccess);
		} else {
			System.err.println("Current Device not set");
		}

	}

	// Repeats the send while FCC testing is active
	class Fcc868NarrowHighSuccess implements EventHandler {
		@Override
		public void handle(Event event) {
			String onText = "on";
			System.out.println("Event Successful");
			if (fccTestingActive.equals(onText)) {
				actionFcc868NarrowHigh();;
			}
		}
	}

	// Logs a failed send
	class Fcc868NarrowHighFailure implements EventHandler {
		@Override
		public void handle(Event event) {
			System.out.println("Event Failure");
		}
	}



	// CW Steady On Transmission
	@FXML
	void actionFcc868CwHigh() {

		// This action leaves fccTestingActive untouched, so it never starts the narrow-band
		// repeat.
		this.application.device.fccPojo.setFccCwState("on");


		// Set Frequency
		this.application.device.radioPojo.setFrequencyWan("870000000");

		// Set Spreading Factor
		this.application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

		// Create tasks to send
		ICommand setMod =CommandFactory.getCommand(CommandFactory.sradioModulation);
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
		ICommand setCw = CommandFactory.getCommand(CommandFactory.setCwTransmit);

		DeviceModel currDev = this.application.device;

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
		task.add(setCw);


		if (currDev != null) {
			// The CW run uses the overload without handlers, so it is sent once with no repeat and
			// no pause or resume around it. Bandwidth and payload are not set here, so the radio
			// keeps whatever bandwidth radioPojo already holds.
			this.application.mvcController.execute(task);
		} else {
			System.err.println("Current Device not set");
		}

	}

	// Build the payload
		// Payload data is output as an incrementing value
		 void buildPayload() {
			int singleLoop = 1;
			StringBuilder payloadBuild = new StringBuilder();
			Integer payloadData = 1;

			Integer sizeCounter = 0;
			// The payload text is a byte count, not the data itself. "3" yields "010203", two hex
			// digits per value. Empty or non-numeric text, or a leading minus, throws
			// NumberFormatException. Counts above 2147483647 parse to a negative int, so the loop
			// never runs and the payload is empty.
			Integer payloadSize = Integer.parseUnsignedInt(this.application.device.fccPojo.getFccPayload());
			sizeCounter = 0;
			while (sizeCounter < payloadSize) {
				// Values start at 1 and never wrap, so from 256 on "%02X" prints three digits and
				// the string no longer holds two characters per value.
				payloadBuild = payloadBuild.append(String.format("%02X", payloadData));
				payloadData += singleLoop;
				sizeCounter += singleLoop;
			}

			// The hex string replaces any earlier TX data on radioPojo.
			this.application.device.radioPojo.setTxData(payloadBuild.toString());
		}

	// Build the payload
	// Payload data is output as an incrementing value
	 void buildCustomPayload() {
		int singleLoop = 1;
		StringBuilder payloadBuild = new StringBuilder();
		Integer payloadData = 1;

		Integer sizeCounter = 0;
		// Same as buildPayload, but the count comes from the custom payload field. The same parse
		// and overflow edge cases apply.
		Integer payloadSize = Integer.parseUnsignedInt(this.application.device.fccPojo.getFccCustomPayload());
		sizeCounter = 0;
		while (sizeCounter < payloadSize) {
			payloadBuild = payloadBuild.append(String.format("%02X", payloadData));
			payloadData += singleLoop;
			sizeCounter += singleLoop;
		}

		this.application.device.radioPojo.setTxData(payloadBuild.toString());

	}


}
