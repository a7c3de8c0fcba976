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
 * Controller for the FCC test screen. Each action writes test settings into the current device
 * model, builds a list of commands bound to that model, and hands the list to
 * application.mvcController to run in list order.
 */
public class FEDFXMLController implements Initializable {
    FED application;

    @FXML
    private ComboBox<String> fccSpreadingFactor;

    @FXML
    private TextField fccPayload;

    /**
     * Only the exact string "on" counts as active. This class only ever sets it to "on", so once a
     * narrow test has started its success handlers keep re-running it.
     */
    private String fccTestingActive = "off";

    /**
     * A non-static inner class, so it reads fccTestingActive when the event fires, not when the
     * handler was created.
     */
    class Fcc915NarrowLowSuccess implements EventHandler {

        @Override
        public void handle(Event event) {
            String onText = "on";

            System.out.println("Event Successful");
            // Re-running the action from its own success handler makes a repeating transmit loop.
            // Each pass re-reads the payload field and the spreading-factor box, so edits made in
            // the UI between passes take effect.
            if (fccTestingActive.equals(onText)) {
                actionFcc915NarrowLow();
            }
        }
    }

    /**
     * Only logs. Because nothing re-runs the action here, one failed sequence ends the repeat loop
     * for this channel, while fccTestingActive stays "on".
     */
    class Fcc915NarrowLowFailure implements EventHandler {

        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");

        }
    }

    /**
     * Same repeat rule as the low-channel handler, driving actionFcc915NarrowMid.
     */
    class Fcc915NarrowMidSuccess implements EventHandler {

        @Override
        public void handle(Event event) {
            String onText = "on";

            System.out.println("Event Successful");
            if (fccTestingActive.equals(onText)) {
                actionFcc915NarrowMid();
            }
        }
    }

    /**
     * Only logs, so a failure ends the mid-channel repeat loop.
     */
    class Fcc915NarrowMidFailure implements EventHandler {

        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }

    /**
     * Same repeat rule as the low-channel handler, driving actionFcc915NarrowHigh.
     */
    class Fcc915NarrowHighSuccess implements EventHandler {

        @Override
        public void handle(Event event) {
            String onText = "on";

            System.out.println("Event Successful");
            if (fccTestingActive.equals(onText)) {
                actionFcc915NarrowHigh();
            }
        }
    }

    /**
     * Only logs, so a failure ends the high-channel repeat loop.
     */
    class Fcc915NarrowHighFailure implements EventHandler {

        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }

    /**
     * Continuous-wave run. It goes through execute(task) with no success or failure handlers, so
     * it runs once and never repeats. Unlike the narrow actions, it leaves the payload, transmit
     * attempts and LoRa bandwidth in the model untouched.
     */
    @FXML
    void actionFcc915CwMid() {
        application.device.fccPojo.setFccCwState("on");
        application.device.radioPojo.setFrequencyWan("914900000");
        // getValue() is null if no spreading factor has been chosen, and that null is stored as
        // is.
        application.device.fccPojo.setFccSpreadingFactor((String) fccSpreadingFactor.getValue());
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
        ICommand setCw = CommandFactory.getCommand(CommandFactory.setCwTransmit);

        // The commands get the model itself, not copies of the values. Every setter call above
        // must therefore come before execute, or the run uses older model values.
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

        // List order is execution order. Modulation is set first and the continuous-wave command
        // last, after every radio parameter.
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
        task.add(setCw);

        // The model is already dereferenced at the top of the method. Only the command run is
        // skipped when currDev is null.
        if (currDev != null) {
            application.mvcController.execute(task);
        } else
            System.err.println("Current Device not set");
    }

    /**
     * Same command sequence and model settings as actionFcc915CwMid, including the same frequency
     * string, and it also runs once with no handlers.
     */
    @FXML
    void actionFcc915CwHigh() {
        application.device.fccPojo.setFccCwState("on");
        application.device.radioPojo.setFrequencyWan("914900000");
        application.device.fccPojo.setFccSpreadingFactor((String) fccSpreadingFactor.getValue());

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
        task.add(setCw);

        if (currDev != null) {
            application.mvcController.execute(task);
        } else
            System.err.println("Current Device not set");
    }

    /**
     * Narrow-band test on the low channel. A success re-enters this method through
     * Fcc915NarrowLowSuccess, so everything below runs again on each pass.
     */
    @FXML
    void actionFcc915NarrowLow() {
        // The raw text is stored before buildPayload(), which runs on every pass, including
        // repeats.
        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();
        // One attempt per pass. Further transmissions come from the success handler re-invoking
        // this method, not from retries.
        application.device.radioPojo.setTxAttempts("1");
        // Set before execute, so the success handler sees "on" even for the first sequence.
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState("on");
        application.device.radioPojo.setLoRaBandwidth("125");

        application.device.radioPojo.setFrequencyWan("902300000");
        application.device.fccPojo.setFccSpreadingFactor((String) fccSpreadingFactor.getValue());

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
        // The narrow tests end with a pause, one transmission and a resume instead of a
        // continuous-wave command.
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

        // Same parameter order as the CW list. txData sits between macpause and macresume, so keep
        // that bracketing when adding commands.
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
        task.add(setPause);
        task.add(txData);
        task.add(setResume);

        // One handler per list. The success handler drives the repeat and the failure handler only
        // logs.
        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler success915NarrowLow = new Fcc915NarrowLowSuccess();

        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure915NarrowLow = new Fcc915NarrowLowFailure();

        taskSuccess.add(success915NarrowLow);
        taskFailure.add(failure915NarrowLow);

        if (currDev != null) {
            // The failure list comes before the success list in this call. Swapping them would
            // repeat on failure and stop on success.
            application.mvcController.execute(task, taskFailure, taskSuccess);
        } else
            System.err.println("Current Device not set");
    }

    /**
     * Mid-channel counterpart of actionFcc915NarrowLow. It differs only in the frequency string
     * and its handlers, which re-enter this method on success.
     */
    @FXML
    void actionFcc915NarrowMid() {
        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();
        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState("on");
        application.device.radioPojo.setLoRaBandwidth("125");
        application.device.radioPojo.setFrequencyWan("914900000");
        application.device.fccPojo.setFccSpreadingFactor((String) fccSpreadingFactor.getValue());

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
        task.add(setPause);
        task.add(txData);
        task.add(setResume);

        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler success915NarrowMid = new Fcc915NarrowMidSuccess();

        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure915NarrowMid = new Fcc915NarrowMidFailure();

        taskSuccess.add(success915NarrowMid);
        taskFailure.add(failure915NarrowMid);

        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        } else
            System.err.println("Current Device not set");
    }

    /**
     * High-channel counterpart of actionFcc915NarrowLow. Its success handler re-enters this
     * method, and it writes the same frequency string as actionFcc915NarrowMid.
     */
    @FXML
    void actionFcc915NarrowHigh() {
        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();
        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState("on");
        application.device.radioPojo.setLoRaBandwidth("125");
        application.device.radioPojo.setFrequencyWan("914900000");
        application.device.fccPojo.setFccSpreadingFactor((String) fccSpreadingFactor.getValue());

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
        task.add(setPause);
        task.add(txData);
        task.add(setResume);

        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler success915NarrowHigh = new Fcc915NarrowHighSuccess();

        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure915NarrowHigh = new Fcc915NarrowHighFailure();

        taskSuccess.add(success915NarrowHigh);
        taskFailure.add(failure915NarrowHigh);

        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        } else
            System.err.println("Current Device not set");
    }
}
