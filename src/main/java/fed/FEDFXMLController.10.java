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
 * Controller for the FCC transmit tests. Each action writes test settings into the shared device
 * model, builds a fixed list of radio commands bound to that model, and hands the list to the MVC
 * controller together with one success handler and one failure handler.
 */
public class FEDFXMLController implements Initializable {

    FED application;

    // fx:id's from javafx file follow;
    @FXML
    private ComboBox<String> fccSpreadingFactor;

    @FXML
    private TextField fccPayload;

    /**
     * Test loop flag. It is compared with "on", and every action sets it to "on" again. Any other
     * value stops the success handlers from starting another run.
     */
    private String fccTestingActive = "off";

    /**
     * Inner (non-static) class, so it can read fccTestingActive and call the action on the owning
     * controller instance.
     */
    class Fcc868WideLowSuccess implements EventHandler{
        public void handle(Event event){
            String onText="on";
            System.out.println("Event Successful");
            // repeat the test while testing is active
            if(fccTestingActive.equals(onText)) {
                actionFcc868WideLow();
            }

        }
    }

    /**
     * Only logs. A failed run never starts another one, so a failure ends the repeat loop.
     */
    class Fcc868WideLowFailure implements EventHandler{
        public void handle(Event event){
            System.out.println("Event Failure");
        }
    }

    @FXML
    void actionFcc868WideLow() {
        // The payload text is stored before buildPayload() runs.
        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();

        // A single attempt per run. Repetition comes from the success handler, not from retries.
        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState("on");

        // Wide test at 500 bandwidth on the low edge. 863000000 Hz is 3.5 MHz below the 866500000
        // Hz mid point (866.5 - 863 = 3.5).
        application.device.radioPojo.setLoRaBandwidth("500");
        application.device.radioPojo.setFrequencyWan("863000000");
        // ComboBox.getValue() returns null when nothing is selected, and that null is passed on
        // unchanged.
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

        // Every command is bound to the same DeviceModel whose fields were set above, so all of
        // them see this run's bandwidth, frequency, payload and spreading factor.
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

        // The list order is the execution order. Radio parameters come first, then the MAC pause
        // before txData and the MAC resume after it. Keep the pause and resume around the transmit
        // when inserting or reordering commands.
        List<ICommand> task= new ArrayList();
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

        List <EventHandler>taskSuccess = new ArrayList<>();
        EventHandler success868WideLow = new Fcc868WideLowSuccess();

        List <EventHandler>taskFailure = new ArrayList<>();
        EventHandler failure868WideLow = new Fcc868WideLowFailure();


        taskSuccess.add(success868WideLow);
        taskFailure.add(failure868WideLow);
        if(currDev!=null) {
            // The failure list is the second argument and the success list is the third. Keep this
            // order when editing the call.
            application.mvcController.execute(task, taskFailure, taskSuccess);
        }else {
            // currDev is only checked here. The setters above already go through
            // application.device.
            System.err.println("Current Device not set");
        }

    }

    /**
     * Same repeat rule as the low variant. A success starts actionFcc868WideMid again while
     * fccTestingActive is "on".
     */
    class Fcc868WideMidSuccess implements EventHandler{
        public void handle(Event event){
            String onText="on";
            System.out.println("Event Successful");
            // repeat the test while testing is active
            if(fccTestingActive.equals(onText)) {
                actionFcc868WideMid();
            }
        }
    }

    class Fcc868WideMidFailure implements EventHandler{
        public void handle(Event event){
            System.out.println("Event Failure");
        }
    }

    @FXML
    void actionFcc868WideMid() {
        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();

        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState("on");

        application.device.radioPojo.setLoRaBandwidth("500");
        // Mid channel. This is the same value as center868.
        application.device.radioPojo.setFrequencyWan("866500000");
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

        List<ICommand> task= new ArrayList();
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

        List <EventHandler>taskSuccess = new ArrayList<>();
        EventHandler success868WideMid = new Fcc868WideMidSuccess();

        List <EventHandler>taskFailure = new ArrayList<>();
        EventHandler failure868WideMid = new Fcc868WideMidFailure();


        taskSuccess.add(success868WideMid);
        taskFailure.add(failure868WideMid);
        if(currDev!=null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        }else {
            System.err.println("Current Device not set");
        }
    }


    /**
     * Same repeat rule. A success starts actionFcc868WideHigh again while fccTestingActive is
     * "on".
     */
    class Fcc868WideHighSuccess implements EventHandler{
        public void handle(Event event){
            String onText="on";
            System.out.println("Event Successful");
            // repeat the test while testing is active
            if(fccTestingActive.equals(onText)) {
                actionFcc868WideHigh();
            }

        }
    }

    class Fcc868WideHighFailure implements EventHandler{
        public void handle(Event event){
            System.out.println("Event Failure");
        }
    }

    @FXML
    void actionFcc868WideHigh() {
        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();

        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState("on");

        application.device.radioPojo.setLoRaBandwidth("500");
        // High edge. 870000000 Hz is 3.5 MHz above the 866500000 Hz mid point (870 - 866.5 = 3.5).
        application.device.radioPojo.setFrequencyWan("870000000");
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

        List<ICommand>task = new ArrayList<>();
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

        List <EventHandler>taskSuccess = new ArrayList<>();
        EventHandler success868WideHigh = new Fcc868WideHighSuccess();

        List <EventHandler>taskFailure = new ArrayList<>();
        EventHandler failure868WideHigh = new Fcc868WideHighFailure();


        taskSuccess.add(success868WideHigh);
        taskFailure.add(failure868WideHigh);
        if(currDev!=null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        }else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Only logs, so a failed hopping run is not restarted.
     */
    class Fcc868HoppingFailure implements EventHandler{
        public void handle(Event event){
            System.out.println("Event Failure");
        }
    }

    /**
     * Centre frequencies in Hz, stored as strings because the radio model setters take strings.
     */
    final  String center868 = "866500000";
    final String center915 = "914900000";
    final String centerText = "Center";
    /**
     * Starts as "Center". NarrowHopping868Start changes it to "Hopping".
     */
    String fccActiveTestState = centerText;
    /**
     * Index into the hopping sequence. Each hopping action resets it to 0, so every new test
     * starts from the beginning.
     */
    Integer FccTestingIndex = 0;

    @FXML
    void actionFccWideHopping() {
        // The index is reset before the band is chosen.
        FccTestingIndex = 0;
        // Based off the device type
        if(application.device.getVersion().contains("2903")){
            //Center 914900000
            application.device.radioPojo.setFrequencyWan(center915);
            // A version string containing "2903" selects the 915 band. Any other version falls
            // through to the 868 band.
            WideHopping915Start();
        }else{
            //Center 866500000
            application.device.radioPojo.setFrequencyWan(center868);
            application.device.radioPojo.setFrequencyWan(center868);
            WideHopping868Start();
        }
    }

    @FXML
    void actionFccNarrowHopping() {
        // The index is reset on every narrow hopping start.
        FccTestingIndex = 0;
        // Based off the device type
        if (application.device.getVersion().contains("2903")) {
            // 914.9MHz
            application.device.radioPojo.setFrequencyWan(center915);
            // Same "2903" version test as actionFccWideHopping picks the 915 band.
            NarrowHopping915Start();

        } else {
            // 866.5MHz
            application.device.radioPojo.setFrequencyWan(center868);
            application.device.radioPojo.setFrequencyWan(center868);
            NarrowHopping868Start();
        }

    }
    /**
     * Narrow 868 hopping run. It uses the same settings and command sequence as the wide actions
     * but leaves the frequency as it was set by the caller (center868 on entry from
     * actionFccNarrowHopping).
     */
    void NarrowHopping868Start(){
        // Marks the active test state as hopping instead of the initial "Center".
        fccActiveTestState = "Hopping";
        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();

        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState("on");

        // use narrow (125) bandwidth
        application.device.radioPojo.setLoRaBandwidth("125");
        // The narrow run uses 125 bandwidth, compared with 500 in the wide tests. The spreading
        // factor still comes from the combo box.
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

        // Same order rule as the wide tests: parameters first, then pause, txData, resume.
        List<ICommand> task= new ArrayList<>();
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

        List <EventHandler>taskSuccess = new ArrayList<>();
        // The success handler decides whether another hopping run follows.
        EventHandler success868Hopping = new Fcc868HoppingSuccess();
        List <EventHandler>taskFailure = new ArrayList<>();
        EventHandler failure868Hopping = new Fcc868HoppingFailure();

        taskSuccess.add(success868Hopping);
        taskFailure.add(failure868Hopping);
        if(currDev!=null) {
            // The failure list comes before the success list, as in the other actions.
            application.mvcController.execute(task, taskFailure,taskSuccess);
        }else {
            System.err.println("Current Device not set");
        }

    }

}
