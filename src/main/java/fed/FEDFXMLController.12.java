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
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

/**
 * JavaFX controller for channel setup and FCC sweep tests. The application field must be set
 * before any handler runs, because every handler reads application.device and
 * application.mvcController.
 */
public class FEDFXMLController implements Initializable {

    FED application;

    @FXML
    private CheckBox channelEnableDisable;
    @FXML
    private ComboBox<String> channelList;
    @FXML
    private TextField channelFrequency;
    @FXML
    private TextField channelDataRateMin;
    @FXML
    private TextField channelDataRateMax;
    @FXML
    private TextField channelDutyCycle;

    @FXML
    private Circle isChannelActive;
    @FXML
    private ComboBox<String> fccSpreadingFactor;
    @FXML
    private TextField fccPayload;

    /**
     * Starts as "off". The sweep start methods switch it to "on" and push it into fccPojo.
     */
    private String fccTestingActive="off";

    /**
     * Starts as "Center" and becomes "Sweep" once any sweep start method runs.
     */
    String fccActiveTestState="Center";


    /**
     * Failure handlers only print, with no retry, and leave the sweep state set to "Sweep".
     */
    class Fcc915SweepFailure implements EventHandler {
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }

    class Fcc868SweepFailure implements EventHandler {
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }

    /**
     * Starts a 915 sweep at 500 bandwidth. The model fields are filled before any command is
     * built, because each command gets only the DeviceModel and no values of its own. Fields
     * written after execute would not be part of this queue's setup.
     */
    void WideSweep915Start() {
        // Repeat methods leave this at "Sweep"; only the start methods set it.
        fccActiveTestState="Sweep";

        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();


        //Configure radio settings for FCC testing
        application.device.radioPojo.setTxAttempts("1");
        // Marks FCC testing as on in both this controller and the model. Nothing in this class
        // sets it back to "off".
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState(fccTestingActive);
        // Wide sweep uses 500; the 868 narrow sweep uses 125.
        application.device.radioPojo.setLoRaBandwidth("500");
        // The cast passes the raw combo value through. If no spreading factor is selected, null is
        // stored in the model.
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


        // The order of this list is the order handed to execute. Radio parameters come first, then
        // the transmit is bracketed by setPause before txData and setResume after it. Keep that
        // bracket intact when adding commands.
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


        // Handlers go in two lists. Note that execute takes the failure list before the success
        // list, the reverse of the order they are built in here.
        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler success915Sweep = new Fcc915SweepSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure915Sweep = new Fcc915SweepFailure();


        taskSuccess.add(success915Sweep);
        taskFailure.add(failure915Sweep);


        // The queue is only executed when a device model is present. Otherwise it is dropped with
        // a message and neither handler list runs.
        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        } else {
            System.err.println("Current Device not set");
        }
    }



    /**
     * Repeat step for the 915 sweep. It only re-sends the frequency and transmits again. It relies
     * on the modulation, bandwidth, spreading factor and payload set by WideSweep915Start, and
     * does not re-read the payload field or the spreading factor box.
     */
    void Sweep915Repeat() {
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);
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
        EventHandler success915Sweep = new Fcc915SweepSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure915Sweep = new Fcc915SweepFailure();


        taskSuccess.add(success915Sweep);
        taskFailure.add(failure915Sweep);


        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        } else {
            System.err.println("Current Device not set");
        }
    }



    /**
     * Same sequence as WideSweep868Start except the bandwidth, which is 125 here instead of 500.
     * Keep the two in step when changing either one.
     */
    void NarrowSweep868Start() {
        fccActiveTestState="Sweep";


        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();


        //Configure radio settings for FCC testing
        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState(fccTestingActive);
        application.device.radioPojo.setLoRaBandwidth("125");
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
        EventHandler success868Sweep = new Fcc868SweepSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure868Sweep = new Fcc868SweepFailure();


        taskSuccess.add(success868Sweep);
        taskFailure.add(failure868Sweep);


        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        } else {
            System.err.println("Current Device not set");
        }

    }

    /**
     * 868 wide sweep, the same sequence as the 915 start with 868 handlers, at 500 bandwidth.
     */
    void WideSweep868Start() {
        fccActiveTestState="Sweep";


        application.device.fccPojo.setFccPayload(fccPayload.getText());
        buildPayload();


        //Configure radio settings for FCC testing
        application.device.radioPojo.setTxAttempts("1");
        fccTestingActive = "on";
        application.device.fccPojo.setFccTestState(fccTestingActive);
        application.device.radioPojo.setLoRaBandwidth("500");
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
        EventHandler success868Sweep = new Fcc868SweepSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure868Sweep = new Fcc868SweepFailure();


        taskSuccess.add(success868Sweep);
        taskFailure.add(failure868Sweep);


        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        } else {
            System.err.println("Current Device not set");
        }

    }

    /**
     * Repeat step for both 868 sweeps. It does not know whether the narrow or wide start ran, so
     * it keeps whatever bandwidth that start left on the device.
     */
    void Sweep868Repeat() {
        ICommand setFreq = CommandFactory.getCommand(CommandFactory.sradiofreq);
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
        EventHandler success868Sweep = new Fcc868SweepSuccess();
        List<EventHandler> taskFailure = new ArrayList<>();
        EventHandler failure868Sweep = new Fcc868SweepFailure();


        taskSuccess.add(success868Sweep);
        taskFailure.add(failure868Sweep);


        if (currDev != null) {
            application.mvcController.execute(task, taskFailure, taskSuccess);
        } else {
            System.err.println("Current Device not set");
        }
    }


   
    @FXML
    void actionChannelSelected() {
        // Selecting a channel stores its id in the model first, since the get commands below only
        // receive the DeviceModel. With no selection, null is stored.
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


        List<ICommand> task = new ArrayList<>();
        task.add(getChannelFrequency);
        task.add(getChannelDataRate);
        //only add getChannelDutyCycle if 2483 is found in the version
        if (application.device.getVersion().contains("2483")) {
            task.add(getChannelDutyCycle);
        }
        task.add(getChannelStatus);
        if (currDev != null) {
            // Channel queries are run without success or failure handlers.
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    @FXML
    void actionChannelFrequency() {
        application.device.radioPojo.setChannelFrequency(channelFrequency.getText());
        ICommand setChannelFrequency = CommandFactory.getCommand(CommandFactory.setChannelFrequency);
        DeviceModel currDev = application.device;
        setChannelFrequency.setDataModel(currDev);


        List<ICommand> task = new ArrayList<>();
        task.add(setChannelFrequency);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }

    }

    @FXML
    void actionDataRateMinMax() {
        // Min and max are written together because a single setChannelDataRate command covers
        // both.
        application.device.radioPojo.setChannelDataRateMin(channelDataRateMin.getText());
        application.device.radioPojo.setChannelDataRateMax(channelDataRateMax.getText());

        ICommand setChannelDataRate = CommandFactory.getCommand(CommandFactory.setChannelDataRate);
        DeviceModel currDev = application.device;
        setChannelDataRate.setDataModel(currDev);


        List<ICommand> task = new ArrayList<>();
        task.add(setChannelDataRate);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }

    }

    @FXML
    void actionChannelDutyCycle() {
        application.device.radioPojo.setChannelDutyCycle(channelDutyCycle.getText());
        ICommand setChannelDutyCycle = CommandFactory.getCommand(CommandFactory.setChannelDutyCycle);
        DeviceModel currDev = application.device;
        setChannelDutyCycle.setDataModel(currDev);


        List<ICommand> task = new ArrayList<>();
        task.add(setChannelDutyCycle);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }

    }

    @FXML
    void actionConfigureChannel() {
        //first check if button is selected or not
        if (channelEnableDisable.isSelected()) {
            //only set if value has been updated from device
            if (application.device.updateValueFlag) {
                application.device.radioPojo.setChannelStatus("on");
            }
        } else {
            if (application.device.updateValueFlag) {
                application.device.radioPojo.setChannelStatus("off");
            }
        }
        // Field text is copied to the model as typed, with no parsing or range check here. An
        // empty field is sent as an empty value.
        application.device.radioPojo.setChannelFrequency(channelFrequency.getText());
        application.device.radioPojo.setChannelDataRateMin(channelDataRateMin.getText());
        application.device.radioPojo.setChannelDataRateMax(channelDataRateMax.getText());
        application.device.radioPojo.setChannelDutyCycle(channelDutyCycle.getText());


        ICommand setChannelFrequency = CommandFactory.getCommand(CommandFactory.setChannelFrequency);
        ICommand setChannelDataRate = CommandFactory.getCommand(CommandFactory.setChannelDataRate);
        ICommand setChannelDutyCycle = CommandFactory.getCommand(CommandFactory.setChannelDutyCycle);
        ICommand setChannelStatus = CommandFactory.getCommand(CommandFactory.setChannelStatus);

        DeviceModel currDev = application.device;
        setChannelFrequency.setDataModel(currDev);
        setChannelDataRate.setDataModel(currDev);
        setChannelDutyCycle.setDataModel(currDev);
        setChannelStatus.setDataModel(currDev);


        List<ICommand> task = new ArrayList<>();
        task.add(setChannelFrequency);
        task.add(setChannelDataRate);
        task.add(setChannelDutyCycle);
        task.add(setChannelStatus);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }

    }

    @FXML
    void actionChannelOnRange() {

    }

    @FXML
    void actionChannelOffRange() {

    }

    @FXML
    void actionChannelAllOff() {
        application.device.radioPojo.setChannelStatus("off");
        // Status is written to the model before dispatch, because the all-channel methods take
        // their value from the model. A version containing "2903" uses the 915 set, and any other
        // version, including unrecognised ones, falls back to 868.
        if (application.device.getVersion().contains("2903")) {
            channelAll915();
        } else {
            //unless it is a 2903, use the 868 channel set
            channelAll868();
        }
    }

    @FXML
    void actionChannelAllOn() {
        application.device.radioPojo.setChannelStatus("on");
        // Same rule as actionChannelAllOff: "2903" picks the 915 set, everything else the 868 set.
        if (application.device.getVersion().contains("2903")) {
            channelAll915();
        } else {
            //unless it is a 2903, use the 868 channel set
            channelAll868();
        }

    }

    @FXML
    void actionChannel8() {
        application.device.radioPojo.setChannelStatus("on");
        // Integer.parseInt throws NumberFormatException when the stored channel id is null or not
        // a number, so a channel has to be selected first. Ids above 7 fall outside the eight
        // channels channelJust8 sends, so the indicator turns red for them. Ids 0 to 7 leave the
        // fill unchanged.
        int checkId = Integer.parseInt(application.device.radioPojo.getChannelId());
        if (checkId > 7) {
            isChannelActive.setFill(Color.RED);
        }
        channelJust8();


    }

    /**
     * Queues one command for each of channels 0 to 7, all bound to the same DeviceModel. The
     * caller must set the channel status in the model before calling this.
     */
    void channelJust8() {
        ICommand setChannel0 = CommandFactory.getCommand(CommandFactory.setChannel0);
        ICommand setChannel1 = CommandFactory.getCommand(CommandFactory.setChannel1);
        ICommand setChannel2 = CommandFactory.getCommand(CommandFactory.setChannel2);
        ICommand setChannel3 = CommandFactory.getCommand(CommandFactory.setChannel3);
        ICommand setChannel4 = CommandFactory.getCommand(CommandFactory.setChannel4);
        ICommand setChannel5 = CommandFactory.getCommand(CommandFactory.setChannel5);
        ICommand setChannel6 = CommandFactory.getCommand(CommandFactory.setChannel6);
        ICommand setChannel7 = CommandFactory.getCommand(CommandFactory.setChannel7);


        DeviceModel currDev = application.device;
        setChannel0.setDataModel(currDev);
        setChannel1.setDataModel(currDev);
        setChannel2.setDataModel(currDev);
        setChannel3.setDataModel(currDev);
        setChannel4.setDataModel(currDev);
        setChannel5.setDataModel(currDev);
        setChannel6.setDataModel(currDev);
        setChannel7.setDataModel(currDev);


        List<ICommand> task = new ArrayList<>();
        task.add(setChannel0);
        task.add(setChannel1);
        task.add(setChannel2);
        task.add(setChannel3);
        task.add(setChannel4);
        task.add(setChannel5);
        task.add(setChannel6);
        task.add(setChannel7);


        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

}
