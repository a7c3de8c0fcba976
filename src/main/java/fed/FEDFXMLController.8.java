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
 * Controller for the FCC testing tab. The 915 actions send a fixed list of radio commands with one
 * success and one failure handler, and the success handler submits the same action again while
 * testing is "on". The 868 actions send one list ending in setCw, with no handlers.
 */
public class FEDFXMLController implements Initializable {

    /**
     * Must be assigned before any FXML action fires. Every action reads application.device and
     * application.mvcController, and the success handlers call back into those actions.
     */
    FED application;

    // FCC Testing TAB Components
    @FXML
    private ComboBox<String> fccSpreadingFactor;
    /**
     * The text is read again on every 915 run, including the runs started by a success handler. An
     * edit made while testing repeats is used on the next repeat.
     */
    @FXML
    private TextField fccPayload;

    // Internal State
    private String fccTestingActive = "off";

    // Event Handler Classes
    class Fcc915WideLowSuccess implements EventHandler {
        /**
         * This handler is what makes the test repeat. Each successful run calls
         * actionFcc915WideLow again, which rebuilds the list and submits it again. To stop after
         * the current run, set fccTestingActive to anything other than "on".
         */
        @Override
        public void handle(Event event) {
            // equals compares exact content, so a state such as "On" or "on " does not match and
            // ends the repeats.
            String onText = "on";
            System.out.println("Event Successful");

            //Only start testing if the active button was pressed
            if (fccTestingActive.equals(onText)) {
                // Because the action is called from here, each repeat reads the payload field and
                // the spreading factor box as they are at that moment.
                actionFcc915WideLow();
            }
        }
    }

    /**
     * Only logs. It does not call the action, so a run reported as failed is not submitted again
     * from here.
     */
    class Fcc915WideLowFailure implements EventHandler {
        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }

    /**
     * Same repeat rule as the low-band handler, but it restarts actionFcc915WideMid.
     */
    class Fcc915WideMidSuccess implements EventHandler {
        @Override
        public void handle(Event event) {
            String onText = "on";
            System.out.println("Event Successful");

            //Only start testing if the active button was pressed
            if (fccTestingActive.equals(onText)) {
                actionFcc915WideMid();
            }
        }
    }

    class Fcc915WideMidFailure implements EventHandler {
        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }

    /**
     * Same repeat rule as the low-band handler, but it restarts actionFcc915WideHigh.
     */
    class Fcc915WideHighSuccess implements EventHandler {
        @Override
        public void handle(Event event) {
            String onText = "on";
            System.out.println("Event Successful");

            //Only start testing if the active button was pressed
            if (fccTestingActive.equals(onText)) {
                actionFcc915WideHigh();
            }
        }
    }

    class Fcc915WideHighFailure implements EventHandler {
        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }

    /*
    FCC Testing
     */

    @FXML
    void actionFcc915WideLow(){

        // The raw field text is stored in fccPojo before buildPayload is called, so buildPayload
        // runs after this run's text is in place.
        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();

        // One attempt per submission. Further transmissions come from the success handler
        // submitting the action again, not from this count.
        application.device.radioPojo.setTxAttempts("1");
        // Must be "on" before execute. The success handler checks this field after the run, and
        // the same value is copied into fccPojo for the commands.
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState(fccTestingActive);
        // Radio settings are passed to the model as strings, not numbers.
        application.device.radioPojo.setLoRaBandwidth("500");
        application.device.radioPojo.setFrequencyWan("902300000");
        // ComboBox.getValue returns null when nothing is selected, and that null is stored
        // unchanged.
        application.device.fccPojo.setFccSpreadingFactor( fccSpreadingFactor.getValue() );



        // Loads commands
        ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);  // Set modulation
        ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);         // Set power level
        ICommand setBw = CommandFactory.getCommand(CommandFactory.sloRaBandwidth);      // LoRa Bandwidth
        ICommand setAfcBw = CommandFactory.getCommand(CommandFactory.safcBandwidth);    // AFC Bandwidth
        ICommand setRxBw = CommandFactory.getCommand(CommandFactory.srxBandwidth);      // Rx Bandwidth
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);        //Set freq
        ICommand setFdev = CommandFactory.getCommand(CommandFactory.sfreqDeviation);    // Freq dev
        ICommand setBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate);    // Set bitrate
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


        // Set the device
        DeviceModel currDev = application.device;
        // Every command gets the same DeviceModel instance, so the values written into its pojos
        // above all go through this one model.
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


        // Build task
        List<ICommand> task = new ArrayList<>();
        // The list order is the order handed to execute. All radio settings come before setPause,
        // txData and setResume, so the transmit step follows the full configuration.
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
        // setPause and setResume wrap txData as the only step between them. Keep these three
        // together, in this order, at the end of the list.
        task.add(setPause);
        task.add(txData);
        task.add(setResume);


        // Build Event Handlers
        List<EventHandler> taskSuccess = new ArrayList<>();
        // New handler instances are made for each run, and each list holds exactly one handler.
        EventHandler success915WideLow = new Fcc915WideLowSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure915WideLow = new Fcc915WideLowFailure();


        // Arm response
        taskSuccess.add(success915WideLow);
        taskFailure.add(failure915WideLow);



        // Execute command request
        if (currDev != null) {
            // execute takes the failure list before the success list, which is the reverse of the
            // order they were built in above.
            application.mvcController.execute(task, taskFailure, taskSuccess);
        }
        else {
            // In this branch nothing is submitted and neither handler runs.
            System.err.println("Current Device not set");
        }
    }

    /**
     * Same sequence as actionFcc915WideLow. Only the frequency and the handler pair differ.
     */
    @FXML
    void actionFcc915WideMid(){

        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();

        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState(fccTestingActive);
        application.device.radioPojo.setLoRaBandwidth("500");
        application.device.radioPojo.setFrequencyWan("914900000");
        application.device.fccPojo.setFccSpreadingFactor(fccSpreadingFactor.getValue());

        // Loads commands
        ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);  // Set modulation
        ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);         // Set power level
        ICommand setBw = CommandFactory.getCommand(CommandFactory.sloRaBandwidth);      // LoRa Bandwidth
        ICommand setAfcBw = CommandFactory.getCommand(CommandFactory.safcBandwidth);    // AFC Bandwidth
        ICommand setRxBw = CommandFactory.getCommand(CommandFactory.srxBandwidth);      // Rx Bandwidth
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);        //Set freq
        ICommand setFdev = CommandFactory.getCommand(CommandFactory.sfreqDeviation);    // Freq dev
        ICommand setBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate);    // Set bitrate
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


        // Set the device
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


        // Build task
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


        // Build Event Handlers
        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler success915WideMid = new Fcc915WideMidSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure915WideMid = new Fcc915WideMidFailure();


        // Arm response
        taskSuccess.add(success915WideMid);
        taskFailure.add(failure915WideMid);



        // Execute command request
        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        }
        else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Same sequence as actionFcc915WideLow. Only the frequency and the handler pair differ.
     */
    @FXML
    void actionFcc915WideHigh(){

        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();

        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState(fccTestingActive);
        application.device.radioPojo.setLoRaBandwidth("500");
        application.device.radioPojo.setFrequencyWan("914900000");
        application.device.fccPojo.setFccSpreadingFactor( fccSpreadingFactor.getValue() );

        // Create command
        ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);  // Set modulation
        ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);         // Set power level
        ICommand setBw = CommandFactory.getCommand(CommandFactory.sloRaBandwidth);      // LoRa Bandwidth
        ICommand setAfcBw = CommandFactory.getCommand(CommandFactory.safcBandwidth);    // AFC Bandwidth
        ICommand setRxBw = CommandFactory.getCommand(CommandFactory.srxBandwidth);      // Rx Bandwidth
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);        //Set freq
        ICommand setFdev = CommandFactory.getCommand(CommandFactory.sfreqDeviation);    // Freq dev
        ICommand setBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate);    // Set bitrate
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


        // Set the device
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


        // Build task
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


        // Build Event Handlers
        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler success915WideHigh = new Fcc915WideHighSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure915WideHigh = new Fcc915WideHighFailure();


        // Arm response
        taskSuccess.add(success915WideHigh);
        taskFailure.add(failure915WideHigh);



        // Execute command request
        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        }
        else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Unlike the 915 actions, this does not touch fccTestingActive, the tx attempts or the LoRa
     * bandwidth. Those fields in the model keep whatever an earlier run stored, and this action
     * submits once.
     */
    @FXML
    void actionFcc868CwLow(){

        // The CW state is kept on fccPojo, not in fccTestingActive, so a CW run does not start or
        // stop the 915 repeats.
        application.device.fccPojo.setFccCwState("on");

        application.device.radioPojo.setFrequencyWan("863000000");
        application.device.fccPojo.setFccSpreadingFactor( fccSpreadingFactor.getValue() );

        // Create command
        ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);  // Set modulation
        ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);         // Set power level
        ICommand setBw = CommandFactory.getCommand(CommandFactory.sloRaBandwidth);      // LoRa Bandwidth
        ICommand setAfcBw = CommandFactory.getCommand(CommandFactory.safcBandwidth);    // AFC Bandwidth
        ICommand setRxBw = CommandFactory.getCommand(CommandFactory.srxBandwidth);      // Rx Bandwidth
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);        //Set freq
        ICommand setFdev = CommandFactory.getCommand(CommandFactory.sfreqDeviation);    // Freq dev
        ICommand setBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate);    // Set bitrate
        ICommand setPreLength = CommandFactory.getCommand(CommandFactory.sradiopreambleLength);
        ICommand setCrcStatus = CommandFactory.getCommand(CommandFactory.sRadioCrc);
        ICommand setCodingRate = CommandFactory.getCommand(CommandFactory.serrorCoding);
        ICommand setBt = CommandFactory.getCommand(CommandFactory.sgaussBt);
        ICommand setIqi = CommandFactory.getCommand(CommandFactory.sIqInvert);
        ICommand setSpreadingFactor = CommandFactory.getCommand(CommandFactory.setFccSpreadingFactor);
        ICommand setWatchDogTimer = CommandFactory.getCommand(CommandFactory.sradiowatchdog);
        // setCw takes the place of the pause, txData and resume steps used by the 915 actions.
        ICommand setCw = CommandFactory.getCommand(CommandFactory.setCwTransmit);



        // Set the device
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



        // Build task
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
        // setCw is added last, after every radio setting in the list.
        task.add(setCw);




        // Execute command request
        if (currDev != null) {
            // The single-argument execute gets no success or failure handler, so the run is not
            // repeated and no outcome is printed here.
            application.mvcController.execute(task);
        }
        else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Same sequence as actionFcc868CwLow. Only the frequency differs.
     */
    @FXML
    void actionFcc868CwMid(){

        application.device.fccPojo.setFccCwState("on");

        application.device.radioPojo.setFrequencyWan("866500000");
        application.device.fccPojo.setFccSpreadingFactor( fccSpreadingFactor.getValue() );

        // Create command
        ICommand setMod = CommandFactory.getCommand(CommandFactory.sradioModulation);  // Set modulation
        ICommand setPower = CommandFactory.getCommand(CommandFactory.stxPower);         // Set power level
        ICommand setBw = CommandFactory.getCommand(CommandFactory.sloRaBandwidth);      // LoRa Bandwidth
        ICommand setAfcBw = CommandFactory.getCommand(CommandFactory.safcBandwidth);    // AFC Bandwidth
        ICommand setRxBw = CommandFactory.getCommand(CommandFactory.srxBandwidth);      // Rx Bandwidth
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);        //Set freq
        ICommand setFdev = CommandFactory.getCommand(CommandFactory.sfreqDeviation);    // Freq dev
        ICommand setBitRate = CommandFactory.getCommand(CommandFactory.sfskBitRate);    // Set bitrate
        ICommand setPreLength = CommandFactory.getCommand(CommandFactory.sradiopreambleLength);
        ICommand setCrcStatus = CommandFactory.getCommand(CommandFactory.sRadioCrc);
        ICommand setCodingRate = CommandFactory.getCommand(CommandFactory.serrorCoding);
        ICommand setBt = CommandFactory.getCommand(CommandFactory.sgaussBt);
        ICommand setIqi = CommandFactory.getCommand(CommandFactory.sIqInvert);
        ICommand setSpreadingFactor = CommandFactory.getCommand(CommandFactory.setFccSpreadingFactor);
        ICommand setWatchDogTimer = CommandFactory.getCommand(CommandFactory.sradiowatchdog);
        ICommand setCw = CommandFactory.getCommand(CommandFactory.setCwTransmit);



        // Set the device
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



        // Build task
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




        // Execute command request
        if (currDev != null) {
            // Submitted once with no handlers, the same as the low-band CW action.
            application.mvcController.execute(task);
        }
        else {
            System.err.println("Current Device not set");
        }
    }


}
