package fed;
import com.microchip.core.util.HexValidator;

import fed.model.DeviceModel;
import java.util.HashMap;
import java.util.Map;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.AnchorPane;
import javafx.scene.shape.Circle;
import javafx.stage.FileChooser;

import lora.JavaFXTextFieldChangeListener;
import com.microchip.core.util.FrequencyValidator;
import com.microchip.core.util.HexOnlyValidator;
import com.microchip.core.util.IPValidator;
import fed.model.IDeviceModel;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ResourceBundle;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Toggle;
import observers.ALoraObserver;
import javafx.scene.paint.Color;
import commands.CommandFactory;
import commands.ICommand;
import java.util.List;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.util.Date;
import javafx.event.Event;
import server.SRW;
import java.io.File;
import java.util.prefs.Preferences;

/**
 * FXML controller of the FED application. Holds the FXML-injected controls,
 * the UI state fields and the application instance it was created with.
 */
public class FEDFXMLController implements Initializable {

    /**
     * Set once by the constructor and never reassigned here. It is package-private, so other
     * classes in the fed package can reach it directly.
     */
    FED application;


    public FEDFXMLController(FED application) {
        this.application = application;
    }


    @FXML
    private Label moduleVersion;
 // Label for appVersion
    @FXML
    private TextField devAddr;
 // Value injected by FXML devAddr TextField.

    @FXML
    private TextField data;
 // Value injected by FXML data TextField.

    @FXML
    private TextField minBatteryLevel;
 // Value injected by FXML min. battery level TextField.

    @FXML
    private TextField retransmissionAttempts;
 // Value injected by FXML retransmissionAttempts TextField.

    @FXML
    private TextField sync;
 // Value injected by FXML sync TextField.
    @FXML
    private CheckBox channelEnableDisable;
 // Value injected by FXML channelEnableDisable CheckBox.
    @FXML
    private ComboBox<String> channelList;
 // Value injected by FXML channelList ComboBox.
    @FXML
    private TextField channelFrequency;
 // Value injected by FXML channelFrequency TextField.
    @FXML
    private TextField channelDataRateMin;
 // Value injected by FXML channelDataRateMin TextField.
    @FXML
    private TextField channelDataRateMax;
 // Value injected by FXML channelDataRateMax TextField.
    @FXML
    private TextField channelDutyCycle;
 // Value injected by FXML channelDutyCycle TextField.
    @FXML
    private Circle isChannelActive;
 // Value injected by FXML isChannelActive Circle.
    @FXML
    private Label dutyCycleLabel;
 // Value injected by FXML dutyCycleLabel Label.

    @FXML
    private TextField lowChannelRange;
 // Value injected by FXML lowChannelRange TextField.
    @FXML
    private TextField highChannelRange;
 // Value injected by FXML highChannelRange TextField.

    @FXML
    private Button channelOnRange;
 // Value injected by FXML channelOnRange Button
    @FXML
    private Button channelOffRange;
 // Value injected by FXML channelOffRange Button
    @FXML
    private Button channelAllOff;
 // Value injected by FXML channelAllOff Button
    @FXML
    private Button channelAllOn;
 // Value injected by FXML channelAllOn Button

    @FXML
    private Button channel8;
 // Value injected by FXML channel8 Button
    @FXML
    private Button configAutoCreate;
 // Value injected by FXML configAutoCreate Button
    @FXML
    private Button clearLogButton;
 // Value injected by FXML clearLogButton Button

    @FXML
    private TextField lineCheck;
 // Value injected by FXML lineCheck TextField.
    @FXML
    private TextField appKey;
 // Value injected by FXML appKey TextField.
    @FXML
    private TextField hwEUI;
 // Value injected by FXML hwEUI TextField.

    @FXML
    private AnchorPane mainWindowPane;
 // Value injected by FXML mainWindowPane AnchorPane.
    @FXML
    private TextField rawCMD;

    @FXML
    private ComboBox<String> powerIndex;
 // power index combo box.
    @FXML
    private ComboBox<String> dataRate;
 // data rate combo box.
    @FXML
    private ComboBox<String> selectGPIO;
 // gpio select pin combo box.
    @FXML
    private ComboBox<String> selectGPIOMode;
 // gpio select read combo box.
    @FXML
    private TextField refreshBox;
 // textbox de atualizacao.
    @FXML
    private Button gpioSetButton;

    @FXML
    private Button gpioGetButton;

    @FXML
    private ComboBox<String> hwEUIOptions;
 // hardware EUI options combo box.
    /**
     * All radio buttons in this group share one selection. Selecting one clears the others.
     */
    @FXML
    private ToggleGroup serverSelection;
 // server selection toggle group.

    @FXML
    private MenuItem aboutMenu;
 // menu about item override.

    @FXML
    private TextField appsKey;
 // Value injected by FXML appsKey
    // TextField.
    @FXML
    private TextField nwksKey;
 // Value injected by FXML nwksKey
    // TextField.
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
    private ToggleButton onOffButton;


    // Radio Tab
    private String radioState = "off";

    @FXML
    private RadioButton abp;

    @FXML
    private RadioButton otaa;

    @FXML
    private CheckBox isConfirmed;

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


    // FCC test variables
    @FXML
    private ComboBox<String> fccSpreadingFactor;

    @FXML
    private TextField fccPayload;

    @FXML
    private Label fccPayloadLabel;

    @FXML
    private Label fccSpreadingFactorLabel;

    @FXML
    private ComboBox<String> fccCustomMode;

    @FXML
    private ComboBox<String> fccCustomSpreadingFactor;

    @FXML
    private TextField fccCustomPayload;

    @FXML
    private TextField fccCustomFrequency;

    @FXML
    private ComboBox<String> fccCustomBandWidth;

    /**
     * Fixed, hopping and sweep are radio buttons, so only one custom mode is meant to be selected
     * at a time.
     */
    @FXML
    private RadioButton fccCustomFixed;

    @FXML
    private RadioButton fccCustomHopping;

    @FXML
    private RadioButton fccCustomSweep;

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


    /**
     * Kept as a string with the same "off" starting value as radioState.
     */
    private String fccTestingActive = "off";

    /**
     * Starts as "none", meaning no test case has been picked yet.
     */
    private String fccTestingCase = "none";


    @FXML
    private TabPane tabPane;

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
    private TextField selectedFile;

    @FXML
    private Button fileBrowseButton;


    @FXML
    private ComboBox<String> stopBits;

    @FXML
    private ComboBox<String> dataBits;

    @FXML
    private ComboBox<String> parity;


    @FXML
    private ComboBox<String> baudRate;


    /**
     * Built once with the controller and reused for every browse, so settings made on it carry
     * over between dialogs.
     */
    FileChooser fileOpenDialog = new FileChooser();


    @FXML
    private ProgressIndicator progressIndicator;

    @FXML
    private Button buttonUpdateFw;


    // firmware update
    @FXML
    private Label labelUpdateFw;


    @FXML
    private TextArea deviceConsole;

    @FXML
    private TextField sqlIP;
 // SQL server IP text field.
    @FXML
    private CheckBox isASCII;
 // if checkbox "ASCII hex" is selected then the hex is interpreted as ASCII.
    @FXML
    private TextField lastRxMessage;
 // gets the payload from the last RX message.

    HexValidator validatorGPIO = new HexValidator();
 // to validate the GPIO Tab Hex values.

    /**
     * TextField does not override equals or hashCode, so keys match by instance identity, not by
     * text. There is at most one listener entry per field. Putting a second listener for the same
     * field replaces the earlier entry in the map.
     */
    Map<TextField, JavaFXTextFieldChangeListener<DeviceModel>> changeListener = new HashMap<>();


    // device console row bookkeeping
    static int consoleRowCount = 1;

    /**
     * Static and not final, so the cap is shared by all instances and can be changed at run time.
     * The starting value is 100 rows.
     */
    static int MAX_CONSOLE_SIZE = 100;


    /**
     * Runs once, after the FXML fields are injected. Steps that depend on the module run only when
     * getVersion() contains "2903" or "2483". Any other version skips those branches and leaves
     * the affected validators, lists and buttons at their defaults.
     */
    public void initialize(URL url, ResourceBundle rb) {

        // Same 32-bit cap as validatorHexOnly4, but used only by the data field, where the ASCII
        // checkbox removes this validator and later restores it.
        HexOnlyValidator validatorFickle = new HexOnlyValidator();
        validatorFickle.setMaxBitCount(32);
        validatorFickle.setMinBitCount(0);

        HexOnlyValidator validatorHexOnly16 = new HexOnlyValidator();
        // 128 bits is 16 bytes, or 32 hex digits. Used for nwksKey, appsKey and appKey.
        validatorHexOnly16.setMaxBitCount(128);
        validatorHexOnly16.setMinBitCount(0);

        HexOnlyValidator validatorHexOnly8 = new HexOnlyValidator();
        // 64 bits is 8 bytes, or 16 hex digits. Used for hwEUI and appEUI.
        validatorHexOnly8.setMaxBitCount(64);
        validatorHexOnly8.setMinBitCount(0);

        HexOnlyValidator validatorHexOnly4 = new HexOnlyValidator();
        // 32 bits is 4 bytes, or 8 hex digits. Used for devAddr.
        validatorHexOnly4.setMaxBitCount(32);
        validatorHexOnly4.setMinBitCount(0);

        HexOnlyValidator validatorHexOnly2 = new HexOnlyValidator();
        // 16 bits is 2 bytes, or 4 hex digits. Used for nvmAddress.
        validatorHexOnly2.setMaxBitCount(16);
        validatorHexOnly2.setMinBitCount(0);

        HexOnlyValidator validatorHexOnly1 = new HexOnlyValidator();
        // 8 bits is 1 byte, or 2 hex digits. Used for sync, radioSyncWord and nvmData.
        validatorHexOnly1.setMaxBitCount(8);
        validatorHexOnly1.setMinBitCount(0);

        // validatorGPIO is a field. It is configured here and used only by refreshBox below.
        validatorGPIO.setValidCount(8);

        // Most of these instances are shared by several fields, so changing a count changes every
        // field that uses that instance.
        HexValidator validatorHexData = new HexValidator();
        validatorHexData.setValidCount(100);

        HexValidator validatorHex16 = new HexValidator();
        validatorHex16.setValidCount(16);

        HexValidator validatorHex8 = new HexValidator();
        validatorHex8.setValidCount(8);

        HexValidator validatorPayload = new HexValidator();
        validatorPayload.setValidCount(7);

    
        HexValidator validatorDataRate = new HexValidator();

        FrequencyValidator validatorFrequency = new FrequencyValidator();

        // Data rate and frequency limits are set per module. If the version contains neither
        // string, validatorDataRate keeps its default valid count and validatorFrequency keeps its
        // default limits, yet both are still attached to fields below.
        if (application.device.getVersion().contains("2903")) {
            validatorDataRate.setValidCount(2);
            // Limits are in hertz: 902000000 to 928000000 is 902 MHz to 928 MHz. The low range
            // repeats the main range for this module. Every limit here is below Integer.MAX_VALUE
            // (2147483647), so Integer can hold them.
            Integer maxSize = 928000000;
            Integer minSize = 902000000;
            Integer maxLowSize = 928000000;
            Integer minLowSize = 902000000;
            validatorFrequency.setMaxFreq(maxSize);
            validatorFrequency.setMinFreq(minSize);
            validatorFrequency.setLowMaxFreq(maxLowSize);
            validatorFrequency.setLowMinFreq(minLowSize);
        } else if (application.device.getVersion().contains("2483")) {
            validatorDataRate.setValidCount(3);
            // The main range is 863 MHz to 870 MHz. The low limits set a second range, 433050000
            // to 434790000 Hz, which is 433.05 MHz to 434.79 MHz.
            Integer maxSize = 870000000;
            Integer minSize = 863000000;
            Integer maxLowSize = 434790000;
            Integer minLowSize = 433050000;
            validatorFrequency.setMaxFreq(maxSize);
            validatorFrequency.setMinFreq(minSize);
            validatorFrequency.setLowMaxFreq(maxLowSize);
            validatorFrequency.setLowMinFreq(minLowSize);
        }
        // The label shows the version from application.getModel(), while every module branch here
        // tests application.device.getVersion().
        moduleVersion.setText(application.getModel().getVersion());
        // The user cannot type in these two fields.
        vddVoltage.setEditable(false);
        snrValue.setEditable(false);

        // Pattern used by every text field listener below. A null new value is ignored and the
        // style is left as it is. A valid value turns the field blue, stops the error animation
        // and is written through its setter, but only while device.updateValueFlag is set. An
        // invalid value turns the field red, restarts the animation and is not written, so the
        // model keeps its last valid value. With the flag cleared, edits are still validated and
        // restyled but never reach the model.
        JavaFXTextFieldChangeListener<DeviceModel> listener = new JavaFXTextFieldChangeListener<DeviceModel>(hwEUI, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    // The validator's return value, not newValue, is what gets written to the
                    // model.
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setHwEUI(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly8);
        // Each listener is recorded in changeListener under its own field before it is attached,
        // giving one map entry per field that has a listener.
        changeListener.put(hwEUI, listener);
        hwEUI.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(appEUI, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setAppEUI(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        // Shares the 64-bit validator with hwEUI.
        listener.setValidator(validatorHexOnly8);
        changeListener.put(appEUI, listener);
        appEUI.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(nwksKey, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setNwksKey(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        // nwksKey, appsKey and appKey share the 128-bit validator.
        listener.setValidator(validatorHexOnly16);
        changeListener.put(nwksKey, listener);
        nwksKey.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(appsKey, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setAppsKey(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly16);
        changeListener.put(appsKey, listener);
        appsKey.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(appKey, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setAppKey(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly16);
        changeListener.put(appKey, listener);
        appKey.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(devAddr, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setDevAddr(validatedValue);
                        }

                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        // devAddr is the only field using the 32-bit hex-only validator.
        listener.setValidator(validatorHexOnly4);
        changeListener.put(devAddr, listener);
        devAddr.textProperty().addListener(listener);

        // Unlike the other text field listeners, this one writes every valid address to wanPojo
        // whatever the value of updateValueFlag.
        JavaFXTextFieldChangeListener<DeviceModel> ipListener = new JavaFXTextFieldChangeListener<DeviceModel>(sqlIP, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        application.device.wanPojo.setSqlIp(validatedValue);
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        // Declared after ipListener. Inside the listener, validator is the inherited field, which
        // the next line sets to this instance.
        IPValidator validator = new IPValidator();
        ipListener.setValidator(validator);
        changeListener.put(sqlIP, ipListener);
        sqlIP.textProperty().addListener(ipListener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(portNumber, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setPortNumber(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHex8);
        changeListener.put(portNumber, listener);
        portNumber.textProperty().addListener(listener);

        JavaFXTextFieldChangeListener<DeviceModel> listenerFickle = new JavaFXTextFieldChangeListener<DeviceModel>(data, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    // no validator means the field takes plain ASCII text
                    if (this.validator != null) {
                        String validatedValue = this.validator.validate(newValue);
                        if (validatedValue != null) {
                            animation.stop();
                            textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                            if (application.device.updateValueFlag) {
                                // Writes the raw text of the field, not the validator's return
                                // value. This is true in both the hex and the ASCII path.
                                application.device.wanPojo.setData(data.getText());
                            }
                        } else {
                            textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                            animation.playFromStart();
                        }
                    } else {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (application.device.updateValueFlag) {
                            application.device.wanPojo.setData(data.getText());
                        }
                    }

                }
            }
        };
        listenerFickle.setValidator(validatorFickle);
        changeListener.put(data, listenerFickle);
        data.textProperty().addListener(listenerFickle);

        // Switches the data field between ASCII text and hex input.
        isASCII.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                // The handler is registered only on isASCII, so the event target is that checkbox.
                // The local name shadows the field of the same name.
                CheckBox isASCII = (CheckBox) event.getTarget();
                if (isASCII.isSelected()) {
                    data.setPromptText("Enter String");
                    // The validator is swapped before the text is cleared, so the emptied field is
                    // checked under the new mode rather than the old one.
                    listenerFickle.setValidator(null);
                } else {
                    data.setPromptText("0x");
                    listenerFickle.setValidator(validatorFickle);
                }
                // Drops text typed under the previous mode, which may not be valid under the new
                // one. If the field is already empty, setText("") fires no change event and
                // nothing is validated or written.
                data.setText("");

            }
        });

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(minBatteryLevel, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setMinimumBatteryLevel(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHex8);
        changeListener.put(minBatteryLevel, listener);
        minBatteryLevel.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(lineCheck, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setLinkCheck(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHex16);
        changeListener.put(lineCheck, listener);
        lineCheck.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(retransmissionAttempts, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setRetransmissionAttempts(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHex16);
        changeListener.put(retransmissionAttempts, listener);
        retransmissionAttempts.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(rxDelayWindow1, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setRxDelayWindow1(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHex16);
        changeListener.put(rxDelayWindow1, listener);
        rxDelayWindow1.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(sync, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.wanPojo.setSync(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        // sync is checked against the 8-bit cap.
        listener.setValidator(validatorHexOnly1);
        changeListener.put(sync, listener);
        sync.textProperty().addListener(listener);

        // channelFrequency gets a listener only when the version contains "2483". For any other
        // version, edits to it are never validated or written to radioPojo, and it has no entry in
        // changeListener.
        if (application.device.getVersion().contains("2483")) {
            listener = new JavaFXTextFieldChangeListener<DeviceModel>(channelFrequency, application.device) {
                @Override
                public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                    if (newValue != null) {
                        String validatedValue = validator.validate(newValue);
                        if (validatedValue != null) {
                            animation.stop();
                            textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                            if (device.updateValueFlag) {
                                device.radioPojo.setChannelFrequency(validatedValue);
                            }
                        } else {
                            textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                            animation.playFromStart();
                        }
                    }
                }
            };

            listener.setValidator(validatorFrequency);
            changeListener.put(channelFrequency, listener);
            channelFrequency.textProperty().addListener(listener);
        }

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(channelDataRateMin, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setChannelDataRateMin(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        // Min and max share one validator, so both follow the count set per module above.
        listener.setValidator(validatorDataRate);
        changeListener.put(channelDataRateMin, listener);
        channelDataRateMin.textProperty().addListener(listener);

        
        listener = new JavaFXTextFieldChangeListener<DeviceModel>(channelDataRateMax, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setChannelDataRateMax(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorDataRate);
        changeListener.put(channelDataRateMax, listener);
        channelDataRateMax.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(channelDutyCycle, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setChannelDutyCycle(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        // Shares validatorHex16 with most of the numeric radio and MAC fields.
        listener.setValidator(validatorHex16);
        changeListener.put(channelDutyCycle, listener);
        channelDutyCycle.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(fccPayload, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.fccPojo.setFccPayload(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        // fccPayload and fccCustomPayload share validatorPayload.
        listener.setValidator(validatorPayload);
        changeListener.put(fccPayload, listener);
        fccPayload.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(fccCustomFrequency, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.fccPojo.setFccCustomFrequency(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        // Uses the same per-module limits as radioFrequency and, for "2483", channelFrequency.
        listener.setValidator(validatorFrequency);
        changeListener.put(fccCustomFrequency, listener);
        fccCustomFrequency.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(fccCustomPayload, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.fccPojo.setFccCustomPayload(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorPayload);
        changeListener.put(fccCustomPayload, listener);
        fccCustomPayload.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(radioFrequency, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setFrequencyWan(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorFrequency);
        changeListener.put(radioFrequency, listener);
        radioFrequency.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(radioFrequencyDeviation, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setFreqDeviation(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorHex16);
        changeListener.put(radioFrequencyDeviation, listener);
        radioFrequencyDeviation.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(radioFskBitRate, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setFskBitRate(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorHex16);
        changeListener.put(radioFskBitRate, listener);
        radioFskBitRate.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(radioPreambleLength, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setRadioPreambleLength(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorHex16);
        changeListener.put(radioPreambleLength, listener);
        radioPreambleLength.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(radioWatchDogTimer, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setWatchDogTimer(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorHex16);
        changeListener.put(radioWatchDogTimer, listener);
        radioWatchDogTimer.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(radioSyncWord, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setSyncWan(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorHexOnly1);
        changeListener.put(radioSyncWord, listener);
        radioSyncWord.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(radioTxData, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setTxData(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        // radioTxData is the only field checked by validatorHexData.
        listener.setValidator(validatorHexData);
        changeListener.put(radioTxData, listener);
        radioTxData.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(txAttempts, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setTxAttempts(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHex16);
        changeListener.put(txAttempts, listener);
        txAttempts.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(receiveWindowLength, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setRxLength(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorHex16);
        changeListener.put(receiveWindowLength, listener);
        receiveWindowLength.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(radioSleep, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setRadioSleep(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorHex16);
        changeListener.put(radioSleep, listener);
        radioSleep.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(refreshBox, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setRefreshBox(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        // refreshBox is checked by validatorGPIO, not by one of the local validators.
        listener.setValidator(validatorGPIO);
        changeListener.put(refreshBox, listener);
        refreshBox.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(nvmAddress, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setNvmAddress(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        // nvmAddress takes up to 16 bits and nvmData, below, up to 8.
        listener.setValidator(validatorHexOnly2);
        changeListener.put(nvmAddress, listener);
        nvmAddress.textProperty().addListener(listener);

        listener = new JavaFXTextFieldChangeListener<DeviceModel>(nvmData, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            device.radioPojo.setNvmData(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };

        listener.setValidator(validatorHexOnly1);
        changeListener.put(nvmData, listener);
        nvmData.textProperty().addListener(listener);

        progressIndicator.setVisible(false);

        // Selection is cleared before the listener is attached, so picking any tab afterwards,
        // including the first one, is reported as a change and loads that tab's data.
        tabPane.getSelectionModel().clearSelection();
        
        tabPane.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Tab>() {
            @Override
            public void changed(ObservableValue<? extends Tab> observable, Tab oldValue, Tab newValue) {
                if (newValue != null) {
                    // Tabs are told apart by a substring of their id, tested in this order. A tab
                    // whose id contains none of these words sets the device tab to "dfu".
                    if (newValue.getId().contains("loraWANTab")) {
                        updateLORAWANData();
                        application.device.radioPojo.setDeviceTab("mac");
                    } else if (newValue.getId().contains("radioTab")) {
                        updateRadioTabData();
                        application.device.radioPojo.setDeviceTab("radio");
                    } else if (newValue.getId().contains("macChannelsTab")) {
                        updateChannelsTabData();
                        application.device.radioPojo.setDeviceTab("channel");
                    } else if (newValue.getId().contains("fccTab")) {
                        // The FCC tab refreshes the radio data first and then its own FCC data.
                        updateRadioTabData();
                        updateFccTabData();
                        application.device.radioPojo.setDeviceTab("fcc");
                    }
                    else {
                        application.device.radioPojo.setDeviceTab("dfu");
                    }
                    System.out.println(newValue.getId() + "Selected");
                }

            }
        });

        // Cleared before the listener is attached. The default chosen further down with select(2)
        // then fires this listener, so the default reaches dfuPojo when updateValueFlag is set.
        baudRate.getSelectionModel().clearSelection();
        baudRate.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    // The four serial settings listeners tolerate a null device, unlike the rest
                    // of initialize, which dereferences application.device directly.
                    if (application.device != null) {
                        if (application.device.updateValueFlag) {
                            application.device.dfuPojo.setBaudRate(newValue);
                        }
                    }
                    System.out.println("In Baud Rate Handler");
                }
            }
        });

        // Same pattern as baudRate: the default chosen by selectLast further down passes through
        // this listener.
        dataBits.getSelectionModel().clearSelection();
        dataBits.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    if (application.device != null) {
                        if (application.device.updateValueFlag) {
                            application.device.dfuPojo.setDataBits(newValue);
                        }
                    }
                    System.out.println("In Data Bits Handler");
                }
            }
        });

        // Same pattern: the default chosen by selectFirst further down passes through this
        // listener.
        stopBits.getSelectionModel().clearSelection();
        stopBits.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    if (application.device != null) {
                        if (application.device.updateValueFlag) {
                            application.device.dfuPojo.setStopBits(newValue);
                        }
                    }
                    System.out.println("In Stop Bits Handler");
                }
            }
        });

        // Same pattern: the default chosen by selectLast further down passes through this
        // listener.
        parity.getSelectionModel().clearSelection();
        parity.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    if (application.device != null) {
                        if (application.device.updateValueFlag) {
                            application.device.dfuPojo.setParity(newValue);
                        }
                    }
                    System.out.println("In Parity Handler");
                }
            }
        });

       
        // abp is selected before the listener is attached, so the start-up choice is never written
        // to wanPojo. The setDisable calls below reproduce the abp branch by hand and have to be
        // kept in step with it.
        ToggleGroup group2 = new ToggleGroup();
        otaa.setToggleGroup(group2);
        abp.setToggleGroup(group2);
        group2.selectToggle(abp);

        hwEUI.setDisable(true);
        appKey.setDisable(true);
        appEUI.setDisable(true);
        nwksKey.setDisable(false);
        appsKey.setDisable(false);
        devAddr.setDisable(false);

        group2.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {

            @Override
            public void changed(ObservableValue<? extends Toggle> observable, Toggle oldValue, Toggle newValue) {
                // JavaFX's Node.toString() includes the control's id, and a labeled control's
                // toString() also includes its text. The test therefore matches when either
                // contains "abp". Every other toggle is handled as OTAA.
                if (newValue.toString().contains("abp")) {
                    devAddr.setDisable(false);
                    nwksKey.setDisable(false);
                    appsKey.setDisable(false);
                    appKey.setDisable(true);
                    appEUI.setDisable(true);
                    hwEUI.setDisable(true);
                    // ABP enables devAddr and both session keys and disables appKey, appEUI and
                    // hwEUI. OTAA does the reverse and also disables configAutoCreate.
                    configAutoCreate.setDisable(false);
                    if (application.device.updateValueFlag) {
                        application.device.wanPojo.setServerMode("abp");
                    }
                } else {
                    devAddr.setDisable(true);
                    nwksKey.setDisable(true);
                    appsKey.setDisable(true);
                    appKey.setDisable(false);
                    appEUI.setDisable(false);
                    hwEUI.setDisable(false);
                    configAutoCreate.setDisable(true);
                    if (application.device.updateValueFlag) {
                        application.device.wanPojo.setServerMode("otaa");
                    }
                }

            }
        });

        // Model changes are shown through displayValues. Console output goes through printf below.
        application.device.addPropertyChangeListener(new ALoraObserver<DeviceModel>() {
            @Override
            public void handleEvent(DeviceModel value) {

                displayValues(value);
            }
        });

        application.device.addConsolePropertyChangeListener(new ALoraObserver<DeviceModel>() {
            @Override
            public void handleEvent(DeviceModel value) {

                printf(value);

            }
        });

        
        channelList.getItems().clear();

        // Attached before the list is filled, so the selectFirst call below fires it and sets the
        // opacity for channel 0.
        channelList.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    if (application.device.getVersion().contains("2903")) {
                        channelFrequency.setOpacity(0.6);
                    } else if (application.device.getVersion().contains("2483")) {
                        // Items are built with Integer.toString, so parseInt always succeeds here.
                        // For "2483", channels 0 to 2 get full opacity and channels 3 to 15 are
                        // dimmed. For "2903", every channel is dimmed.
                        if (Integer.parseInt(newValue) > 2) {
                            channelFrequency.setOpacity(0.6);
                        } else {
                            channelFrequency.setOpacity(1.0);

                        }
                    }
                }
            }
        });
        
        Collection<String> channels = new ArrayList<>();
        channels.clear();
        // For "2903": 64 channels (0 to 63), with the duty cycle hidden. For "2483": 16 channels
        // (0 to 15), with the duty cycle shown. Any other version gets an empty list, and
        // selectFirst selects nothing.
        if (application.device.getVersion().contains("2903")) {
            for (int i = 0; i < 64; i++) {
                channels.add(Integer.toString(i));
            }
            dutyCycleLabel.setVisible(false);
            channelDutyCycle.setVisible(false);
        } else if (application.device.getVersion().contains("2483")) {
            for (int i = 0; i < 16; i++) {
                channels.add(Integer.toString(i));
            }
            dutyCycleLabel.setVisible(true);
            channelDutyCycle.setVisible(true);
        }
        
        channelList.getItems().addAll(channels);
        channelList.getSelectionModel().selectFirst();

        
        snrValue.setEditable(false);

        // For "2903": 2 to 20. For "2483": -3 to 15. Each list has 19 entries. No default is
        // selected, and any other version leaves the list empty.
        if (application.device.getVersion().contains("2903")) {
            txPower.getItems().add("2");
            txPower.getItems().add("3");
            txPower.getItems().add("4");
            txPower.getItems().add("5");
            txPower.getItems().add("6");
            txPower.getItems().add("7");
            txPower.getItems().add("8");
            txPower.getItems().add("9");
            txPower.getItems().add("10");
            txPower.getItems().add("11");
            txPower.getItems().add("12");
            txPower.getItems().add("13");
            txPower.getItems().add("14");
            txPower.getItems().add("15");
            txPower.getItems().add("16");
            txPower.getItems().add("17");
            txPower.getItems().add("18");
            txPower.getItems().add("19");
            txPower.getItems().add("20");

        } else if (application.device.getVersion().contains("2483")) {
            txPower.getItems().add("-3");
            txPower.getItems().add("-2");
            txPower.getItems().add("-1");
            txPower.getItems().add("0");
            txPower.getItems().add("1");
            txPower.getItems().add("2");
            txPower.getItems().add("3");
            txPower.getItems().add("4");
            txPower.getItems().add("5");
            txPower.getItems().add("6");
            txPower.getItems().add("7");
            txPower.getItems().add("8");
            txPower.getItems().add("9");
            txPower.getItems().add("10");
            txPower.getItems().add("11");
            txPower.getItems().add("12");
            txPower.getItems().add("13");
            txPower.getItems().add("14");
            txPower.getItems().add("15");
        }

        gaussBt.getItems().add("1.0");
        gaussBt.getItems().add("0.5");
        gaussBt.getItems().add("0.3");

        radioSpreadingFactor.getItems().add("SF7");
        radioSpreadingFactor.getItems().add("SF8");
        radioSpreadingFactor.getItems().add("SF9");
        radioSpreadingFactor.getItems().add("SF10");
        radioSpreadingFactor.getItems().add("SF11");
        radioSpreadingFactor.getItems().add("SF12");

        errorCoding.getItems().add("4/5");
        errorCoding.getItems().add("4/6");
        errorCoding.getItems().add("4/7");
        errorCoding.getItems().add("4/8");

        radioModulation.getItems().add("FSK");
        radioModulation.getItems().add("LoRa");
        
        // Set after the listener is attached, so "1" passes through validatorPayload and, when
        // updateValueFlag is set, into fccPojo.
        fccCustomPayload.setText("1");
        fccCustomBandWidth.getItems().add("500");
        fccCustomBandWidth.getItems().add("250");
        fccCustomBandWidth.getItems().add("125");
        fccCustomBandWidth.getSelectionModel().select("125");   
        
        // Each default lies inside its module's range. 914900000 Hz is 914.9 MHz, within 902 to
        // 928 MHz. 866500000 Hz is 866.5 MHz, within 863 to 870 MHz. Unlike the other version
        // checks, every version not containing "2903" takes the second value.
        if (application.device.getVersion().contains("2903")) {
            fccCustomFrequency.setText("914900000");
        } else {
            fccCustomFrequency.setText("866500000");
        }

        // No toggle is preselected, so this listener first fires when the user picks one.
        ToggleGroup customFccGroup = new ToggleGroup();
        fccCustomFixed.setToggleGroup(customFccGroup);
        fccCustomHopping.setToggleGroup(customFccGroup);
        fccCustomSweep.setToggleGroup(customFccGroup);

        customFccGroup.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {

            @Override
            public void changed(ObservableValue<? extends Toggle> observable, Toggle oldValue, Toggle newValue) {
                // Matched by a substring of toString(), which includes the id and text. "CW" is
                // tested first, then "Narrow". Anything else sets "Wide", and that write happens
                // whatever the value of updateValueFlag.
                if (newValue.toString().contains("CW")) {
                    if (application.device.updateValueFlag) {
                        application.device.fccPojo.setFccCustomMethod("CW");
                    }
                } else if(newValue.toString().contains("Narrow")){
                    if (application.device.updateValueFlag) {
                        application.device.fccPojo.setFccCustomMethod("Narrow");
                    }
                } else {
                    application.device.fccPojo.setFccCustomMethod("Wide");
                }

            }
        });
        
        fccCustomMode.getItems().add("CW");
        fccCustomMode.getItems().add("Narrow");
        fccCustomMode.getItems().add("Wide");
        
        fccSpreadingFactor.getItems().add("SF7");
        fccSpreadingFactor.getItems().add("SF8");
        fccSpreadingFactor.getItems().add("SF9");
        fccSpreadingFactor.getItems().add("SF10");
        fccSpreadingFactor.getItems().add("SF11");
        fccSpreadingFactor.getItems().add("SF12");
        // Index 1 is "SF8", since indexes start at 0 with "SF7".
        fccSpreadingFactor.getSelectionModel().select(1);
        
        fccCustomSpreadingFactor.getItems().add("SF7");
        fccCustomSpreadingFactor.getItems().add("SF8");
        fccCustomSpreadingFactor.getItems().add("SF9");
        fccCustomSpreadingFactor.getItems().add("SF10");
        fccCustomSpreadingFactor.getItems().add("SF11");
        fccCustomSpreadingFactor.getItems().add("SF12");
        // Same default as fccSpreadingFactor: "SF8".
        fccCustomSpreadingFactor.getSelectionModel().select(1);
        
        hwEUIOptions.getItems().add("Use RN Module (HwEui):");
        hwEUIOptions.getItems().add("Use Entered (DevEui):");

        // Both modules get the same list, 0 to 5, with "5" selected. Any other version gets an
        // empty list.
        if (application.device.getVersion().contains("2903")) {
            powerIndex.getItems().add("0");
            powerIndex.getItems().add("1");
            powerIndex.getItems().add("2");
            powerIndex.getItems().add("3");
            powerIndex.getItems().add("4");
            powerIndex.getItems().add("5");
            powerIndex.getSelectionModel().select("5");
        } else if (application.device.getVersion().contains("2483")) {
            powerIndex.getItems().add("0");
            powerIndex.getItems().add("1");
            powerIndex.getItems().add("2");
            powerIndex.getItems().add("3");
            powerIndex.getItems().add("4");
            powerIndex.getItems().add("5");
            powerIndex.getSelectionModel().select("5");
        }
        
        // Set after the listener is attached, so the default goes through validatorPayload like
        // typed input.
        fccPayload.setText("1");
        // All three stop buttons start hidden and disabled.
        fccStopTestButton.setVisible(false);
        fccStopTestButton.setDisable(true);
        
        fccStopCustomTestButton.setVisible(false);
        fccStopCustomTestButton.setDisable(true);
        
        fccStopCWTestButton.setVisible(false);
        fccStopCWTestButton.setDisable(true);
        
        // Only one set of test buttons is shown: the 915 set for "2903" and the 868 set for
        // "2483". Any other version leaves the visibility set in the FXML.
        if (application.device.getVersion().contains("2903")) {
            fcc915CwLow.setVisible(true);
            fcc915CwMid.setVisible(true);
            fcc915CwHigh.setVisible(true);

            fcc915NarrowLow.setVisible(true);
            fcc915NarrowMid.setVisible(true);
            fcc915NarrowHigh.setVisible(true);

            fcc915WideLow.setVisible(true);
            fcc915WideMid.setVisible(true);
            fcc915WideHigh.setVisible(true);
            
            fcc868CwLow.setVisible(false);
            fcc868CwMid.setVisible(false);
            fcc868CwHigh.setVisible(false);

            fcc868NarrowLow.setVisible(false);
            fcc868NarrowMid.setVisible(false);
            fcc868NarrowHigh.setVisible(false);

            fcc868WideLow.setVisible(false);
            fcc868WideMid.setVisible(false);
            fcc868WideHigh.setVisible(false);
        } else if (application.device.getVersion().contains("2483")) {
            fcc915CwLow.setVisible(false);
            fcc915CwMid.setVisible(false);
            fcc915CwHigh.setVisible(false);

            fcc915NarrowLow.setVisible(false);
            fcc915NarrowMid.setVisible(false);
            fcc915NarrowHigh.setVisible(false);

            fcc915WideLow.setVisible(false);
            fcc915WideMid.setVisible(false);
            fcc915WideHigh.setVisible(false);
            
            fcc868CwLow.setVisible(true);
            fcc868CwMid.setVisible(true);
            fcc868CwHigh.setVisible(true);

            fcc868NarrowLow.setVisible(true);
            fcc868NarrowMid.setVisible(true);
            fcc868NarrowHigh.setVisible(true);

            fcc868WideLow.setVisible(true);
            fcc868WideMid.setVisible(true);
            fcc868WideHigh.setVisible(true);
        }
        
        dataRate.getItems().add("0");
        dataRate.getItems().add("1");
        dataRate.getItems().add("2");
        dataRate.getItems().add("3");
        dataRate.getItems().add("4");
        dataRate.getItems().add("5");
        dataRate.getItems().add("6");
        dataRate.getItems().add("7");        

        baudRate.getItems().add("9600");
        baudRate.getItems().add("19200");
        baudRate.getItems().add("57600");
        baudRate.getItems().add("115200");
        // Index 2 is "57600". The selection fires the listener attached above.
        baudRate.getSelectionModel().select(2);

        dataBits.getItems().add("4");
        dataBits.getItems().add("5");
        dataBits.getItems().add("6");
        dataBits.getItems().add("7");
        dataBits.getItems().add("8");
        // Selects "8".
        dataBits.getSelectionModel().selectLast();

        stopBits.getItems().add("1");
        stopBits.getItems().add("1.5");
        stopBits.getItems().add("2");
        // Selects "1".
        stopBits.getSelectionModel().selectFirst();

        parity.getItems().add("Enabled");
        parity.getItems().add("Disabled");
        // Selects "Disabled".
        parity.getSelectionModel().selectLast();

        selectGPIO.getItems().add("GPIO0");
        selectGPIO.getItems().add("GPIO1");
        selectGPIO.getItems().add("GPIO2");
        selectGPIO.getItems().add("GPIO3");
        selectGPIO.getItems().add("GPIO4");
        selectGPIO.getItems().add("GPIO5");
        selectGPIO.getItems().add("GPIO6");
        selectGPIO.getItems().add("GPIO7");
        selectGPIO.getItems().add("GPIO8");
        selectGPIO.getItems().add("GPIO9");
        selectGPIO.getItems().add("GPIO10");
        selectGPIO.getItems().add("GPIO11");
        selectGPIO.getItems().add("GPIO12");
        selectGPIO.getItems().add("GPIO13");
        selectGPIO.getItems().add("UART_CTS");
        selectGPIO.getItems().add("UART_RTS");
        selectGPIO.getItems().add("TEST0");
        selectGPIO.getItems().add("TEST1");
        // The list holds 18 entries: GPIO0 to GPIO13, then UART_CTS, UART_RTS, TEST0 and TEST1.
        selectGPIO.getSelectionModel().selectFirst();

        selectGPIOMode.getItems().add("ana");
        selectGPIOMode.getItems().add("digin");
        selectGPIOMode.getItems().add("digout");
        // Selects "digout".
        selectGPIOMode.getSelectionModel().selectLast();

        radioLoraBandwidth.getItems().add("500");
        radioLoraBandwidth.getItems().add("250");
        radioLoraBandwidth.getItems().add("125");
        // select(String) picks the item equal to the given string, so "125" has to match an entry
        // exactly.
        radioLoraBandwidth.getSelectionModel().select("125");

        radioRxBandwidth.getItems().add("250");
        radioRxBandwidth.getItems().add("200");
        radioRxBandwidth.getItems().add("166.7");
        radioRxBandwidth.getItems().add("125");
        radioRxBandwidth.getItems().add("100");
        radioRxBandwidth.getItems().add("83.3");
        radioRxBandwidth.getItems().add("62.5");
        radioRxBandwidth.getItems().add("50");
        radioRxBandwidth.getItems().add("41.7");
        radioRxBandwidth.getItems().add("31.3");
        radioRxBandwidth.getItems().add("25");
        radioRxBandwidth.getItems().add("20.8");
        radioRxBandwidth.getItems().add("15.6");
        radioRxBandwidth.getItems().add("12.5");
        radioRxBandwidth.getItems().add("10.4");
        radioRxBandwidth.getItems().add("7.8");
        radioRxBandwidth.getItems().add("6.3");
        radioRxBandwidth.getItems().add("5.2");
        radioRxBandwidth.getItems().add("3.9");
        radioRxBandwidth.getItems().add("3.1");
        radioRxBandwidth.getItems().add("2.6");
        // The AFC list below repeats these 21 entries and the same "125" default.
        radioRxBandwidth.getSelectionModel().select("125");

        radioAfcBandwidth.getItems().add("250");
        radioAfcBandwidth.getItems().add("200");
        radioAfcBandwidth.getItems().add("166.7");
        radioAfcBandwidth.getItems().add("125");
        radioAfcBandwidth.getItems().add("100");
        radioAfcBandwidth.getItems().add("83.3");
        radioAfcBandwidth.getItems().add("62.5");
        radioAfcBandwidth.getItems().add("50");
        radioAfcBandwidth.getItems().add("41.7");
        radioAfcBandwidth.getItems().add("31.3");
        radioAfcBandwidth.getItems().add("25");
        radioAfcBandwidth.getItems().add("20.8");
        radioAfcBandwidth.getItems().add("15.6");
        radioAfcBandwidth.getItems().add("12.5");
        radioAfcBandwidth.getItems().add("10.4");
        radioAfcBandwidth.getItems().add("7.8");
        radioAfcBandwidth.getItems().add("6.3");
        radioAfcBandwidth.getItems().add("5.2");
        radioAfcBandwidth.getItems().add("3.9");
        radioAfcBandwidth.getItems().add("3.1");
        radioAfcBandwidth.getItems().add("2.6");
        radioAfcBandwidth.getSelectionModel().select("125");
    }


    /**
     * Queues the model's console text for the JavaFX application thread. synchronized covers only
     * the queuing. The clear and the append run later on the FX thread, and in this code
     * consoleRowCount is only changed there.
     */
    public synchronized void printf(IDeviceModel dev) {
        // the console is cleared every MAX_CONSOLE_SIZE appended entries
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                // Worked numbers: the count starts at 1 and reaches 100 after 99 appends. The next
                // call finds 100 % 100 == 0, clears the console, resets the count to 1 and then
                // appends its own text, so the console never holds more than 99 entries.
                // MAX_CONSOLE_SIZE must stay above zero, or the modulo throws ArithmeticException.
                if (consoleRowCount % MAX_CONSOLE_SIZE == 0) {
                    deviceConsole.clear();
                    consoleRowCount = 1;
                }
                // getConsoleText() is read when the queued task runs, not when printf is called,
                // so it returns whatever the model holds at that moment.
                deviceConsole.appendText(dev.getConsoleText());
                consoleRowCount++;
                
            }
        });
    }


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
            // The address is parsed as an unsigned 32-bit hex value. Example: "0x001A2B3C" becomes
            // "1715004".
            Long convertMote = Long.valueOf(moteAddr,16);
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


	class Fcc868HoppingFailure implements EventHandler {

		@Override
		public void handle(Event event) {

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
    

  /**
   * This handler only logs. It leaves the counter and state unchanged and calls no repeat method,
   * so a failure never advances the 868 MHz sweep.
   */
  class Fcc868SweepFailure implements javafx.event.EventHandler {
    
    @Override
    public void handle(Event event){
      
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
   
    /* Action Listeners */
    
    /* Radio Stuff  */
    
    /**
     * Used to set all of the 868 channels (0 to 15) on the current device.
     */
    void channelAll868()  {
        // One command object is built for each channel constant from 0 to 15. They are created and
        // bound to the device even when no device is set, but they are executed only when one is.
        ICommand setChannel0 = CommandFactory.getCommand(CommandFactory.setChannel0);
        ICommand setChannel1 = CommandFactory.getCommand(CommandFactory.setChannel1);
        ICommand setChannel2 = CommandFactory.getCommand(CommandFactory.setChannel2);
        ICommand setChannel3 = CommandFactory.getCommand(CommandFactory.setChannel3);
        ICommand setChannel4 = CommandFactory.getCommand(CommandFactory.setChannel4);
        ICommand setChannel5 = CommandFactory.getCommand(CommandFactory.setChannel5);
        ICommand setChannel6 = CommandFactory.getCommand(CommandFactory.setChannel6);
        ICommand setChannel7 = CommandFactory.getCommand(CommandFactory.setChannel7);
        ICommand setChannel8 = CommandFactory.getCommand(CommandFactory.setChannel8);
        ICommand setChannel9 = CommandFactory.getCommand(CommandFactory.setChannel9);
        ICommand setChannel10 = CommandFactory.getCommand(CommandFactory.setChannel10);
        ICommand setChannel11 = CommandFactory.getCommand(CommandFactory.setChannel11);
        ICommand setChannel12 = CommandFactory.getCommand(CommandFactory.setChannel12);
        ICommand setChannel13 = CommandFactory.getCommand(CommandFactory.setChannel13);
        ICommand setChannel14 = CommandFactory.getCommand(CommandFactory.setChannel14);
        ICommand setChannel15 = CommandFactory.getCommand(CommandFactory.setChannel15);

        // The device is read once, so every command and the null check below use the same
        // DeviceModel even if application.device is replaced meanwhile.
        DeviceModel currDev = application.device;
        setChannel0.setDataModel(currDev);
        setChannel1.setDataModel(currDev);
        setChannel2.setDataModel(currDev);
        setChannel3.setDataModel(currDev);
        setChannel4.setDataModel(currDev);
        setChannel5.setDataModel(currDev);
        setChannel6.setDataModel(currDev);
        setChannel7.setDataModel(currDev);
        setChannel8.setDataModel(currDev);
        setChannel9.setDataModel(currDev);
        setChannel10.setDataModel(currDev);
        setChannel11.setDataModel(currDev);
        setChannel12.setDataModel(currDev);
        setChannel13.setDataModel(currDev);
        setChannel14.setDataModel(currDev);
        setChannel15.setDataModel(currDev);
        
        // The commands go into one list, which is handed to the MVC controller as a single task.
        // Channel 0 is added first and channel 15 last.
        List<ICommand> task = new ArrayList<ICommand>();
        task.add(setChannel0);
        task.add(setChannel1);
        task.add(setChannel2);
        task.add(setChannel3);
        task.add(setChannel4);
        task.add(setChannel5);
        task.add(setChannel6);
        task.add(setChannel7);
        task.add(setChannel8);
        task.add(setChannel9);
        task.add(setChannel10);
        task.add(setChannel11);
        task.add(setChannel12);
        task.add(setChannel13);
        task.add(setChannel14);
        task.add(setChannel15);
        // With no current device nothing is sent. The prepared commands are dropped, and only a
        // message goes to stderr.
        if (currDev != null){
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }

    }


    /**
     * Used to set all 915 channels (0 to 63) on the current device.
     */
    void channelAll915() {
        // Same pattern as channelAll868, extended to 64 commands for channels 0 to 63. The first
        // 16 match the whole 868 set.
        ICommand setChannel0 = CommandFactory.getCommand(CommandFactory.setChannel0);
        ICommand setChannel1 = CommandFactory.getCommand(CommandFactory.setChannel1);
        ICommand setChannel2 = CommandFactory.getCommand(CommandFactory.setChannel2);
        ICommand setChannel3 = CommandFactory.getCommand(CommandFactory.setChannel3);
        ICommand setChannel4 = CommandFactory.getCommand(CommandFactory.setChannel4);
        ICommand setChannel5 = CommandFactory.getCommand(CommandFactory.setChannel5);
        ICommand setChannel6 = CommandFactory.getCommand(CommandFactory.setChannel6);
        ICommand setChannel7 = CommandFactory.getCommand(CommandFactory.setChannel7);
        ICommand setChannel8 = CommandFactory.getCommand(CommandFactory.setChannel8);
        ICommand setChannel9 = CommandFactory.getCommand(CommandFactory.setChannel9);
        ICommand setChannel10 = CommandFactory.getCommand(CommandFactory.setChannel10);
        ICommand setChannel11 = CommandFactory.getCommand(CommandFactory.setChannel11);
        ICommand setChannel12 = CommandFactory.getCommand(CommandFactory.setChannel12);
        ICommand setChannel13 = CommandFactory.getCommand(CommandFactory.setChannel13);
        ICommand setChannel14 = CommandFactory.getCommand(CommandFactory.setChannel14);
        ICommand setChannel15 = CommandFactory.getCommand(CommandFactory.setChannel15);
        ICommand setChannel16 = CommandFactory.getCommand(CommandFactory.setChannel16);
        ICommand setChannel17 = CommandFactory.getCommand(CommandFactory.setChannel17);
        ICommand setChannel18 = CommandFactory.getCommand(CommandFactory.setChannel18);
        ICommand setChannel19 = CommandFactory.getCommand(CommandFactory.setChannel19);
        ICommand setChannel20 = CommandFactory.getCommand(CommandFactory.setChannel20);
        ICommand setChannel21 = CommandFactory.getCommand(CommandFactory.setChannel21);
        ICommand setChannel22 = CommandFactory.getCommand(CommandFactory.setChannel22);
        ICommand setChannel23 = CommandFactory.getCommand(CommandFactory.setChannel23);
        ICommand setChannel24 = CommandFactory.getCommand(CommandFactory.setChannel24);
        ICommand setChannel25 = CommandFactory.getCommand(CommandFactory.setChannel25);
        ICommand setChannel26 = CommandFactory.getCommand(CommandFactory.setChannel26);
        ICommand setChannel27 = CommandFactory.getCommand(CommandFactory.setChannel27);
        ICommand setChannel28 = CommandFactory.getCommand(CommandFactory.setChannel28);
        ICommand setChannel29 = CommandFactory.getCommand(CommandFactory.setChannel29);
        ICommand setChannel30 = CommandFactory.getCommand(CommandFactory.setChannel30);
        ICommand setChannel31 = CommandFactory.getCommand(CommandFactory.setChannel31);
        ICommand setChannel32 = CommandFactory.getCommand(CommandFactory.setChannel32);
        ICommand setChannel33 = CommandFactory.getCommand(CommandFactory.setChannel33);
        ICommand setChannel34 = CommandFactory.getCommand(CommandFactory.setChannel34);
        ICommand setChannel35 = CommandFactory.getCommand(CommandFactory.setChannel35);
        ICommand setChannel36 = CommandFactory.getCommand(CommandFactory.setChannel36);
        ICommand setChannel37 = CommandFactory.getCommand(CommandFactory.setChannel37);
        ICommand setChannel38 = CommandFactory.getCommand(CommandFactory.setChannel38);
        ICommand setChannel39 = CommandFactory.getCommand(CommandFactory.setChannel39);
        ICommand setChannel40 = CommandFactory.getCommand(CommandFactory.setChannel40);
        ICommand setChannel41 = CommandFactory.getCommand(CommandFactory.setChannel41);
        ICommand setChannel42 = CommandFactory.getCommand(CommandFactory.setChannel42);
        ICommand setChannel43 = CommandFactory.getCommand(CommandFactory.setChannel43);
        ICommand setChannel44 = CommandFactory.getCommand(CommandFactory.setChannel44);
        ICommand setChannel45 = CommandFactory.getCommand(CommandFactory.setChannel45);
        ICommand setChannel46 = CommandFactory.getCommand(CommandFactory.setChannel46);
        ICommand setChannel47 = CommandFactory.getCommand(CommandFactory.setChannel47);
        ICommand setChannel48 = CommandFactory.getCommand(CommandFactory.setChannel48);
        ICommand setChannel49 = CommandFactory.getCommand(CommandFactory.setChannel49);
        ICommand setChannel50 = CommandFactory.getCommand(CommandFactory.setChannel50);
        ICommand setChannel51 = CommandFactory.getCommand(CommandFactory.setChannel51);
        ICommand setChannel52 = CommandFactory.getCommand(CommandFactory.setChannel52);
        ICommand setChannel53 = CommandFactory.getCommand(CommandFactory.setChannel53);
        ICommand setChannel54 = CommandFactory.getCommand(CommandFactory.setChannel54);
        ICommand setChannel55 = CommandFactory.getCommand(CommandFactory.setChannel55);
        ICommand setChannel56 = CommandFactory.getCommand(CommandFactory.setChannel56);
        ICommand setChannel57 = CommandFactory.getCommand(CommandFactory.setChannel57);
        ICommand setChannel58 = CommandFactory.getCommand(CommandFactory.setChannel58);
        ICommand setChannel59 = CommandFactory.getCommand(CommandFactory.setChannel59);
        ICommand setChannel60 = CommandFactory.getCommand(CommandFactory.setChannel60);
        ICommand setChannel61 = CommandFactory.getCommand(CommandFactory.setChannel61);
        ICommand setChannel62 = CommandFactory.getCommand(CommandFactory.setChannel62);
        ICommand setChannel63 = CommandFactory.getCommand(CommandFactory.setChannel63);
        
        // Read once for the same reason as in channelAll868: all 64 commands and the null check
        // share one DeviceModel reference.
        DeviceModel currDev = application.device;
        
        setChannel0.setDataModel(currDev);
        setChannel1.setDataModel(currDev);
        setChannel2.setDataModel(currDev);
        setChannel3.setDataModel(currDev);
        setChannel4.setDataModel(currDev);
        setChannel5.setDataModel(currDev);
        setChannel6.setDataModel(currDev);
        setChannel7.setDataModel(currDev);
        setChannel8.setDataModel(currDev);
        setChannel9.setDataModel(currDev);
        setChannel10.setDataModel(currDev);
        setChannel11.setDataModel(currDev);
        setChannel12.setDataModel(currDev);
        setChannel13.setDataModel(currDev);
        setChannel14.setDataModel(currDev);
        setChannel15.setDataModel(currDev);        
        setChannel16.setDataModel(currDev);
        setChannel17.setDataModel(currDev);
        setChannel18.setDataModel(currDev);
        setChannel19.setDataModel(currDev);
        setChannel20.setDataModel(currDev);
        setChannel21.setDataModel(currDev);
        setChannel22.setDataModel(currDev);
        setChannel23.setDataModel(currDev);
        setChannel24.setDataModel(currDev);
        setChannel25.setDataModel(currDev);
        setChannel26.setDataModel(currDev);
        setChannel27.setDataModel(currDev);
        setChannel28.setDataModel(currDev);
        setChannel29.setDataModel(currDev);
        setChannel30.setDataModel(currDev);
        setChannel31.setDataModel(currDev);
        setChannel32.setDataModel(currDev);
        setChannel33.setDataModel(currDev);
        setChannel34.setDataModel(currDev);
        setChannel35.setDataModel(currDev);
        setChannel36.setDataModel(currDev);
        setChannel37.setDataModel(currDev);
        setChannel38.setDataModel(currDev);
        setChannel39.setDataModel(currDev);
        setChannel40.setDataModel(currDev);
        setChannel41.setDataModel(currDev);
        setChannel42.setDataModel(currDev);
        setChannel43.setDataModel(currDev);
        setChannel44.setDataModel(currDev);
        setChannel45.setDataModel(currDev);
        setChannel46.setDataModel(currDev);
        setChannel47.setDataModel(currDev);
        setChannel48.setDataModel(currDev);
        setChannel49.setDataModel(currDev);
        setChannel50.setDataModel(currDev);
        setChannel51.setDataModel(currDev);
        setChannel52.setDataModel(currDev);
        setChannel53.setDataModel(currDev);
        setChannel54.setDataModel(currDev);
        setChannel55.setDataModel(currDev);
        setChannel56.setDataModel(currDev);
        setChannel57.setDataModel(currDev);
        setChannel58.setDataModel(currDev);
        setChannel59.setDataModel(currDev);
        setChannel60.setDataModel(currDev);
        setChannel61.setDataModel(currDev);
        setChannel62.setDataModel(currDev);
        setChannel63.setDataModel(currDev);

        // All 64 commands form one task, executed in channel order from 0 to 63.
        List<ICommand> task = new ArrayList<ICommand>();
        task.add(setChannel0);
        task.add(setChannel1);
        task.add(setChannel2);
        task.add(setChannel3);
        task.add(setChannel4);
        task.add(setChannel5);
        task.add(setChannel6);
        task.add(setChannel7);
        task.add(setChannel8);
        task.add(setChannel9);
        task.add(setChannel10);
        task.add(setChannel11);
        task.add(setChannel12);
        task.add(setChannel13);
        task.add(setChannel14);
        task.add(setChannel15);
        task.add(setChannel16);
        task.add(setChannel17);
        task.add(setChannel18);
        task.add(setChannel19);
        task.add(setChannel20);
        task.add(setChannel21);
        task.add(setChannel22);
        task.add(setChannel23);
        task.add(setChannel24);
        task.add(setChannel25);
        task.add(setChannel26);
        task.add(setChannel27);
        task.add(setChannel28);
        task.add(setChannel29);
        task.add(setChannel30);
        task.add(setChannel31);
        task.add(setChannel32);
        task.add(setChannel33);
        task.add(setChannel34);
        task.add(setChannel35);
        task.add(setChannel36);
        task.add(setChannel37);
        task.add(setChannel38);
        task.add(setChannel39);
        task.add(setChannel40);
        task.add(setChannel41);
        task.add(setChannel42);
        task.add(setChannel43);
        task.add(setChannel44);
        task.add(setChannel45);
        task.add(setChannel46);
        task.add(setChannel47);
        task.add(setChannel48);
        task.add(setChannel49);
        task.add(setChannel50);
        task.add(setChannel51);
        task.add(setChannel52);
        task.add(setChannel53);
        task.add(setChannel54);
        task.add(setChannel55);
        task.add(setChannel56);
        task.add(setChannel57);
        task.add(setChannel58);
        task.add(setChannel59);
        task.add(setChannel60);
        task.add(setChannel61);
        task.add(setChannel62);
        task.add(setChannel63);
        
        // When no device is set, none of the 64 commands is sent, and the method only reports the
        // problem on stderr.
        if (currDev != null){
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    
 
 
  
    @FXML
    void actionChannelEnableDisable() {
        
        // The model's channel status changes only when updateValueFlag is set. Otherwise the model
        // keeps its previous status, and the command below is still issued.
        if (channelEnableDisable.isSelected())
        {
            if (application.device.updateValueFlag){
            application.device.radioPojo.setChannelStatus("on");
            }

        }
        else
        {
            if (application.device.updateValueFlag){

            application.device.radioPojo.setChannelStatus("off");
            }

        }

            // The setChannelStatus command is built and sent on every toggle of the check box,
            // whatever updateValueFlag holds.
            ICommand setChannelStatus = CommandFactory.getCommand(CommandFactory.setChannelStatus);

            DeviceModel currDev = application.device;

            setChannelStatus.setDataModel(currDev);

            List<ICommand> task = new ArrayList<ICommand>();
            task.add(setChannelStatus);
            // Unlike the checks above, this null check comes after the model was read through
            // application.device. It guards only the execute call.
            if (currDev != null){
                application.mvcController.execute(task);
            } else {
                System.err.println("Current Device not set");
            }
      
       
    }


    @FXML
    void actionResumeButton()  {
        
        // The pause/resume switch in wanPojo is set to "resume" before the command is created and
        // run. So the model already holds "resume" when the task executes.
        application.device.wanPojo.setPauseResumeSwitch("resume");

        ICommand setResumeButton = CommandFactory.getCommand(CommandFactory.macresume);
        DeviceModel currDev = application.device;
        setResumeButton.setDataModel(currDev);
        
        List<ICommand> task = new ArrayList<ICommand>();
        task.add(setResumeButton);
        if (currDev != null){
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }


    @FXML
    void actionPauseButton() {
        

        // As in actionResumeButton, the model switch is set to "pause" before the command is
        // issued.
        application.device.wanPojo.setPauseResumeSwitch("pause");

        
        ICommand setPauseButton = CommandFactory.getCommand(CommandFactory.macpause);
        DeviceModel currDev = application.device;
        setPauseButton.setDataModel(currDev);
        
        List<ICommand> task = new ArrayList<ICommand>();
        task.add(setPauseButton);
        if (currDev != null){
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

 @FXML
    void forceEnableOnAction() {

   
         // The factory is given a literal command name here instead of one of its constants.
         // Renaming that command in the factory means changing this string too.
         ICommand macForceEnable = CommandFactory.getCommand("mac forceENABLE");
        
        DeviceModel currDev = application.device;
        macForceEnable.setDataModel(currDev);

        List<ICommand> task = new ArrayList<ICommand>();
        task.add(macForceEnable);
       if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }

    }

    
    /**
     * Handler passed to afterSuccess for the firmware update task. It returns the update controls
     * to their idle state and logs the outcome.
     */
    class BootloadSuccess implements EventHandler{
        @Override
        public void handle(Event event){
            stopProgressWheel();
            System.out.println("In Bootloader Success");

        }
    }

    
    /**
     * Handler passed to afterFailure for the firmware update task. It restores the same controls
     * as the success path, so another update can be started.
     */
    class BootloadFailure implements EventHandler{
        @Override
        public void handle(Event event){
            stopProgressWheel();
            System.out.println("In Bootloader Failure");

        }
    }


    /**
     * Undoes the UI state set by onUpdateFirmware: it hides the indicator and label, then shows
     * and re-enables the button. Both the bootload success and failure handlers call it, so the
     * button comes back either way.
     */
    void stopProgressWheel() {
        progressIndicator.setVisible(false);
        labelUpdateFw.setVisible(false);
        buttonUpdateFw.setVisible(true);
        buttonUpdateFw.setDisable(false);
    }

  
    
    @FXML
     void onUpdateFirmware() {
        // The update button is hidden and disabled while the firmware update runs, which prevents
        // starting a second one. Only stopProgressWheel restores it.
        progressIndicator.setVisible(true);
        labelUpdateFw.setVisible(true);
        buttonUpdateFw.setVisible(false);
        buttonUpdateFw.setDisable(true);
       
        ICommand bootloadFED = CommandFactory.getCommand(CommandFactory.bootloadFED);
                    ICommand eraseFW = CommandFactory.getCommand(CommandFactory.eraseFW);

        
        DeviceModel currDev = application.device;
        bootloadFED.setDataModel(currDev);
                  eraseFW.setDataModel(currDev);

        // List order is execution order: the erase command runs first, then bootloadFED.
        List<ICommand> task = new ArrayList<ICommand>();
        task.add(eraseFW);
                              task.add(bootloadFED);

        // The handlers are registered only when a device is set. With no device, nothing is
        // executed and the message goes to stderr.
        if (currDev != null) {
            // The success and failure handlers are registered before execute, so they are in place
            // when this task completes. Either one ends by calling stopProgressWheel.
            application.mvcController.afterSuccess(new BootloadSuccess());
            application.mvcController.afterFailure(new BootloadFailure());
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
        
       
    }

     @FXML
    void onFileBrowse()   {
        
     

        try {
            // The starting folder comes from the per-user preferences of this package under the
            // key "FilePath". It defaults to C:\ the first time, before anything has been saved.
            fileOpenDialog.setInitialDirectory(new File(Preferences.userNodeForPackage(this.getClass()).get("FilePath", "C:\\")));
            if (fileOpenDialog.getExtensionFilters().isEmpty()) {
                fileOpenDialog.getExtensionFilters().add(new FileChooser.ExtensionFilter(".hex", "*.hex"));
            }
            File fileChosen=null;
            // showOpenDialog returns null when the dialog is cancelled. In that case the text
            // field, the model and the saved folder all stay unchanged.
            if((fileChosen=fileOpenDialog.showOpenDialog(null))!=null){
                selectedFile.setText(fileChosen.getName());
                // The hex file path reaches the device model only when updateValueFlag is set. The
                // text field shows the name either way.
                if (application.device.updateValueFlag){
                application.device.dfuPojo.setHexFileName(fileChosen.getAbsolutePath());
                } 
                    // Saves the folder part of the chosen path so the next browse starts there.
                    // For example, with C:\fw\app.hex the name app.hex starts at index 6, so
                    // "C:\fw\" is stored. The folder is saved whether or not updateValueFlag
                    // allowed the model to be updated.
                    Preferences.userNodeForPackage(this.getClass()).put("FilePath", 
                            fileChosen.getAbsolutePath().substring(0,fileChosen.getAbsolutePath().indexOf(fileChosen.getName())));

            }
        } catch (IllegalArgumentException ex) {

            // setInitialDirectory throws IllegalArgumentException when the saved FilePath is not
            // an existing folder. This branch retries from the user's home folder so the user can
            // still pick a file.
            // An IllegalArgumentException with any other message is caught and ignored here, and
            // no dialog is shown.
            if (ex.getMessage().contains("Folder parameter must be a valid folder")) {
                fileOpenDialog.setInitialDirectory(new File(System.getProperty("user.home")));
                if (fileOpenDialog.getExtensionFilters().isEmpty()) {
                    fileOpenDialog.getExtensionFilters().add(new FileChooser.ExtensionFilter(".hex", "*.hex"));
                }
                 // The retry passes the main window as the dialog owner, while the first attempt
                 // above passes null for no owner.
                 File fileChosen = fileOpenDialog.showOpenDialog(application.getViewer().getScene().getWindow());
                if (fileChosen != null) {
                    selectedFile.setText(fileChosen.getName());                  
                    if (application.device.updateValueFlag) {
                        application.device.dfuPojo.setHexFileName(fileChosen.getAbsolutePath());

                    }

                    // Writing a valid folder here replaces the stale FilePath, so later browses no
                    // longer hit the exception branch.
                    Preferences.userNodeForPackage(this.getClass()).put("FilePath",
                            fileChosen.getAbsolutePath().substring(0, fileChosen.getAbsolutePath().indexOf(fileChosen.getName())));

                }

           }
        } 	
    }

    class Fcc915HoppingSuccess implements EventHandler {
    	public void
    	handle(
    	Event e
    	)
    	{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			// alternate between the center frequency and the next hopping channel
    			if(fccActiveTestState.equals("Center")) {
    				application.device.radioPojo.setFrequencyWan("914900000");
    				fccActiveTestState = "Hopping";
    			} else {
    				// The index is incremented before the switch, so index n maps to 901 + n MHz.
    				// For example, 1 gives "902000000" and 26 gives "927000000". Frequencies are
    				// passed as strings in Hz.
    				FccTestingIndex++;
    				switch(FccTestingIndex) {
    				case 1:
    					application.device.radioPojo.setFrequencyWan("902000000");
    					break;
    				case 2:
    					application.device.radioPojo.setFrequencyWan("903000000");
    					break;
    				case 3:
    					application.device.radioPojo.setFrequencyWan("904000000");
    					break;
    				case 4:
    					application.device.radioPojo.setFrequencyWan("905000000");
    					break;
    				case 5:
    					application.device.radioPojo.setFrequencyWan("906000000");
    					break;
    				case 6:
    					application.device.radioPojo.setFrequencyWan("907000000");
    					break;
    				case 7:
    					application.device.radioPojo.setFrequencyWan("908000000");
    					break;
    				case 8:
    					application.device.radioPojo.setFrequencyWan("909000000");
    					break;
    				case 9:
    					application.device.radioPojo.setFrequencyWan("910000000");
    					break;
    				case 10:
    					application.device.radioPojo.setFrequencyWan("911000000");
    					break;
    				case 11:
    					application.device.radioPojo.setFrequencyWan("912000000");
    					break;
    				case 12:
    					application.device.radioPojo.setFrequencyWan("913000000");
    					break;
    				case 13:
    					application.device.radioPojo.setFrequencyWan("914000000");
    					break;
    				case 14:
    					application.device.radioPojo.setFrequencyWan("915000000");
    					break;
    				case 15:
    					application.device.radioPojo.setFrequencyWan("916000000");
    					break;
    				case 16:
    					application.device.radioPojo.setFrequencyWan("917000000");
    					break;
    				case 17:
    					application.device.radioPojo.setFrequencyWan("918000000");
    					break;
    				case 18:
    					application.device.radioPojo.setFrequencyWan("919000000");
    					break;
    				case 19:
    					application.device.radioPojo.setFrequencyWan("920000000");
    					break;
    				case 20:
    					application.device.radioPojo.setFrequencyWan("921000000");
    					break;
    				case 21:
    					application.device.radioPojo.setFrequencyWan("922000000");
    					break;
    				case 22:
    					application.device.radioPojo.setFrequencyWan("923000000");
    					break;
    				case 23:
    					application.device.radioPojo.setFrequencyWan("924000000");
    					break;
    				case 24:
    					application.device.radioPojo.setFrequencyWan("925000000");
    					break;
    				case 25:
    					application.device.radioPojo.setFrequencyWan("926000000");
    					break;
    				case 26:
    					application.device.radioPojo.setFrequencyWan("927000000");
    					// Wrap after the last channel so the following hop starts again at 902
    					// MHz.
    					FccTestingIndex = 0;
    					break;
    				default:
    					// An out-of-range index only resets. No frequency is set on this step, so
    					// the radio keeps its previous value.
    					FccTestingIndex = 0;
    					break;
    				}
    				// Every channel step returns to the center next, giving the order center, 902,
    				// center, 903, and so on.
    				fccActiveTestState = "Center";
    			}
    			// This runs after both center and channel steps, but only while testing is "on".
    			Hopping915Repeat();
    	
    		} else {
    			// Turning testing off resets the sequence, so the next run starts at the center
    			// and then the first channel.
    			FccTestingIndex = 0;
    			fccActiveTestState = "Center";
    		}
    	} 	
    }

    class Fcc868HoppingSuccess implements EventHandler {
    	public void
    	handle(
    	Event e
    	)
    	{
    		String tmp = "on";
    		System.out.println("Event Successful"); 
    		if(fccTestingActive.equals(tmp)) {
    			// alternate between the center frequency and the next hopping channel
    			if(fccActiveTestState.equals("Center")) {
    				application.device.radioPojo.setFrequencyWan("866500000");
    				fccActiveTestState = "Hopping";
    			} else {
    				// Index n maps to 862 + n MHz, so 1 gives 863 MHz and 8 gives 870 MHz.
    				FccTestingIndex++;
    				switch(FccTestingIndex) {
    				case 1:
    					application.device.radioPojo.setFrequencyWan("863000000");
    					break;
    				case 2:
    					application.device.radioPojo.setFrequencyWan("864000000");
    					break;
    				case 3:
    					application.device.radioPojo.setFrequencyWan("865000000");
    					break;
    				case 4:
    					application.device.radioPojo.setFrequencyWan("866000000");
    					break;
    				case 5:
    					application.device.radioPojo.setFrequencyWan("867000000");
    					break;
    				case 6:
    					application.device.radioPojo.setFrequencyWan("868000000");
    					break;
    				case 7:
    					application.device.radioPojo.setFrequencyWan("869000000");
    					break;
    				case 8:
    					application.device.radioPojo.setFrequencyWan("870000000");
    					// Wrap after 870 MHz so the following hop returns to 863 MHz.
    					FccTestingIndex = 0;
    					break;
    				default:
    					FccTestingIndex = 0;
    					break;
    				}
    				// As in the 915 table, each channel is followed by the 866.5 MHz center.
    				fccActiveTestState = "Center";
    			}
    			Hopping868Repeat();
    	
    		} else {
    			FccTestingIndex = 0;
    			fccActiveTestState = "Center";
    		}
    	} 	
    }

   
  
  /*
    F C C   9 1 5 M H z    S W E E P   T E S T I N G 
  */
 class Fcc915SweepSuccess implements javafx.event.EventHandler {
    
    /**
     * Each success event moves the 915 MHz sweep one step while testing is "on": it sets the next
     * frequency, then calls Sweep915Repeat.
     */
    @Override
    public void handle(Event event){
      
      String onText = "on";
        
      System.out.println("Event Successful");
      
      if (fccTestingActive.equals("on")){
        
        // The increment comes before the switch. A sweep starting from 0 therefore sets case 1,
        // the lowest frequency, on its first success event.
        FccTestingIndex++;

        // FccTestingIndex runs 1 - 126 for 915 MHz, then wraps to 0
        switch (FccTestingIndex) {
          case 0:   
              application.device.radioPojo.setFrequencyWan("914900000");

            break;
          case 1:   
              // Frequencies are passed in hertz as nine-digit decimal strings. For example,
              // 902000000 is 902.0 MHz, and each step adds 200000.
              application.device.radioPojo.setFrequencyWan("902000000");   // "902000000"
            break;
          case 2:   
              application.device.radioPojo.setFrequencyWan("902200000");   // "902200000"
            break;
          case 3:   
              application.device.radioPojo.setFrequencyWan("902400000");
            break;
          case 4:   
              application.device.radioPojo.setFrequencyWan("902600000");    // "902600000"
            break;
          case 5:   
              application.device.radioPojo.setFrequencyWan("902800000");    // "902800000"
            break;
          case 6:   
              application.device.radioPojo.setFrequencyWan("903000000");    // "903000000" 
            break;
          case 7:   
              application.device.radioPojo.setFrequencyWan("903200000");    // "903200000"
            break;
          case 8:   
              application.device.radioPojo.setFrequencyWan("903400000");
            break;
          case 9:   
              application.device.radioPojo.setFrequencyWan("903600000");     // "903600000"
            break;
          case 10:   
              application.device.radioPojo.setFrequencyWan("903800000");     // "903800000"
            break;
          case 11:   
              application.device.radioPojo.setFrequencyWan("904000000");    // "904000000"
            break;
          case 12:   
              application.device.radioPojo.setFrequencyWan("904200000");     // "904200000"
            break;
          case 13:   
              application.device.radioPojo.setFrequencyWan("904400000");
            break;
          case 14:   
              application.device.radioPojo.setFrequencyWan("904600000");
            break;
          case 15:   
              application.device.radioPojo.setFrequencyWan("904800000");     // "904800000"
            break;
          case 16:   
              application.device.radioPojo.setFrequencyWan("905000000");    // "905000000"
            break;
          case 17:   
              application.device.radioPojo.setFrequencyWan("905200000");     // "905200000"
            break;
          case 18:   
              application.device.radioPojo.setFrequencyWan("905400000");     // "905400000"
            break;
          case 19:   
              application.device.radioPojo.setFrequencyWan("905600000");     // "905600000"
            break;
          case 20:   
              application.device.radioPojo.setFrequencyWan("905800000");     // "905800000"
            break;
          case 21:   
              application.device.radioPojo.setFrequencyWan("906000000");    // "906000000"
            break;
          case 22:   
              application.device.radioPojo.setFrequencyWan("906200000");     // "906200000"
            break;
          case 23:   
              application.device.radioPojo.setFrequencyWan("906400000");     // "906400000"
            break;
          case 24:   
              application.device.radioPojo.setFrequencyWan("906600000");     // "906600000"
            break;
          case 25:   
              application.device.radioPojo.setFrequencyWan("906800000");     // "906800000"
            break;
          case 26:   
              application.device.radioPojo.setFrequencyWan("907000000");    // "907000000"
            break;
          case 27:   
              application.device.radioPojo.setFrequencyWan("907200000");     // "907200000"
            break;
          case 28:   
              application.device.radioPojo.setFrequencyWan("907400000");
            break;
          case 29:   
              application.device.radioPojo.setFrequencyWan("907600000");     // "907600000"
            break;
          case 30:   
              application.device.radioPojo.setFrequencyWan("907800000");     // "907800000"
            break;
          case 31:   
              application.device.radioPojo.setFrequencyWan("908000000");    // "908000000"
            break;
          case 32:   
              application.device.radioPojo.setFrequencyWan("908200000");     // "908200000"
            break;
          case 33:   
              application.device.radioPojo.setFrequencyWan("908400000");
            break;
          case 34:   
              application.device.radioPojo.setFrequencyWan("908600000");     // "908600000"
            break;
          case 35:   
              application.device.radioPojo.setFrequencyWan("908800000");     // "908800000"
            break;
          case 36:   
              application.device.radioPojo.setFrequencyWan("909000000");    // "909000000"
            break;
          case 37:   
              application.device.radioPojo.setFrequencyWan("909200000");     // "909200000"
            break;
          case 38:   
              application.device.radioPojo.setFrequencyWan("909400000");
            break;
          case 39:   
              application.device.radioPojo.setFrequencyWan("909600000");     // "909600000"
            break;
          case 40:   
              application.device.radioPojo.setFrequencyWan("909800000");     // "909800000"
            break;
          case 41:   
              application.device.radioPojo.setFrequencyWan("910000000");    // "910000000"
            break;
          case 42:   
              application.device.radioPojo.setFrequencyWan("910200000");     // "910200000"
            break;
          case 43:   
              application.device.radioPojo.setFrequencyWan("910400000");     // "910400000"
            break;
          case 44:   
              application.device.radioPojo.setFrequencyWan("910600000");     // "910600000"
            break;
          case 45:   
              application.device.radioPojo.setFrequencyWan("910800000");     // "910800000"
            break;
          case 46:   
              application.device.radioPojo.setFrequencyWan("911000000");    // "911000000"
            break;
          case 47:   
              // Cases 1-46 climb in 200 kHz steps from 902.0 to 911.0 MHz. From this case on, case
              // n sets 902000000 + (n+4)*200000, so case 47 gives 912200000 and case 126 gives
              // 928000000. Inserting or removing a case shifts every frequency after it.
              application.device.radioPojo.setFrequencyWan("912200000");     // "912200000"
            break;
          case 48:   
              application.device.radioPojo.setFrequencyWan("912400000");
            break;
          case 49:   
              application.device.radioPojo.setFrequencyWan("912600000");     // "912600000"
            break;
          case 50:   
              application.device.radioPojo.setFrequencyWan("912800000");     // "912800000"
            break;
          case 51:   
              application.device.radioPojo.setFrequencyWan("913000000");    // "913000000"
            break;
          case 52:   
              application.device.radioPojo.setFrequencyWan("913200000");     // "913200000"
            break;
          case 53:   
              application.device.radioPojo.setFrequencyWan("913400000");
            break;
          case 54:   
              application.device.radioPojo.setFrequencyWan("913600000");     // "913600000"
            break;
          case 55:   
              application.device.radioPojo.setFrequencyWan("913800000");     // "913800000"
            break;
          case 56:   
              application.device.radioPojo.setFrequencyWan("914000000");    // "914000000"
            break;
          case 57:   
              application.device.radioPojo.setFrequencyWan("914200000");     // "914200000"
            break;
          case 58:   
              application.device.radioPojo.setFrequencyWan("914400000");
            break;
          case 59:   
              application.device.radioPojo.setFrequencyWan("914600000");     // "914600000"
            break;
          case 60:   
              application.device.radioPojo.setFrequencyWan("914800000");     // "914800000"
            break;
          case 61:   
              application.device.radioPojo.setFrequencyWan("915000000");    // "915000000"
            break;
          case 62:   
              application.device.radioPojo.setFrequencyWan("915200000");     // "915200000"
            break;
          case 63:   
              application.device.radioPojo.setFrequencyWan("915400000");     // "915400000"
            break;
          case 64:   
              application.device.radioPojo.setFrequencyWan("915600000");     // "915600000"
            break;
          case 65:   
              application.device.radioPojo.setFrequencyWan("915800000");     // "915800000"
            break;
          case 66:   
              application.device.radioPojo.setFrequencyWan("916000000");    // "916000000"
            break;
          case 67:   
              application.device.radioPojo.setFrequencyWan("916200000");     // "916200000"
            break;
          case 68:   
              application.device.radioPojo.setFrequencyWan("916400000");
            break;
          case 69:   
              application.device.radioPojo.setFrequencyWan("916600000");     // "916600000"
            break;
          case 70:   
              application.device.radioPojo.setFrequencyWan("916800000");     // "916800000"
            break;
          case 71:   
              application.device.radioPojo.setFrequencyWan("917000000");    // "917000000"
            break;
          case 72:   
              application.device.radioPojo.setFrequencyWan("917200000");     // "917200000"
            break;
          case 73:   
              application.device.radioPojo.setFrequencyWan("917400000");
            break;
          case 74:   
              application.device.radioPojo.setFrequencyWan("917600000");     // "917600000"
            break;
          case 75:   
              application.device.radioPojo.setFrequencyWan("917800000");     // "917800000"
            break;
          case 76:   
              application.device.radioPojo.setFrequencyWan("918000000");    // "918000000"
            break;
          case 77:   
              application.device.radioPojo.setFrequencyWan("918200000");     // "918200000"
            break;
          case 78:   
              application.device.radioPojo.setFrequencyWan("918400000");
            break;
          case 79:   
              application.device.radioPojo.setFrequencyWan("918600000");     // "918600000"
            break;
          case 80:   
              application.device.radioPojo.setFrequencyWan("918800000");     // "918800000"
            break;
          case 81:   
              application.device.radioPojo.setFrequencyWan("919000000");    // "919000000"
            break;
          case 82:   
              application.device.radioPojo.setFrequencyWan("919200000");     // "919200000"
            break;
          case 83:   
              application.device.radioPojo.setFrequencyWan("919400000");
            break;
          case 84:   
              application.device.radioPojo.setFrequencyWan("919600000");     // "919600000"
            break;
          case 85:   
              application.device.radioPojo.setFrequencyWan("919800000");     // "919800000"
            break;
          case 86:   
              application.device.radioPojo.setFrequencyWan("920000000");    // "920000000"
            break;
          case 87:   
              application.device.radioPojo.setFrequencyWan("920200000");     // "920200000"
            break;
          case 88:   
              application.device.radioPojo.setFrequencyWan("920400000");
            break;
          case 89:   
              application.device.radioPojo.setFrequencyWan("920600000");     // "920600000"
            break;
          case 90:   
              application.device.radioPojo.setFrequencyWan("920800000");     // "920800000"
            break;
          case 91:   
              application.device.radioPojo.setFrequencyWan("921000000");    // "921000000"
            break;
          case 92:   
              application.device.radioPojo.setFrequencyWan("921200000");     // "921200000"
            break;
          case 93:   
              application.device.radioPojo.setFrequencyWan("921400000");
            break;
          case 94:   
              application.device.radioPojo.setFrequencyWan("921600000");     // "921600000"
            break;
          case 95:   
              application.device.radioPojo.setFrequencyWan("921800000");     // "921800000"
            break;
          case 96:   
              application.device.radioPojo.setFrequencyWan("922000000");    // "922000000"
            break;
          case 97:   
              application.device.radioPojo.setFrequencyWan("922200000");     // "922200000"
            break;
          case 98:   
              application.device.radioPojo.setFrequencyWan("922400000");
            break;
          case 99:   
              application.device.radioPojo.setFrequencyWan("922600000");     // "922600000"
            break;
          case 100:   
              application.device.radioPojo.setFrequencyWan("922800000");     // "922800000"
            break;
          case 101:   
              application.device.radioPojo.setFrequencyWan("923000000");    // "923000000"
            break;
          case 102:   
              application.device.radioPojo.setFrequencyWan("923200000");     // "923200000"
            break;
          case 103:   
              application.device.radioPojo.setFrequencyWan("923400000");
            break;
          case 104:   
              application.device.radioPojo.setFrequencyWan("923600000");     // "923600000"
            break;
          case 105:   
              application.device.radioPojo.setFrequencyWan("923800000");     // "923800000"
            break;
          case 106:   
              application.device.radioPojo.setFrequencyWan("924000000");    // "924000000"
            break;
          case 107:   
              application.device.radioPojo.setFrequencyWan("924200000");     // "924200000"
            break;
          case 108:   
              application.device.radioPojo.setFrequencyWan("924400000");
            break;
          case 109:   
              application.device.radioPojo.setFrequencyWan("924600000");     // "924600000"
            break;
          case 110:   
              application.device.radioPojo.setFrequencyWan("924800000");     // "924800000"
            break;
          case 111:   
              application.device.radioPojo.setFrequencyWan("925000000");    // "925000000"
            break;
          case 112:   
              application.device.radioPojo.setFrequencyWan("925200000");     // "925200000"
            break;
          case 113:   
              application.device.radioPojo.setFrequencyWan("925400000");      // "925400000"
            break;
          case 114:   
              application.device.radioPojo.setFrequencyWan("925600000");     // "925600000"
            break;
          case 115:   
              application.device.radioPojo.setFrequencyWan("925800000");     // "925800000"
            break;
          case 116:   
              application.device.radioPojo.setFrequencyWan("926000000");    // "926000000"
            break;
          case 117:   
              application.device.radioPojo.setFrequencyWan("926200000");     // "926200000"
            break;
          case 118:   
              application.device.radioPojo.setFrequencyWan("926400000");
            break;
          case 119:   
              application.device.radioPojo.setFrequencyWan("926600000");     // "926600000"
            break;
          case 120:   
              application.device.radioPojo.setFrequencyWan("926800000");     // "926800000"
            break;
          case 121:   
              application.device.radioPojo.setFrequencyWan("927000000");    // "927000000"
            break;
          case 122:   
              application.device.radioPojo.setFrequencyWan("927200000");     // "927200000"
            break;
          case 123:   
              application.device.radioPojo.setFrequencyWan("927400000");     // "927400000"
            break;
          case 124:   
              application.device.radioPojo.setFrequencyWan("927600000");     // "927600000"
            break;
          case 125:   
              application.device.radioPojo.setFrequencyWan("927800000");     // "927800000"
            break;
          case 126:   
              application.device.radioPojo.setFrequencyWan("928000000");    // "928000000"
             // The counter is reset after the top frequency is set. The next success event then
             // increments it to 1 and the sweep restarts at 902000000 instead of falling into
             // default.
             FccTestingIndex = 0;
            break;
         
          default:
            // An index outside 0-126 sets no frequency for this step. Sweep915Repeat below still
            // runs, and the next success event starts over at case 1.
            FccTestingIndex = 0;    // Error
            break;
        }
       
        // This is called after every step while testing is "on", including the wrap at case 126
        // and the default reset. It is the only call in this handler, so when testing is off the
        // handler ends without it.
        Sweep915Repeat();
        
      }else {
        // With testing off, the counter and state go back to their initial values, so turning
        // testing on again starts at case 1.
        FccTestingIndex = 0;
        fccActiveTestState = "Center";
      }

    }
  }
    
  
 /*
    F C C   8 6 8 M H z    S W E E P   T E S T I N G 
  */
 class Fcc868SweepSuccess implements javafx.event.EventHandler {
    
    /**
     * Each success event moves the 868 MHz sweep one step while testing is "on": it sets the next
     * frequency, then calls Sweep868Repeat.
     */
    @Override
    public void handle(Event event){
      
      String onText = "on";
        
      System.out.println("Event Successful");
      
      if (fccTestingActive.equals("on")){
        
        // As in the 915 MHz handler, the increment comes first, so a sweep starting from 0 sets
        // 863000000 on its first success event.
        FccTestingIndex++;

        // FccTestingIndex runs 1 - 37 for 868 MHz, then wraps to 0
        switch (FccTestingIndex) {
          case 0:   
            application.device.radioPojo.setFrequencyWan("866500000");
            break;
          case 1:   
            application.device.radioPojo.setFrequencyWan("863000000");   // "863000000"
            break;
          case 2:   
            application.device.radioPojo.setFrequencyWan("863200000");   // "863200000"
            break;
          case 3:   
            application.device.radioPojo.setFrequencyWan("863400000");   // "863400000"
            break;
          case 4:   
            application.device.radioPojo.setFrequencyWan("863600000");   // "863600000"
            break;
          case 5:   
            application.device.radioPojo.setFrequencyWan("863800000");   // "863800000"
            break;
          case 6:   
            application.device.radioPojo.setFrequencyWan("864000000");    // "864000000"
            break;
          case 7:   
            application.device.radioPojo.setFrequencyWan("864200000");   // "864200000"
            break;
          case 8:   
            application.device.radioPojo.setFrequencyWan("864400000");   // "864400000"
            break;
          case 9:   
            application.device.radioPojo.setFrequencyWan("864600000");   // "864600000"
            break;
          case 10:   
            application.device.radioPojo.setFrequencyWan("864800000");   // "864800000"
            break;
          case 11:   
            application.device.radioPojo.setFrequencyWan("865000000");    // "865000000"
            break;
          case 12:   
            application.device.radioPojo.setFrequencyWan("865200000");   // "865200000"
            break;
          case 13:   
            application.device.radioPojo.setFrequencyWan("865400000");   // "865400000"
            break;
          case 14:   
            application.device.radioPojo.setFrequencyWan("865600000");   // "865600000"
            break;
          case 15:   
            application.device.radioPojo.setFrequencyWan("865800000");   // "865800000"
            break;
          case 16:   
            application.device.radioPojo.setFrequencyWan("866000000");
            break;
          case 17:   
            application.device.radioPojo.setFrequencyWan("866200000");   // "866200000"
            break;
          case 18:   
            application.device.radioPojo.setFrequencyWan("866400000");   // "866400000"
            break;
          case 19:   
            application.device.radioPojo.setFrequencyWan("866600000");   // "866600000"
            break;
          case 20:   
            application.device.radioPojo.setFrequencyWan("866800000");   // "866800000"
            break;
          case 21:   
            application.device.radioPojo.setFrequencyWan("867000000");
            break;
          case 22:   
            // Cases 21 and 22 both set 867000000, so the 867.0 MHz step is sent on two events in a
            // row. Cases 1-21 set 863000000 + (n-1)*200000. From case 23 on, case n sets 863000000
            // + (n-2)*200000, so case 37 gives 870000000.
            application.device.radioPojo.setFrequencyWan("867000000");   // "867000000"
            break;
          case 23:   
            application.device.radioPojo.setFrequencyWan("867200000");   // "867200000"
            break;
          case 24:   
            application.device.radioPojo.setFrequencyWan("867400000");   // "867400000"
            break;
          case 25:   
            application.device.radioPojo.setFrequencyWan("867600000");   // "867600000"
            break;
          case 26:   
            application.device.radioPojo.setFrequencyWan("867800000");   // "867800000"
            break;
          case 27:   
            application.device.radioPojo.setFrequencyWan("868000000");
            break;
          case 28:   
            application.device.radioPojo.setFrequencyWan("868200000");   // "868200000"
            break;
          case 29:   
            application.device.radioPojo.setFrequencyWan("868400000");   // "868400000"
            break;
          case 30:   
            application.device.radioPojo.setFrequencyWan("868600000");   // "868600000"
            break;
          case 31:   
            application.device.radioPojo.setFrequencyWan("868800000");    // "868800000"
            break;
          case 32:   
            application.device.radioPojo.setFrequencyWan("869000000");
            break;
          case 33:   
            application.device.radioPojo.setFrequencyWan("869200000");   // "869200000"
            break;
          case 34:   
            application.device.radioPojo.setFrequencyWan("869400000");   // "869400000"
            break;
          case 35:   
            application.device.radioPojo.setFrequencyWan("869600000");   // "869600000"
            break;
          case 36:   
            application.device.radioPojo.setFrequencyWan("869800000");   // "869800000"
            break;
          case 37:   
            application.device.radioPojo.setFrequencyWan("870000000");
            // The counter is reset after 870000000 is set, so the next success event increments it
            // to 1 and the sweep restarts at 863000000.
            FccTestingIndex = 0;
            break;
          default:
            // This is also reached when the shared counter was left above 36 by the 915 MHz sweep.
            // No frequency is set for this step, but Sweep868Repeat still runs.
            FccTestingIndex = 0;
            break;
        }
       
        // This is called after every step while testing is "on", including the wrap at case 37 and
        // the default reset.
        Sweep868Repeat();
        
      }else {
        // With testing off, the counter and state are reset without calling Sweep868Repeat, so the
        // next sweep starts at case 1.
        FccTestingIndex = 0;
        fccActiveTestState = "Center";
      }

    }
  }


    //**********************************************************************************************************//
    //***************************************     FCC Testing Mode           *************************************//
    //**********************************************************************************************************//

    //**********************************************************************************************************//
    //*********************************************     FCC 868 Testing        *********************************//
    //**********************************************************************************************************//

    void FccCustom868Sweep() {
        
        // Sweeps upward in steps of 200000, one step per call. The index is advanced before the
        // switch, so the first call after a reset lands on case 1, 863000000. Example: case 11 is
        // 863000000 + 10 × 200000 = 865000000.
        FccTestingIndex++;
        switch (FccTestingIndex) {
            case 0:
                application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
                break;
            case 1:
                application.device.fccPojo.setFccCustomFrequency("863000000");
                break;
            case 2:
                application.device.fccPojo.setFccCustomFrequency("863200000");
                break;
            case 3:
                application.device.fccPojo.setFccCustomFrequency("863400000");
                break;
            case 4:
                application.device.fccPojo.setFccCustomFrequency("863600000");
                break;
            case 5:
                application.device.fccPojo.setFccCustomFrequency("863800000");
                break;
            case 6:
                application.device.fccPojo.setFccCustomFrequency("864000000");
                break;
            case 7:
                application.device.fccPojo.setFccCustomFrequency("864200000");
                break;
            case 8:
                application.device.fccPojo.setFccCustomFrequency("864400000");
                break;
            case 9:
                application.device.fccPojo.setFccCustomFrequency("864600000");
                break;
            case 10:
                application.device.fccPojo.setFccCustomFrequency("864800000");
                break;
            case 11:
                application.device.fccPojo.setFccCustomFrequency("865000000");
                break;
            case 12:
                application.device.fccPojo.setFccCustomFrequency("865200000");
                break;
            case 13:
                application.device.fccPojo.setFccCustomFrequency("865400000");
                break;
            case 14:
                application.device.fccPojo.setFccCustomFrequency("865600000");
                break;
            case 15:
                application.device.fccPojo.setFccCustomFrequency("865800000");
                break;
            case 16:
                application.device.fccPojo.setFccCustomFrequency("866000000");
                break;
            case 17:
                application.device.fccPojo.setFccCustomFrequency("866200000");
                break;
            case 18:
                application.device.fccPojo.setFccCustomFrequency("866400000");
                break;
            case 19:
                application.device.fccPojo.setFccCustomFrequency("866600000");
                break;
            case 20:
                application.device.fccPojo.setFccCustomFrequency("866800000");
                break;
            case 21:
                application.device.fccPojo.setFccCustomFrequency("867000000");
                break;
            case 22:
                application.device.fccPojo.setFccCustomFrequency("867000000");
                break;
            case 23:
                application.device.fccPojo.setFccCustomFrequency("867200000");
                break;
            case 24:
                application.device.fccPojo.setFccCustomFrequency("867400000");
                break;
            case 25:
                application.device.fccPojo.setFccCustomFrequency("867600000");
                break;
            case 26:
                application.device.fccPojo.setFccCustomFrequency("867800000");
                break;
            case 27:
                application.device.fccPojo.setFccCustomFrequency("868000000");
                break;
            case 28:
                application.device.fccPojo.setFccCustomFrequency("868200000");
                break;
            case 29:
                application.device.fccPojo.setFccCustomFrequency("868400000");
                break;
            case 30:
                application.device.fccPojo.setFccCustomFrequency("868600000");
                break;
            case 31:
                application.device.fccPojo.setFccCustomFrequency("868800000");
                break;
            case 32:
                application.device.fccPojo.setFccCustomFrequency("869000000");
                break;
            case 33:
                application.device.fccPojo.setFccCustomFrequency("869200000");
                break;
            case 34:
                application.device.fccPojo.setFccCustomFrequency("869400000");
                break;
            case 35:
                application.device.fccPojo.setFccCustomFrequency("869600000");
                break;
            case 36:
                application.device.fccPojo.setFccCustomFrequency("869800000");
                break;
            case 37:
                application.device.fccPojo.setFccCustomFrequency("870000000");
                // Resetting on the last step makes the next call land on case 1, 863000000, so the
                // sweep wraps around instead of falling to the default branch.
                FccTestingIndex = 0;
                break;
            default:
                // An index above 37, which the 915 routines can leave in the shared field, resets
                // to 0 without setting a frequency. The next call then starts at case 1.
                FccTestingIndex = 0;
                break;
        }
    }


    // Alternates between the center frequency and the next hop frequency
    void FccCustom868Hopping() {

        String onText = "on";

        System.out.println("Event Successful");

        // Each hop moves up by 1000000, so a full cycle is center, 863000000, center, 864000000
        // and so on up to center, 870000000, which is sixteen calls. Case n sets 862000000 + n ×
        // 1000000; for example, case 5 is 867000000. Nothing happens while testing is not "on".
        // Resetting for that case is left to FccCustomSuccess.
        if (fccTestingActive.equals("on")) {
            if (fccActiveTestState.equals("Center")) {
                // The text field value is passed on exactly as typed; no parsing or range check
                // happens here.
                application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
                fccActiveTestState = "Hopping";
            }
            else {
                // The index moves only on hop calls, so the center calls between hops do not use
                // up positions.
                FccTestingIndex++;
                switch (FccTestingIndex) {
                    case 1:
                        application.device.fccPojo.setFccCustomFrequency("863000000");
                        break;
                    case 2:
                        application.device.fccPojo.setFccCustomFrequency("864000000");
                        break;
                    case 3:
                        application.device.fccPojo.setFccCustomFrequency("865000000");
                        break;
                    case 4:
                        application.device.fccPojo.setFccCustomFrequency("866000000");
                        break;
                    case 5:
                        application.device.fccPojo.setFccCustomFrequency("867000000");
                        break;
                    case 6:
                        application.device.fccPojo.setFccCustomFrequency("868000000");
                        break;
                    case 7:
                        application.device.fccPojo.setFccCustomFrequency("869000000");
                        break;
                    case 8:
                        application.device.fccPojo.setFccCustomFrequency("870000000");
                        // After the last hop the index restarts, so the following hop is 863000000
                        // again.
                        FccTestingIndex = 0;
                        break;
                    default:
                        // An index above 8, for example one left by a sweep, resets to 0 and sets
                        // no frequency on this hop. The state still returns to "Center" below.
                        FccTestingIndex = 0;
                        break;
                }
                // This is set after every hop, including the default branch, so the next call
                // always goes back to the center frequency.
                fccActiveTestState = "Center";
            }
        }

    }


    //**********************************************************************************************************//
    //*********************************************     FCC 915 Testing        *********************************//
    //**********************************************************************************************************//

    void FccCustom915Sweep() {

        String onText = "on";

        System.out.println("Event Successful");

        // Sweeps upward in steps of 200000, one step per call, only while testing is "on". The
        // first call after a reset lands on case 1, 902000000. Example: case 46 is 902000000 + 45
        // × 200000 = 911000000. The table ends at case 126, 928000000.
        if (fccTestingActive.equals("on")) {
            FccTestingIndex++;
            switch (FccTestingIndex) {
                case 0:
                    application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
                    break;
                case 1:
                    application.device.fccPojo.setFccCustomFrequency("902000000");
                    break;
                case 2:
                    application.device.fccPojo.setFccCustomFrequency("902200000");
                    break;
                case 3:
                    application.device.fccPojo.setFccCustomFrequency("902400000");
                    break;
                case 4:
                    application.device.fccPojo.setFccCustomFrequency("902600000");
                    break;
                case 5:
                    application.device.fccPojo.setFccCustomFrequency("902800000");
                    break;
                case 6:
                    application.device.fccPojo.setFccCustomFrequency("903000000");
                    break;
                case 7:
                    application.device.fccPojo.setFccCustomFrequency("903200000");
                    break;
                case 8:
                    application.device.fccPojo.setFccCustomFrequency("903400000");
                    break;
                case 9:
                    application.device.fccPojo.setFccCustomFrequency("903600000");
                    break;
                case 10:
                    application.device.fccPojo.setFccCustomFrequency("903800000");
                    break;
                case 11:
                    application.device.fccPojo.setFccCustomFrequency("904000000");
                    break;
                case 12:
                    application.device.fccPojo.setFccCustomFrequency("904200000");
                    break;
                case 13:
                    application.device.fccPojo.setFccCustomFrequency("904400000");
                    break;
                case 14:
                    application.device.fccPojo.setFccCustomFrequency("904600000");
                    break;
                case 15:
                    application.device.fccPojo.setFccCustomFrequency("904800000");
                    break;
                case 16:
                    application.device.fccPojo.setFccCustomFrequency("905000000");
                    break;
                case 17:
                    application.device.fccPojo.setFccCustomFrequency("905200000");
                    break;
                case 18:
                    application.device.fccPojo.setFccCustomFrequency("905400000");
                    break;
                case 19:
                    application.device.fccPojo.setFccCustomFrequency("905600000");
                    break;
                case 20:
                    application.device.fccPojo.setFccCustomFrequency("905800000");
                    break;
                case 21:
                    application.device.fccPojo.setFccCustomFrequency("906000000");
                    break;
                case 22:
                    application.device.fccPojo.setFccCustomFrequency("906200000");
                    break;
                case 23:
                    application.device.fccPojo.setFccCustomFrequency("906400000");
                    break;
                case 24:
                    application.device.fccPojo.setFccCustomFrequency("906600000");
                    break;
                case 25:
                    application.device.fccPojo.setFccCustomFrequency("906800000");
                    break;
                case 26:
                    application.device.fccPojo.setFccCustomFrequency("907000000");
                    break;
                case 27:
                    application.device.fccPojo.setFccCustomFrequency("907200000");
                    break;
                case 28:
                    application.device.fccPojo.setFccCustomFrequency("907400000");
                    break;
                case 29:
                    application.device.fccPojo.setFccCustomFrequency("907600000");
                    break;
                case 30:
                    application.device.fccPojo.setFccCustomFrequency("907800000");
                    break;
                case 31:
                    application.device.fccPojo.setFccCustomFrequency("908000000");
                    break;
                case 32:
                    application.device.fccPojo.setFccCustomFrequency("908200000");
                    break;
                case 33:
                    application.device.fccPojo.setFccCustomFrequency("908400000");
                    break;
                case 34:
                    application.device.fccPojo.setFccCustomFrequency("908600000");
                    break;
                case 35:
                    application.device.fccPojo.setFccCustomFrequency("908800000");
                    break;
                case 36:
                    application.device.fccPojo.setFccCustomFrequency("909000000");
                    break;
                case 37:
                    application.device.fccPojo.setFccCustomFrequency("909200000");
                    break;
                case 38:
                    application.device.fccPojo.setFccCustomFrequency("909400000");
                    break;
                case 39:
                    application.device.fccPojo.setFccCustomFrequency("909600000");
                    break;
                case 40:
                    application.device.fccPojo.setFccCustomFrequency("909800000");
                    break;
                case 41:
                    application.device.fccPojo.setFccCustomFrequency("910000000");
                    break;
                case 42:
                    application.device.fccPojo.setFccCustomFrequency("910200000");
                    break;
                case 43:
                    application.device.fccPojo.setFccCustomFrequency("910400000");
                    break;
                case 44:
                    application.device.fccPojo.setFccCustomFrequency("910600000");
                    break;
                case 45:
                    application.device.fccPojo.setFccCustomFrequency("910800000");
                    break;
                case 46:
                    application.device.fccPojo.setFccCustomFrequency("911000000");
                    break;
                case 47:
                    application.device.fccPojo.setFccCustomFrequency("912200000");
                    break;
                case 48:
                    application.device.fccPojo.setFccCustomFrequency("912400000");
                    break;
                case 49:
                    application.device.fccPojo.setFccCustomFrequency("912600000");
                    break;
                case 50:
                    application.device.fccPojo.setFccCustomFrequency("912800000");
                    break;
                case 51:
                    application.device.fccPojo.setFccCustomFrequency("913000000");
                    break;
                case 52:
                    application.device.fccPojo.setFccCustomFrequency("913200000");
                    break;
                case 53:
                    application.device.fccPojo.setFccCustomFrequency("913400000");
                    break;
                case 54:
                    application.device.fccPojo.setFccCustomFrequency("913600000");
                    break;
                case 55:
                    application.device.fccPojo.setFccCustomFrequency("913800000");
                    break;
                case 56:
                    application.device.fccPojo.setFccCustomFrequency("914000000");
                    break;
                case 57:
                    application.device.fccPojo.setFccCustomFrequency("914200000");
                    break;
                case 58:
                    application.device.fccPojo.setFccCustomFrequency("914400000");
                    break;
                case 59:
                    application.device.fccPojo.setFccCustomFrequency("914600000");
                    break;
                case 60:
                    application.device.fccPojo.setFccCustomFrequency("914800000");
                    break;
                case 61:
                    application.device.fccPojo.setFccCustomFrequency("915000000");
                    break;
                case 62:
                    application.device.fccPojo.setFccCustomFrequency("915200000");
                    break;
                case 63:
                    application.device.fccPojo.setFccCustomFrequency("915400000");
                    break;
                case 64:
                    application.device.fccPojo.setFccCustomFrequency("915600000");
                    break;
                case 65:
                    application.device.fccPojo.setFccCustomFrequency("915800000");
                    break;
                case 66:
                    application.device.fccPojo.setFccCustomFrequency("916000000");
                    break;
                case 67:
                    application.device.fccPojo.setFccCustomFrequency("916200000");
                    break;
                case 68:
                    application.device.fccPojo.setFccCustomFrequency("916400000");
                    break;
                case 69:
                    application.device.fccPojo.setFccCustomFrequency("916600000");
                    break;
                case 70:
                    application.device.fccPojo.setFccCustomFrequency("916800000");
                    break;
                case 71:
                    application.device.fccPojo.setFccCustomFrequency("917000000");
                    break;
                case 72:
                    application.device.fccPojo.setFccCustomFrequency("917200000");
                    break;
                case 73:
                    application.device.fccPojo.setFccCustomFrequency("917400000");
                    break;
                case 74:
                    application.device.fccPojo.setFccCustomFrequency("917600000");
                    break;
                case 75:
                    application.device.fccPojo.setFccCustomFrequency("917800000");
                    break;
                case 76:
                    application.device.fccPojo.setFccCustomFrequency("918000000");
                    break;
                case 77:
                    application.device.fccPojo.setFccCustomFrequency("918200000");
                    break;
                case 78:
                    application.device.fccPojo.setFccCustomFrequency("918400000");
                    break;
                case 79:
                    application.device.fccPojo.setFccCustomFrequency("918600000");
                    break;
                case 80:
                    application.device.fccPojo.setFccCustomFrequency("918800000");
                    break;
                case 81:
                    application.device.fccPojo.setFccCustomFrequency("919000000");
                    break;
                case 82:
                    application.device.fccPojo.setFccCustomFrequency("919200000");
                    break;
                case 83:
                    application.device.fccPojo.setFccCustomFrequency("919400000");
                    break;
                case 84:
                    application.device.fccPojo.setFccCustomFrequency("919600000");
                    break;
                case 85:
                    application.device.fccPojo.setFccCustomFrequency("919800000");
                    break;
                case 86:
                    application.device.fccPojo.setFccCustomFrequency("920000000");
                    break;
                case 87:
                    application.device.fccPojo.setFccCustomFrequency("920200000");
                    break;
                case 88:
                    application.device.fccPojo.setFccCustomFrequency("920400000");
                    break;
                case 89:
                    application.device.fccPojo.setFccCustomFrequency("920600000");
                    break;
                case 90:
                    application.device.fccPojo.setFccCustomFrequency("920800000");
                    break;
                case 91:
                    application.device.fccPojo.setFccCustomFrequency("921000000");
                    break;
                case 92:
                    application.device.fccPojo.setFccCustomFrequency("921200000");
                    break;
                case 93:
                    application.device.fccPojo.setFccCustomFrequency("921400000");
                    break;
                case 94:
                    application.device.fccPojo.setFccCustomFrequency("921600000");
                    break;
                case 95:
                    application.device.fccPojo.setFccCustomFrequency("921800000");
                    break;
                case 96:
                    application.device.fccPojo.setFccCustomFrequency("922000000");
                    break;
                case 97:
                    application.device.fccPojo.setFccCustomFrequency("922200000");
                    break;
                case 98:
                    application.device.fccPojo.setFccCustomFrequency("922400000");
                    break;
                case 99:
                    application.device.fccPojo.setFccCustomFrequency("922600000");
                    break;
                case 100:
                    application.device.fccPojo.setFccCustomFrequency("922800000");
                    break;
                case 101:
                    application.device.fccPojo.setFccCustomFrequency("923000000");
                    break;
                case 102:
                    application.device.fccPojo.setFccCustomFrequency("923200000");
                    break;
                case 103:
                    application.device.fccPojo.setFccCustomFrequency("923400000");
                    break;
                case 104:
                    application.device.fccPojo.setFccCustomFrequency("923600000");
                    break;
                case 105:
                    application.device.fccPojo.setFccCustomFrequency("923800000");
                    break;
                case 106:
                    application.device.fccPojo.setFccCustomFrequency("924000000");
                    break;
                case 107:
                    application.device.fccPojo.setFccCustomFrequency("924200000");
                    break;
                case 108:
                    application.device.fccPojo.setFccCustomFrequency("924400000");
                    break;
                case 109:
                    application.device.fccPojo.setFccCustomFrequency("924600000");
                    break;
                case 110:
                    application.device.fccPojo.setFccCustomFrequency("924800000");
                    break;
                case 111:
                    application.device.fccPojo.setFccCustomFrequency("925000000");
                    break;
                case 112:
                    application.device.fccPojo.setFccCustomFrequency("925200000");
                    break;
                case 113:
                    application.device.fccPojo.setFccCustomFrequency("925400000");
                    break;
                case 114:
                    application.device.fccPojo.setFccCustomFrequency("925600000");
                    break;
                case 115:
                    application.device.fccPojo.setFccCustomFrequency("925800000");
                    break;
                case 116:
                    application.device.fccPojo.setFccCustomFrequency("926000000");
                    break;
                case 117:
                    application.device.fccPojo.setFccCustomFrequency("926200000");
                    break;
                case 118:
                    application.device.fccPojo.setFccCustomFrequency("926400000");
                    break;
                case 119:
                    application.device.fccPojo.setFccCustomFrequency("926600000");
                    break;
                case 120:
                    application.device.fccPojo.setFccCustomFrequency("926800000");
                    break;
                case 121:
                    application.device.fccPojo.setFccCustomFrequency("927000000");
                    break;
                case 122:
                    application.device.fccPojo.setFccCustomFrequency("927200000");
                    break;
                case 123:
                    application.device.fccPojo.setFccCustomFrequency("927400000");
                    break;
                case 124:
                    application.device.fccPojo.setFccCustomFrequency("927600000");
                    break;
                case 125:
                    application.device.fccPojo.setFccCustomFrequency("927800000");
                    break;
                case 126:
                    application.device.fccPojo.setFccCustomFrequency("928000000");
                    // Resetting on the last step wraps the sweep back to 902000000 on the next
                    // call.
                    FccTestingIndex = 0;
                    break;
                default:
                    // An out-of-range index, possibly left by another routine through the shared
                    // field, resets to 0 and sets no frequency on this call.
                    FccTestingIndex = 0;
                    break;
            }
        }
        else {
            // Turning testing off restarts both the sweep and the hop cycle on the next active
            // call. The first step is then case 1, or the center frequency when hopping.
            FccTestingIndex   = 0;
            fccActiveTestState = "Center";
        }
    }


    // Alternates between the center frequency and the next hop frequency
    void FccCustom915Hopping() {

        String onText = "on";

        System.out.println("Event Successful");

        // This follows the same alternation as the 868 hopping routine, over 26 hops of 1000000
        // each. Case n sets 901000000 + n × 1000000, so case 1 is 902000000 and case 26 is
        // 927000000. A full cycle takes 52 calls, half of them center steps.
        if (fccTestingActive.equals("on")) {
            if (fccActiveTestState.equals("Center")) {
                // The center value is read from the text field on every center step, so editing
                // the field mid-run takes effect at the next center step.
                application.device.fccPojo.setFccCustomFrequency(fccCustomFrequency.getText());
                fccActiveTestState = "Hopping";
            }
            else {
                // Only hop calls advance the index; center calls leave it where it is.
                FccTestingIndex++;
                switch (FccTestingIndex) {
                    case 1:
                        application.device.fccPojo.setFccCustomFrequency("902000000");
                        break;
                    case 2:
                        application.device.fccPojo.setFccCustomFrequency("903000000");
                        break;
                    case 3:
                        application.device.fccPojo.setFccCustomFrequency("904000000");
                        break;
                    case 4:
                        application.device.fccPojo.setFccCustomFrequency("905000000");
                        break;
                    case 5:
                        application.device.fccPojo.setFccCustomFrequency("906000000");
                        break;
                    case 6:
                        application.device.fccPojo.setFccCustomFrequency("907000000");
                        break;
                    case 7:
                        application.device.fccPojo.setFccCustomFrequency("908000000");
                        break;
                    case 8:
                        application.device.fccPojo.setFccCustomFrequency("909000000");
                        break;
                    case 9:
                        application.device.fccPojo.setFccCustomFrequency("910000000");
                        break;
                    case 10:
                        application.device.fccPojo.setFccCustomFrequency("911000000");
                        break;
                    case 11:
                        application.device.fccPojo.setFccCustomFrequency("912000000");
                        break;
                    case 12:
                        application.device.fccPojo.setFccCustomFrequency("913000000");
                        break;
                    case 13:
                        application.device.fccPojo.setFccCustomFrequency("914000000");
                        break;
                    case 14:
                        application.device.fccPojo.setFccCustomFrequency("915000000");
                        break;
                    case 15:
                        application.device.fccPojo.setFccCustomFrequency("916000000");
                        break;
                    case 16:
                        application.device.fccPojo.setFccCustomFrequency("917000000");
                        break;
                    case 17:
                        application.device.fccPojo.setFccCustomFrequency("918000000");
                        break;
                    case 18:
                        application.device.fccPojo.setFccCustomFrequency("919000000");
                        break;
                    case 19:
                        application.device.fccPojo.setFccCustomFrequency("920000000");
                        break;
                    case 20:
                        application.device.fccPojo.setFccCustomFrequency("921000000");
                        break;
                    case 21:
                        application.device.fccPojo.setFccCustomFrequency("922000000");
                        break;
                    case 22:
                        application.device.fccPojo.setFccCustomFrequency("923000000");
                        break;
                    case 23:
                        application.device.fccPojo.setFccCustomFrequency("924000000");
                        break;
                    case 24:
                        application.device.fccPojo.setFccCustomFrequency("925000000");
                        break;
                    case 25:
                        application.device.fccPojo.setFccCustomFrequency("926000000");
                        break;
                    case 26:
                        application.device.fccPojo.setFccCustomFrequency("927000000");
                        // After 927000000 the index restarts, so the next hop is 902000000 again.
                        FccTestingIndex = 0;
                        break;
                    default:
                        // An index above 26 resets to 0 without a frequency change. The state
                        // still flips back to "Center" below.
                        FccTestingIndex = 0;
                        break;
                }
                // Flipping back here makes the next call send the center frequency again,
                // whichever branch the switch took.
                fccActiveTestState = "Center";
            }
        }
        else {
            // This is the same reset as in the 915 sweep. The next active call starts with the
            // center frequency, and the hop after it is 902000000.
            FccTestingIndex    = 0;
            fccActiveTestState = "Center";
        }

    }


    /**
     * Handles a successful event. It is a raw EventHandler, so handle receives a plain Event, and
     * nothing here reads it. Each call makes at most one step of the chosen routine, so the pace
     * of the test follows how often this handler fires.
     */
    class FccCustomSuccess implements EventHandler {

        @Override
        public void handle(Event event) {

            String onText = "on";
            System.out.println("Event Successful");

            // Routines are reached from here only when testing is "on". Routines 868 sweep and 868
            // hopping are therefore gated by this check.
            if (fccTestingActive.equals("on")) {
                if (fccCustomHopping.isSelected()) {
                    // Any version string containing "2903" uses the 915 tables; every other
                    // version uses the 868 tables. The version is read again on each event, so a
                    // change of device version switches tables mid-run while keeping the shared
                    // index.
                    if (application.device.getVersion().contains("2903")) {
                        FEDFXMLController.this.FccCustom915Hopping();
                    }
                    else {
                        FEDFXMLController.this.FccCustom868Hopping();
                    }
                }
                else if (fccCustomSweep.isSelected()) {
                    // The same version test as above decides which sweep table is used.
                    if (application.device.getVersion().contains("2903")) {
                        FEDFXMLController.this.FccCustom915Sweep();
                    }
                    else {
                        FEDFXMLController.this.FccCustom868Sweep();
                    }
                }

                // This runs after the step whether or not a routine was chosen, and also when the
                // step hit a default branch and set no frequency.
                FEDFXMLController.this.FccCustomRepeat();
            }
            else {
                // Turning testing off resets the shared index and state here too. As a result, the
                // 868 routines, which have no off branch of their own, also restart from the
                // beginning once testing is back on.
                FccTestingIndex = 0;
                fccActiveTestState = "Center";
            }

        }
    }


    @FXML
    void actionClearConsole() {
        // Clears only the console text; the test index, state and selected mode are left as they
        // are.
        deviceConsole.clear();
    }
}
