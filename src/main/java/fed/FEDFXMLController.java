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
    private Label moduleVersion; // Label for appVersion
    @FXML
    private TextField devAddr; // Value injected by FXML devAddr TextField.

    @FXML
    private TextField data; // Value injected by FXML data TextField.

    @FXML
    private TextField minBatteryLevel; // Value injected by FXML min. battery level TextField.

    @FXML
    private TextField retransmissionAttempts; // Value injected by FXML retransmissionAttempts TextField.

    @FXML
    private TextField sync; // Value injected by FXML sync TextField.
    @FXML
    private CheckBox channelEnableDisable; // Value injected by FXML channelEnableDisable CheckBox.
    @FXML
    private ComboBox<String> channelList; // Value injected by FXML channelList ComboBox.
    @FXML
    private TextField channelFrequency; // Value injected by FXML channelFrequency TextField.
    @FXML
    private TextField channelDataRateMin; // Value injected by FXML channelDataRateMin TextField.
    @FXML
    private TextField channelDataRateMax; // Value injected by FXML channelDataRateMax TextField.
    @FXML
    private TextField channelDutyCycle; // Value injected by FXML channelDutyCycle TextField.
    @FXML
    private Circle isChannelActive; // Value injected by FXML isChannelActive Circle.
    @FXML
    private Label dutyCycleLabel; // Value injected by FXML dutyCycleLabel Label.

    @FXML
    private TextField lowChannelRange; // Value injected by FXML lowChannelRange TextField.
    @FXML
    private TextField highChannelRange; // Value injected by FXML highChannelRange TextField.

    @FXML
    private Button channelOnRange; // Value injected by FXML channelOnRange Button
    @FXML
    private Button channelOffRange; // Value injected by FXML channelOffRange Button
    @FXML
    private Button channelAllOff; // Value injected by FXML channelAllOff Button
    @FXML
    private Button channelAllOn; // Value injected by FXML channelAllOn Button

    @FXML
    private Button channel8; // Value injected by FXML channel8 Button
    @FXML
    private Button configAutoCreate; // Value injected by FXML configAutoCreate Button
    @FXML
    private Button clearLogButton; // Value injected by FXML clearLogButton Button

    @FXML
    private TextField lineCheck; // Value injected by FXML lineCheck TextField.
    @FXML
    private TextField appKey; // Value injected by FXML appKey TextField.
    @FXML
    private TextField hwEUI; // Value injected by FXML hwEUI TextField.

    @FXML
    private AnchorPane mainWindowPane; // Value injected by FXML mainWindowPane AnchorPane.
    @FXML
    private TextField rawCMD;
    @FXML
    private ComboBox<String> powerIndex; // power index combo box.
    @FXML
    private ComboBox<String> dataRate; // data rate combo box.
    @FXML
    private ComboBox<String> selectGPIO; // gpio select pin combo box.
    @FXML
    private ComboBox<String> selectGPIOMode; // gpio select read combo box.
    @FXML
    private TextField refreshBox; // textbox de atualizacao.
    @FXML
    private Button gpioSetButton;
    @FXML
    private Button gpioGetButton;
    @FXML
    private ComboBox<String> hwEUIOptions; // hardware EUI options combo box.
    /**
     * All radio buttons in this group share one selection. Selecting one clears the others.
     */
    @FXML
    private ToggleGroup serverSelection; // server selection toggle group.

    @FXML
    private MenuItem aboutMenu; // menu about item override.

    @FXML
    private TextField appsKey; // Value injected by FXML appsKey
    // TextField.
    @FXML
    private TextField nwksKey; // Value injected by FXML nwksKey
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
    private TextField sqlIP; // SQL server IP text field.
    @FXML
    private CheckBox isASCII; // if checkbox "ASCII hex" is selected then the hex is interpreted as ASCII.
    @FXML
    private TextField lastRxMessage; // gets the payload from the last RX message.

    HexValidator validatorGPIO = new HexValidator(); // to validate the GPIO Tab Hex values.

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

}
