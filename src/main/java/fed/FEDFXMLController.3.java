package fed;

import com.microchip.core.util.HexValidator;

import fed.model.DeviceModel;

import javafx.application.Platform;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TextField;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

public class FEDFXMLController implements Initializable {

    /**
     * Must be set before displayValues runs. Its device decides which model is shown, and its
     * version string picks the fcc915 or fcc868 button set.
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
    private TextField sync;
    @FXML
    private CheckBox channelEnableDisable;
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
    private TextField lineCheck;
    @FXML
    private TextField appKey;
    @FXML
    private TextField hwEUI;
    @FXML
    private ComboBox<String> dataRate;
    @FXML
    private ComboBox<String> selectGPIO;
    @FXML
    private ComboBox<String> selectGPIOMode;
    @FXML
    private TextField refreshBox;
    @FXML
    private Button gpioSetButton;
    @FXML
    private Button gpioGetButton;
    @FXML
    private TextField appsKey;
    @FXML
    private TextField nwksKey;
    @FXML
    private TextField rxDelayWindow2;
    @FXML
    private TextField appEUI;
    @FXML
    private TextField rxDelayWindow1;
    @FXML
    private TextField portNumber;
    @FXML
    private Button pauseButton;
    @FXML
    private Button resumeButton;
    @FXML
    private CheckBox autoReplay;
    @FXML
    private CheckBox adaptiveDataRate;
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
    private TextField vddVoltage;
    @FXML
    private TextField snrValue;
    @FXML
    private TextField radioTxData;
    @FXML
    private TextField txAttempts;
    @FXML
    private Button rxContinuous;
    @FXML
    private TextField receiveWindowLength;
    @FXML
    private Button rxWindowButton;
    @FXML
    private TextField nvmAddress;
    @FXML
    private TextField nvmData;
    @FXML
    private ComboBox<String> fccSpreadingFactor;
    @FXML
    private TextField fccPayload;
    @FXML
    private Label fccPayloadLabel;
    @FXML
    private Label fccSpreadingFactorLabel;
    @FXML
    private Button fccStopTestButton;
    @FXML
    private Button fccStopCustomTestButton;
    @FXML
    private Button fccStopCWTestButton;
    @FXML
    private Button fccCustomStart;
    @FXML
    private Button fccNarrowHopping;
    @FXML
    private Button fccNarrowSweep;
    @FXML
    private Button fccWideHopping;
    @FXML
    private Button fccWideSweep;
    @FXML
    private Button fcc915CwLow;
    @FXML
    private Button fcc915CwMid;
    @FXML
    private Button fcc915CwHigh;
    @FXML
    private Button fcc915NarrowLow;
    @FXML
    private Button fcc915NarrowMid;
    @FXML
    private Button fcc915NarrowHigh;
    @FXML
    private Button fcc915WideLow;
    @FXML
    private Button fcc915WideMid;
    @FXML
    private Button fcc915WideHigh;
    @FXML
    private Button fcc868CwLow;
    @FXML
    private Button fcc868CwMid;
    @FXML
    private Button fcc868CwHigh;
    @FXML
    private Button fcc868NarrowLow;
    @FXML
    private Button fcc868NarrowMid;
    @FXML
    private Button fcc868NarrowHigh;
    @FXML
    private Button fcc868WideLow;
    @FXML
    private Button fcc868WideMid;
    @FXML
    private Button fcc868WideHigh;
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
    @FXML
    private TextField lastRxMessage;

    /**
     * Its valid count is reset whenever the radio tab is refreshed: 1 for "digout" and for any
     * unknown mode, 8 for "ana".
     */
    HexValidator validatorGPIO = new HexValidator();

    /**
     * Refreshes only the controls of the tab named by dev.radioPojo.getDeviceTab(). Models whose
     * device name differs from the application's current device are ignored. Every getter compared
     * with equals or switched on must return a non-null string, or the refresh throws on the FX
     * thread.
     */
    public void displayValues(DeviceModel dev) {
        // These locals must stay final and be initialised with literals. That makes them
        // compile-time constants, which Java requires for string case labels in the switches
        // below.
        final String onText = "on";
        final String customText = "Custom";
        final String offText = "off";
        final String noneText = "on";
        final String pauseText = "pause";
        final String digText = "digout";
        final String anaText = "ana";
        final String macTabText = "mac";
        final String radioTabText = "radio";
        final String channelTabText = "channel";
        final String fccTabText = "fcc";
        final String dfuTabText = "dfu";

        // compareTo returning 0 means the names are equal. Updates for any other device are
        // dropped, so a background device cannot overwrite what is on screen.
        if (dev.getDeviceName().compareTo(application.device.getDeviceName()) == 0) {
            // JavaFX controls may only be touched on the FX Application Thread. runLater queues
            // the update there, so callers on other threads can call this method.
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    // Most text fields save the caret before setText and restore it afterwards.
                    // Periodic refreshes then do not move the caret out from under a user who is
                    // typing in the field.
                    int tempCaret;
                    // A switch on a null String throws NullPointerException. A tab name that
                    // matches no case updates nothing, because there is no default branch.
                    switch (dev.radioPojo.getDeviceTab()) {
                        case macTabText:
                            lastRxMessage.setText(dev.wanPojo.getLastRxMsg());
                            tempCaret = hwEUI.getCaretPosition();
                            hwEUI.setText(dev.wanPojo.getHwEUI());
                            hwEUI.positionCaret(tempCaret);

                            tempCaret = appKey.getCaretPosition();
                            appKey.setText(dev.wanPojo.getAppKey());
                            appKey.positionCaret(tempCaret);

                            tempCaret = appEUI.getCaretPosition();
                            appEUI.setText(dev.wanPojo.getAppEUI());
                            appEUI.positionCaret(tempCaret);

                            tempCaret = nwksKey.getCaretPosition();
                            nwksKey.setText(dev.wanPojo.getNwksKey());
                            nwksKey.positionCaret(tempCaret);

                            tempCaret = appsKey.getCaretPosition();
                            appsKey.setText(dev.wanPojo.getAppsKey());
                            appsKey.positionCaret(tempCaret);

                            tempCaret = devAddr.getCaretPosition();
                            devAddr.setText(dev.wanPojo.getDevAddr());
                            devAddr.positionCaret(tempCaret);

                            tempCaret = portNumber.getCaretPosition();
                            portNumber.setText(dev.wanPojo.getPortNumber());
                            portNumber.positionCaret(tempCaret);

                            tempCaret = data.getCaretPosition();
                            data.setText(dev.wanPojo.getData());
                            data.positionCaret(tempCaret);

                            tempCaret = minBatteryLevel.getCaretPosition();
                            minBatteryLevel.setText(dev.wanPojo.getMinimumBatteryLevel());
                            minBatteryLevel.positionCaret(tempCaret);

                            tempCaret = lineCheck.getCaretPosition();
                            lineCheck.setText(dev.wanPojo.getLinkCheck());
                            lineCheck.positionCaret(tempCaret);

                            tempCaret = rxDelayWindow1.getCaretPosition();
                            rxDelayWindow1.setText(dev.wanPojo.getRxDelayWindow1());
                            rxDelayWindow1.positionCaret(tempCaret);

                            rxDelayWindow2.setText(dev.wanPojo.getRxDelayWindow2());

                            tempCaret = retransmissionAttempts.getCaretPosition();
                            retransmissionAttempts.setText(dev.wanPojo.getRetransmissionAttempts());
                            retransmissionAttempts.positionCaret(tempCaret);

                            tempCaret = sync.getCaretPosition();
                            sync.setText(dev.wanPojo.getSync());
                            sync.positionCaret(tempCaret);
                            // When the switch reads "pause", the resume button replaces the pause
                            // button. Any other value shows the pause button. Exactly one of the
                            // two is visible and enabled at a time.
                            if (dev.wanPojo.getPauseResumeSwitch().equals(pauseText)) {
                                pauseButton.setDisable(true);
                                pauseButton.setVisible(false);
                                resumeButton.setDisable(false);
                                resumeButton.setVisible(true);
                            } else {
                                pauseButton.setDisable(false);
                                pauseButton.setVisible(true);
                                resumeButton.setDisable(true);
                                resumeButton.setVisible(false);
                            }

                            if (dev.radioPojo.getAutoReplay().equals(onText)) {
                                autoReplay.setSelected(true);
                            } else {
                                autoReplay.setSelected(false);
                            }
                            // With ADR "on", the data rate box is locked and its value is left as
                            // it was. Only with ADR off is it refreshed from the model and made
                            // editable here.
                            if (dev.radioPojo.getADR().equals(onText)) {
                                adaptiveDataRate.setSelected(true);
                                dataRate.setDisable(true);
                                dataRate.setEditable(false);
                            } else {
                                adaptiveDataRate.setSelected(false);
                                dataRate.setDisable(false);
                                dataRate.setEditable(true);
                                dataRate.setValue(dev.radioPojo.getDataRate());
                            }

                            break;
                        case radioTabText:
                            // While the radio action is "on", every tab is disabled, including the
                            // radio tab itself, and so are the transmit and receive controls. A
                            // second radio operation cannot be started from the UI until the model
                            // reports the action as finished.
                            if (dev.radioPojo.getRadioAction().equals(onText)) {
                                loraWANTab.setDisable(true);
                                radioTab.setDisable(true);
                                macChannelsTab.setDisable(true);
                                fccTab.setDisable(true);
                                dfuTab.setDisable(true);
                                radioTxData.setDisable(true);
                                txAttempts.setDisable(true);
                                rxContinuous.setDisable(true);
                                rxWindowButton.setDisable(true);
                                receiveWindowLength.setDisable(true);
                                receiveWindowLength.setEditable(false);
                            } else {
                                loraWANTab.setDisable(false);
                                radioTab.setDisable(false);
                                macChannelsTab.setDisable(false);
                                fccTab.setDisable(false);
                                dfuTab.setDisable(false);
                                radioTxData.setDisable(false);
                                txAttempts.setDisable(false);
                                rxContinuous.setDisable(false);
                                rxWindowButton.setDisable(false);
                                receiveWindowLength.setDisable(false);
                                receiveWindowLength.setEditable(true);
                            }
                            // VDD voltage and SNR are overwritten without saving the caret. Fields
                            // without caret handling are replaced outright on every refresh.
                            vddVoltage.setText(dev.radioPojo.getVddVoltage());
                            txPower.setValue(dev.radioPojo.getTxPower());
                            radioLoraBandwidth.setValue(dev.radioPojo.getLoraBandwidth());
                            radioRxBandwidth.setValue(dev.radioPojo.getRxBandwidth());
                            radioAfcBandwidth.setValue(dev.radioPojo.getAfcBandwidth());

                            tempCaret = radioFrequency.getCaretPosition();
                            radioFrequency.setText(dev.radioPojo.getFrequency());
                            radioFrequency.positionCaret(tempCaret);

                            tempCaret = radioFrequencyDeviation.getCaretPosition();
                            radioFrequencyDeviation.setText(dev.radioPojo.getFrequencyDeviation());
                            radioFrequencyDeviation.positionCaret(tempCaret);

                            tempCaret = radioFskBitRate.getCaretPosition();
                            radioFskBitRate.setText(dev.radioPojo.getFskBitRate());
                            radioFskBitRate.positionCaret(tempCaret);

                            tempCaret = radioPreambleLength.getCaretPosition();
                            radioPreambleLength.setText(dev.radioPojo.getPreambleLength());
                            radioPreambleLength.positionCaret(tempCaret);

                            gaussBt.setValue(dev.radioPojo.getGaussBt());
                            if (dev.radioPojo.getCrcOn().equals(onText)) {
                                radioCrc.setSelected(true);
                            } else {
                                radioCrc.setSelected(false);
                            }
                            errorCoding.setValue(dev.radioPojo.getErrorCoding());
                            radioModulation.setValue(dev.radioPojo.getOperationModulation());
                            if (dev.radioPojo.getIqiStatus().equals(onText)) {
                                iqInvert.setSelected(true);
                            } else {
                                iqInvert.setSelected(false);
                            }

                            tempCaret = radioWatchDogTimer.getCaretPosition();
                            radioWatchDogTimer.setText(dev.radioPojo.getWatchDogTimer());
                            radioWatchDogTimer.positionCaret(tempCaret);

                            radioSpreadingFactor.setValue(dev.radioPojo.getSpreadingFactor());

                            tempCaret = radioSyncWord.getCaretPosition();
                            radioSyncWord.setText(dev.radioPojo.getSyncWord());
                            radioSyncWord.positionCaret(tempCaret);

                            snrValue.setText(dev.radioPojo.getSnr());

                            tempCaret = nvmAddress.getCaretPosition();
                            nvmAddress.setText(dev.radioPojo.getNvmAddress());
                            nvmAddress.positionCaret(tempCaret);

                            tempCaret = nvmData.getCaretPosition();
                            nvmData.setText(dev.radioPojo.getNvmData());
                            nvmData.positionCaret(tempCaret);

                            tempCaret = radioSleep.getCaretPosition();
                            radioSleep.setText(dev.radioPojo.getSleep());
                            radioSleep.positionCaret(tempCaret);
                            selectGPIO.setValue(dev.radioPojo.getSelectGPIO());
                            selectGPIOMode.setValue(dev.radioPojo.getSelectGPIOMode());

                            tempCaret = refreshBox.getCaretPosition();
                            refreshBox.setText(dev.radioPojo.getRefreshBox());
                            refreshBox.positionCaret(tempCaret);
                            // In this tab the data rate box is always refreshed from the model,
                            // whatever the ADR setting.
                            dataRate.setValue(dev.radioPojo.getDataRate());

                            // The GPIO mode sets three things: how many characters the validator
                            // accepts, whether the refresh box can be typed in, and which one of
                            // the set/get buttons is visible and enabled.
                            switch (dev.radioPojo.getSelectGPIOMode()) {
                                // Digital output: the user writes a single value and sends it with
                                // the set button.
                                case digText:
                                    validatorGPIO.setValidCount(1);
                                    refreshBox.setEditable(true);
                                    gpioSetButton.setVisible(true);
                                    gpioGetButton.setVisible(false);
                                    gpioSetButton.setDisable(false);
                                    gpioGetButton.setDisable(true);
                                    break;
                                // Analog: the box is read-only, filled by the get button, and the
                                // validator accepts up to 8 characters.
                                case anaText:
                                    validatorGPIO.setValidCount(8);
                                    refreshBox.setEditable(false);
                                    gpioSetButton.setVisible(false);
                                    gpioGetButton.setVisible(true);
                                    gpioSetButton.setDisable(true);
                                    gpioGetButton.setDisable(false);
                                    break;
                                // Any other mode, including an empty one, is handled as a
                                // read-only single-character input with only the get button.
                                default:
                                    validatorGPIO.setValidCount(1);
                                    refreshBox.setEditable(false);
                                    gpioSetButton.setVisible(false);
                                    gpioGetButton.setVisible(true);
                                    gpioSetButton.setDisable(true);
                                    gpioGetButton.setDisable(false);
                                    break;
                            }

                            break;
                        case channelTabText:
                            tempCaret = channelFrequency.getCaretPosition();
                            channelFrequency.setText(dev.radioPojo.getChannelFrequency());
                            channelFrequency.positionCaret(tempCaret);

                            tempCaret = channelDataRateMin.getCaretPosition();
                            channelDataRateMin.setText(dev.radioPojo.getChannelDataRateMin());
                            channelDataRateMin.positionCaret(tempCaret);

                            tempCaret = channelDataRateMax.getCaretPosition();
                            channelDataRateMax.setText(dev.radioPojo.getChannelDataRateMax());
                            channelDataRateMax.positionCaret(tempCaret);

                            tempCaret = channelDutyCycle.getCaretPosition();
                            channelDutyCycle.setText(dev.radioPojo.getChannelDutyCycle());
                            channelDutyCycle.positionCaret(tempCaret);

                            if (dev.radioPojo.getChannelFrequency().equals(onText)
                                    || dev.radioPojo.getChannelDutyCycle().equals(onText)
                                    || dev.radioPojo.getChannelDataRateMin().equals(onText)
                                    || dev.radioPojo.getChannelDataRateMax().equals(onText)) {
                                channelEnableDisable.setDisable(true);

                            } else {
                                channelEnableDisable.setDisable(false);
                            }
                            // Only the exact string "on" counts as an active channel. Every other
                            // value paints the indicator red and clears the checkbox.
                            if (dev.radioPojo.getChannelStatus().equals("on")) {
                                isChannelActive.setFill(Color.GREEN);
                                channelEnableDisable.setSelected(true);
                            } else {
                                isChannelActive.setFill(Color.RED);
                                channelEnableDisable.setSelected(false);
                            }

                            break;
                        case fccTabText:
                            // Idle means the CW state is not "on" and the test state is neither
                            // "on" nor "Custom". Only then are the test start buttons and the
                            // spreading factor and payload inputs offered.
                            if (dev.fccPojo.getFccCwState().equals(onText) == false && dev.fccPojo.getFccTestState().equals(onText) == false && dev.fccPojo.getFccTestState().equals(customText) == false) {
                                fccStopTestButton.setVisible(false);
                                fccStopTestButton.setDisable(true);
                                fccCustomStart.setVisible(true);
                                fccCustomStart.setDisable(false);
                                fccStopCustomTestButton.setVisible(false);
                                fccStopCustomTestButton.setDisable(true);
                                fccStopCWTestButton.setVisible(false);
                                fccNarrowHopping.setDisable(false);
                                fccNarrowSweep.setDisable(false);
                                fccWideHopping.setDisable(false);
                                fccWideSweep.setDisable(false);
                                fccCustomStart.setDisable(false);
                                fccSpreadingFactor.setDisable(false);
                                fccPayload.setDisable(false);
                                fccSpreadingFactor.setVisible(true);
                                fccPayload.setVisible(true);
                                fccSpreadingFactorLabel.setVisible(true);
                                fccPayloadLabel.setVisible(true);
                                // A version string containing "2903" selects the fcc915 button
                                // set; any other version selects the fcc868 set. Only the chosen
                                // set is touched, and the other set keeps whatever state it
                                // already had.
                                if (application.device.getVersion().contains("2903")) {
                                    fcc915CwLow.setDisable(false);
                                    fcc915CwMid.setDisable(false);
                                    fcc915CwHigh.setDisable(false);
                                    fcc915NarrowLow.setDisable(false);
                                    fcc915NarrowMid.setDisable(false);
                                    fcc915NarrowHigh.setDisable(false);
                                    fcc915WideLow.setDisable(false);
                                    fcc915WideMid.setDisable(false);
                                    fcc915WideHigh.setDisable(false);
                                } else {
                                    fcc868CwLow.setDisable(false);
                                    fcc868CwMid.setDisable(false);
                                    fcc868CwHigh.setDisable(false);
                                    fcc868NarrowLow.setDisable(false);
                                    fcc868NarrowMid.setDisable(false);
                                    fcc868NarrowHigh.setDisable(false);
                                    fcc868WideLow.setDisable(false);
                                    fcc868WideMid.setDisable(false);
                                    fcc868WideHigh.setDisable(false);
                                }
                            } else {
                                // While any FCC test or CW transmission runs, the other tabs are
                                // locked. The FCC tab stays enabled so the running test can still
                                // be stopped.
                                loraWANTab.setDisable(true);
                                macChannelsTab.setDisable(true);
                                fccTab.setDisable(false);
                                radioTab.setDisable(true);
                                dfuTab.setDisable(true);
                                // The test state picks which stop button is shown. "on" shows the
                                // general stop button, and "Custom" swaps the custom start button
                                // for its stop button. Any other value shows no test stop button.
                                switch (dev.fccPojo.getFccTestState()) {
                                    case onText:
                                        fccStopTestButton.setVisible(true);
                                        fccStopTestButton.setDisable(false);
                                        fccCustomStart.setVisible(true);
                                        fccStopCustomTestButton.setVisible(false);
                                        fccCustomStart.setDisable(true);
                                        fccStopCustomTestButton.setDisable(true);
                                        break;
                                    case customText:
                                        fccStopTestButton.setVisible(false);
                                        fccStopTestButton.setDisable(true);
                                        fccCustomStart.setVisible(false);
                                        fccStopCustomTestButton.setVisible(true);
                                        fccCustomStart.setDisable(true);
                                        fccStopCustomTestButton.setDisable(false);
                                        break;
                                    default:
                                        fccStopTestButton.setVisible(false);
                                        fccStopTestButton.setDisable(true);
                                        fccCustomStart.setVisible(true);
                                        fccCustomStart.setDisable(false);
                                        fccStopCustomTestButton.setVisible(false);
                                        fccStopCustomTestButton.setDisable(true);
                                        break;
                                }
                                // The CW stop button is handled apart from the test state, so it
                                // can be shown together with either test stop button.
                                if (dev.fccPojo.getFccCwState().equals(onText)) {
                                    fccStopCWTestButton.setVisible(true);
                                    fccStopCWTestButton.setDisable(false);
                                } else {
                                    fccStopCWTestButton.setVisible(false);
                                    fccStopCWTestButton.setDisable(true);
                                }
                                // Every start control is disabled while something is running, even
                                // if the switch above just enabled the custom start button. This
                                // line runs after the switch and therefore wins.
                                fccNarrowHopping.setDisable(true);
                                fccNarrowSweep.setDisable(true);
                                fccWideHopping.setDisable(true);
                                fccWideSweep.setDisable(true);
                                fccCustomStart.setDisable(true);
                                fccSpreadingFactor.setDisable(true);
                                fccPayload.setDisable(true);
                                fccSpreadingFactor.setVisible(false);
                                fccPayload.setVisible(false);
                                fccSpreadingFactorLabel.setVisible(false);
                                fccPayloadLabel.setVisible(false);
                                if (application.device.getVersion().contains("2903")) {
                                    fcc915CwLow.setDisable(true);
                                    fcc915CwMid.setDisable(true);
                                    fcc915CwHigh.setDisable(true);
                                    fcc915NarrowLow.setDisable(true);
                                    fcc915NarrowMid.setDisable(true);
                                    fcc915NarrowHigh.setDisable(true);
                                    fcc915WideLow.setDisable(true);
                                    fcc915WideMid.setDisable(true);
                                    fcc915WideHigh.setDisable(true);
                                } else {
                                    fcc868CwLow.setDisable(true);
                                    fcc868CwMid.setDisable(true);
                                    fcc868CwHigh.setDisable(true);
                                    fcc868NarrowLow.setDisable(true);
                                    fcc868NarrowMid.setDisable(true);
                                    fcc868NarrowHigh.setDisable(true);
                                    fcc868WideLow.setDisable(true);
                                    fcc868WideMid.setDisable(true);
                                    fcc868WideHigh.setDisable(true);
                                }
                            }

                            break;
                        // The DFU tab has no fields refreshed from the model.
                        case dfuTabText:

                            break;
                    }
                }
            });
        }
    }
}
