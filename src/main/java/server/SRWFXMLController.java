/*
 * Runs the JavaFX window for a server database tool. It checks hex, IP and port input as it is
 * typed, copies accepted values into the sub-models of application.device, and turns button
 * presses into command lists passed to application.mvcController.execute. Five tables, built in
 * code and bound to the device's row lists, are swapped in and out of one VBox by the table
 * selector combo box, either on demand or from a repeating Timer. The console text area receives
 * model console events through printf on the FX thread, and handler messages directly. Most
 * controls start disabled and are enabled only when the configuration queries started by
 * fetchConfiguration report a connected network server.
 */
package server;

import com.microchip.core.util.HexOnlyValidator;
import com.microchip.core.util.HexValidator;
import com.microchip.core.util.IPValidator;

import commands.ICommand;

import fed.model.IDeviceModel;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContextMenu;
import javafx.scene.control.Label;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableColumn.CellDataFeatures;
import javafx.scene.control.TableView;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.AnchorPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.util.Callback;

import javatrigger.JavaTrigger;

import lora.JavaFXTextFieldChangeListener;

import observers.ALoraObserver;

import server.model.AppData;
import server.model.ApplicationsData;
import server.model.GatewayData;
import server.model.MotesABPData;
import server.model.MotesOTAAData;
import server.model.ServerModel;

/**
 * The only constructor takes the SRW application, so the FXML loader's default no-argument factory
 * cannot create this controller and an instance has to be supplied to it. initialize reads
 * application.device straight away, so the application must already hold a device when the FXML is
 * loaded.
 */
public class SRWFXMLController implements Initializable {
    
    /**
     * Set once by the constructor. Every handler reaches the shared ServerModel through
     * application.device and runs commands through application.mvcController, so this one
     * reference links the view, the model and the command runner.
     */
    SRW application;
    
    // Database TABS
    @FXML
    private VBox vboxTableViewSpace;
    /**
     * Injected pane that surrounds the table area.
     */
    @FXML
    private AnchorPane tableViewAnchorPane;
    /**
     * Shared console. printf appends to it through Platform.runLater. The action handlers append
     * to it directly, each line starting with the time-of-day part of a Timestamp.
     */
    @FXML
    TextArea deviceConsole;
    /**
     * Holds one of five literal strings: "Data Traffic", "Server Applications", "Gateway Units",
     * "ABP Devices" and "OTAA Devices". The same strings are matched in the selection listener, in
     * refreshDatabaseTable and in onDeleteRow. A renamed entry no longer matches any case and is
     * silently ignored.
     */
    @FXML
    private ComboBox<String> databaseTableChange;
    
    // right menu items to text fields
    @FXML
    private TextField appConfigAppEUI;
    
    @FXML
    private TextField appName;

    @FXML
    private TextField appOwner;
    
    /**
     * Application EUI picker for OTAA saves. Its items are rebuilt from
     * application.device.applicationsDataRows each time the mouse enters it, and motesOTAASave
     * reads its value.
     */
    @FXML
    private ComboBox<String> euiList;
    
    @FXML
    private TextField appKey;
    
    @FXML
    private TextField devEUI;
    
    @FXML
    private TextField moteAddress;
    
    
    @FXML
    private TextField NWKSKey;
    
    
    @FXML
    private TextField AppsKey;
    // Mote to Queue in Server network
    @FXML
    private TextField moteEUI;
    // PortNumber to of Message to Queue in Server
    @FXML
    private TextField portNumber;
    @FXML
    private TextField payloadMessage;
    
    /**
     * Injected labels for the three server host toggles.
     */
    @FXML
    private Label networkHostToggle;
    @FXML
    private Label applicationHostToggle;
    @FXML
    private Label customerHostToggle;
    @FXML
    private Button mySQLIPButton;
    @FXML
    private TextField mySQLIP;
    /**
     * Shown and enabled only while "Gateway Units" is the selected table. It drives
     * onGatewayRegionChange.
     */
    @FXML
    private Button gatewayRegionChangeButton;
    
    /**
     * These three labels are filled by serverVersionUpdate with the version strings that the
     * configuration queries put into the device.
     */
    @FXML
    private Label networkServerVersion;
    
    @FXML
    private Label applicationServerVersion;
    
    @FXML
    private Label customerServerVersion;
    
    /**
     * Its selection listener refreshes the current table whenever a tab whose id contains "data"
     * is chosen.
     */
    @FXML
    private TabPane tabPane;
    
    @FXML
    private Tab serverTab;
    
    /**
     * Disabled at start-up. serverVersionUpdate enables it once the network server version is
     * anything other than "Not Connected".
     */
    @FXML
    private Tab dataTab;
    
    /**
     * Polling period, in whole seconds, read by databaseTableTimerStart.
     */
    @FXML
    private TextField dbPollingRate;
    @FXML
    private Button dbPollingRateButton;
    @FXML
    private Button refreshData;
    @FXML
    private Button appServerButton;
    @FXML
    private Button abpButton;
    
    @FXML
    private Button otaaButton;
    
    @FXML
    private Button downlinkButton;
    
    /**
     * Last IP text accepted by the IP validator, stored in the validator's display form.
     * configMySQLIP copies it into the device, so typing an invalid address after a valid one
     * leaves the earlier valid value in use. It is the empty string until a valid value has been
     * typed.
     */
    String mySqlIpValue = "";
    
    @FXML
    private VBox serverVBox;
    @FXML
    private GridPane serverGridBox;
    
    /**
     * The five tables are built here, not in FXML. Each is bound in initialize to a row list on
     * application.device, and only one is a child of vboxTableViewSpace at a time.
     */
    final TableView<AppData> tableView = new TableView<AppData>();
    final TableView<ApplicationsData> tableViewApplicationsData = new TableView();
    final TableView<GatewayData> tableViewGatewaysData = new TableView();
    final TableView<MotesABPData> tableViewMotesABPData = new TableView();
    final TableView<MotesOTAAData> tableViewMotesOTAAData = new TableView();

    /**
     * One entry per validated text field, ten in all, put in at the same moment the listener is
     * attached to that field's text property.
     */
    Map<TextField,JavaFXTextFieldChangeListener<ServerModel>> changeListener= new HashMap<>();
    
    //Set Console Variables
    static int consoleRowCount =1;
    /**
     * Together with consoleRowCount, sets how often printf clears the console. The counter starts
     * at 1 and printf clears and resets it when it reaches a multiple of 100. Both are static, so
     * every instance of this controller shares them.
     */
    static int MAX_CONSOLE_SIZE = 100;
    
    /**
     * Static, and replaced by each databaseTableTimerStart. A cancelled java.util.Timer cannot
     * schedule tasks again, which is why starting polling always creates a new one rather than
     * reusing the old one.
     */
    static Timer timePolling;
    
    public SRWFXMLController(SRW application) {
        this.application = application;
    }

    /**
     * Sets up validators, listeners and tables once the FXML fields are injected.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        /**
         *  Pattern Constants Setup
         */
        HexValidator validatorHexData = new HexValidator();
        validatorHexData.setValidCount(100);
        // Checks the port number field, which is the only field that uses HexValidator with a
        // valid count of 8. The HexOnlyValidator instances below cap the bit length instead.
        HexValidator validatorHex8 = new HexValidator();
        validatorHex8.setValidCount(8);
        // The bit caps map to fields as follows. 256 bits, which is 64 hex digits, is used for the
        // payload. 128 bits (32 digits) is used for the three keys, 64 bits (16 digits) for the
        // EUIs, and 32 bits (8 digits) for the mote address.
        HexOnlyValidator validatorHexOnly32 = new HexOnlyValidator();
        validatorHexOnly32.setMaxBitCount(256);
        validatorHexOnly32.setMinBitCount(0);
        HexOnlyValidator validatorHexOnly16 = new HexOnlyValidator();
        validatorHexOnly16.setMaxBitCount(128);
        validatorHexOnly16.setMinBitCount(0);
        HexOnlyValidator validatorHexOnly8 = new HexOnlyValidator();
        validatorHexOnly8.setMaxBitCount(64);
        validatorHexOnly8.setMinBitCount(0);
        HexOnlyValidator validatorHexOnly4 = new HexOnlyValidator();
        validatorHexOnly4.setMaxBitCount(32);
        validatorHexOnly4.setMinBitCount(0);

        // Everything the user could use to change the database starts disabled.
        // serverVersionUpdate re-enables these same controls once the configuration queries report
        // a connected network server.
        dataTab.setDisable(true);

        appServerButton.setDisable(true);
        abpButton.setDisable(true);
        otaaButton.setDisable(true);
        downlinkButton.setDisable(true);

        euiList.setDisable(true);
        appConfigAppEUI.setDisable(true);
        appName.setDisable(true);
        appOwner.setDisable(true);
        appKey.setDisable(true);
        devEUI.setDisable(true);
        moteAddress.setDisable(true);
        NWKSKey.setDisable(true);
        AppsKey.setDisable(true);
        moteEUI.setDisable(true);
        portNumber.setDisable(true);
        payloadMessage.setDisable(true);

        // Clearing the selection before adding the listener means no change event fires at this
        // point. The listener then ignores null. It calls dataTabUpdate only for tab ids that
        // contain "data" and not "server". This depends on every tab having an id set in FXML.
        tabPane.getSelectionModel().clearSelection();
        tabPane.getSelectionModel().selectedItemProperty().addListener(
                new ChangeListener<Tab>() {
            @Override
            public void changed(ObservableValue<? extends Tab> observable, Tab oldValue, Tab newValue) {
                if (newValue != null) {
                    if (!newValue.getId().contains("server")) {
                        if (newValue.getId().contains("data")) {
                            dataTabUpdate();
                        }
                    }
                    System.out.println(newValue.getId() + "Selected");
                }
            }
        });
        // This runs before the IP listener is attached, so blanking the field here triggers no
        // validation or styling. The device then starts out pointed at "localhost", with action
        // "dataUpdate", and the applications select runs once so applicationsDataRows can fill
        // euiList.
        mySQLIP.setText("");
        application.device.setIPAddress("localhost");
        application.device.getApplicationsDataModel().setAppAction("dataUpdate");
        executeQueryApplicationsCommand();
        /**
         * URL Text Field Change Event Validation
         */

        IPValidator validator = new IPValidator();
        // Unlike the other field listeners, this one writes nothing to the device and ignores
        // updateValueFlag. It only stores the display form of an accepted address. The device
        // address changes only when actionConfigMySQLIP runs.
        JavaFXTextFieldChangeListener<ServerModel> listenerSQLIP = new JavaFXTextFieldChangeListener<ServerModel>(mySQLIP,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        mySqlIpValue = this.validator.display(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
            }
            }
        };
        validator = new IPValidator();
        // changed() dereferences this.validator, so the validator is always set before the
        // listener is added to the text property. Swapping this order would throw on the first
        // edit.
        listenerSQLIP.setValidator(validator);
        changeListener.put(mySQLIP, listenerSQLIP);
        mySQLIP.textProperty().addListener(listenerSQLIP);
        
        // Sets the pattern all the model-field listeners follow. A non-null result from validate
        // stops the error animation, styles the field blue, and writes the value into the model
        // only while device.updateValueFlag is true. A null result styles the field red and
        // restarts the animation, and the model keeps its last accepted value.
        JavaFXTextFieldChangeListener<ServerModel> listener = new JavaFXTextFieldChangeListener<ServerModel>(appConfigAppEUI,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if(device.updateValueFlag)
                            SRWFXMLController.this.application.device.getApplicationsDataModel().setEui(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        // Caps the application EUI at 64 bits. The listener writes the validated form, while
        // applicationConfigSave later overwrites the same model EUI with its decimal form.
        listener.setValidator(validatorHexOnly8);
        changeListener.put(appConfigAppEUI, listener);
        appConfigAppEUI.textProperty().addListener(listener);

        // Mote address listener. It writes into the ABP model's network address under the 32-bit
        // cap.
        listener = new JavaFXTextFieldChangeListener<ServerModel>(moteAddress,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if(device.updateValueFlag)
                            SRWFXMLController.this.application.device.getMotesABPDataModel().setNetworkAddress(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly4);
        changeListener.put(moteAddress, listener);
        moteAddress.textProperty().addListener(listener);

        // Network session key listener. It writes into the ABP model's network session key under
        // the 128-bit cap.
        listener = new JavaFXTextFieldChangeListener<ServerModel>(NWKSKey,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if(device.updateValueFlag)
                            SRWFXMLController.this.application.device.getMotesABPDataModel().setNetworkSessionKey(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly16);
        changeListener.put(NWKSKey, listener);
        NWKSKey.textProperty().addListener(listener);

        // Application session key listener. It follows the same pattern, writing into the ABP
        // model's session key under the 128-bit cap.
        listener = new JavaFXTextFieldChangeListener<ServerModel>(AppsKey, application.device) {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = this.validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag) {
                            SRWFXMLController.this.application.device.getMotesABPDataModel().setSessionKey(validatedValue);
                        }
                    } else {
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly16);
        changeListener.put(AppsKey, listener);
        AppsKey.textProperty().addListener(listener);

        // OTAA application key listener. It writes into the OTAA model's app key under the 128-bit
        // cap.
        listener = new JavaFXTextFieldChangeListener<ServerModel>(appKey,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if(device.updateValueFlag)
                            SRWFXMLController.this.application.device.getMotesOTAADataModel().setAppKey(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly16);
        changeListener.put(appKey, listener);
        appKey.textProperty().addListener(listener);

        // Device EUI listener. It writes into the OTAA model's EUI under the 64-bit cap.
        listener = new JavaFXTextFieldChangeListener<ServerModel>(devEUI,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if(device.updateValueFlag)
                            SRWFXMLController.this.application.device.getMotesOTAADataModel().setEui(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly8);
        changeListener.put(devEUI, listener);
        devEUI.textProperty().addListener(listener);

        // Downlink target listener. It writes into the downlink model's mote EUI under the 64-bit
        // cap.
        listener = new JavaFXTextFieldChangeListener<ServerModel>(moteEUI,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if(device.updateValueFlag)
                            SRWFXMLController.this.application.device.getDownlinkDataModel().setMoteeui(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly8);
        changeListener.put(moteEUI, listener);
        moteEUI.textProperty().addListener(listener);

        // Port listener. It uses the count-based HexValidator rather than a bit cap, and writes
        // into the downlink model's port.
        listener = new JavaFXTextFieldChangeListener<ServerModel>(portNumber,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if(device.updateValueFlag)
                            SRWFXMLController.this.application.device.getDownlinkDataModel().setPort(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHex8);
        changeListener.put(portNumber, listener);
        portNumber.textProperty().addListener(listener);

        // Payload listener. It writes into the downlink model's payload under the largest cap, 256
        // bits.
        listener = new JavaFXTextFieldChangeListener<ServerModel>(payloadMessage,application.device){
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue=this.validator.validate(newValue);
                    if(validatedValue!=null){
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if(device.updateValueFlag)
                            SRWFXMLController.this.application.device.getDownlinkDataModel().setPayload(validatedValue);
                    }else{
                        textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }
        };
        listener.setValidator(validatorHexOnly32);
        changeListener.put(payloadMessage, listener);
        payloadMessage.textProperty().addListener(listener);

        /**
         * IP Address find for localhost
         */
        try {
            // Prints every address on every network interface to standard output. A
            // SocketException from the enumeration is logged and initialize carries on with the
            // remaining setup.
            Enumeration e = NetworkInterface.getNetworkInterfaces();

            while (e.hasMoreElements()) {
                NetworkInterface n = (NetworkInterface) e.nextElement();
                Enumeration ee = n.getInetAddresses();
                while (ee.hasMoreElements()) {
                    InetAddress i = (InetAddress) ee.nextElement();
                    System.out.println(i.getHostAddress());
                }
            }

            Inet4Address.getLocalHost().getHostAddress();
        } catch (UnknownHostException ex) {
            Logger.getLogger(SRWFXMLController.class.getName()).log(Level.SEVERE, null, ex);
        } catch (SocketException ex) {
            Logger.getLogger(SRWFXMLController.class.getName()).log(Level.SEVERE, null, ex);
        }
        /**
         *  EUI's List Comboxbox
         */
        euiList.setOnMouseEntered(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                String selectedEui = euiList.getValue();
                euiList.getItems().clear();
                for (ApplicationsData dataIterator : application.device.applicationsDataRows) {
                    euiList.getItems().add(dataIterator.getEui());
                }
                euiList.getSelectionModel().select(selectedEui);
            }
        });
        /**
         *  Table Data Table View
         */
        TableColumn<AppData, String> column1 = new TableColumn<AppData, String>("Index");
        TableColumn<AppData, String> column2 = new TableColumn<AppData, String>("Data");
        TableColumn<AppData, String> column3 = new TableColumn<AppData, String>("Ascii Data");
        TableColumn<AppData, String> column4 = new TableColumn<AppData, String>("DevAddr");
        TableColumn<AppData, String> column5 = new TableColumn<AppData, String>("Sequence Number");
        TableColumn<AppData, String> column6 = new TableColumn<AppData, String>("Accurate Time");
        TableColumn<AppData, String> column7 = new TableColumn<AppData, String>("Rx Port");
        TableColumn<AppData, String> column8 = new TableColumn<AppData, String>("Time");
        TableColumn<AppData, String> column9 = new TableColumn<AppData, String>("time uSec");

        column1.setPrefWidth(100);
        column2.setPrefWidth(300);
        column3.setPrefWidth(100);
        column4.setPrefWidth(100);
        column5.setPrefWidth(150);
        column6.setPrefWidth(130);
        column7.setPrefWidth(100);
        column8.setPrefWidth(100);
        column9.setPrefWidth(100);

        tableView.setPrefHeight(Region.USE_COMPUTED_SIZE);
        tableView.setMaxHeight(Region.USE_COMPUTED_SIZE);
        tableView.setMinHeight(Region.USE_COMPUTED_SIZE);
        tableView.setPrefWidth(Region.USE_COMPUTED_SIZE);
        tableView.setMaxWidth(Region.USE_COMPUTED_SIZE);
        tableView.setMinWidth(Region.USE_COMPUTED_SIZE);
        tableView.getColumns().addAll(column1, column2, column3, column4, column5, column6,column7,column8,column9);

        column1.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                param.getValue().id.toString();
                return param.getValue().id;
            }
        });

        column2.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                return param.getValue().data;
            }
        });

        // The context menu on the Data column converts every row in appDataRows, not only the
        // selected one. For each row it strips "0x", parses the rest as hex bytes, decodes them as
        // US-ASCII and writes the text back with setData.
        ContextMenu menu12 = new ContextMenu();
        MenuItem item12 = new MenuItem("to ASCII");
        menu12.getItems().add(item12);
        column2.setContextMenu(menu12);
        column2.getContextMenu().setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                for (AppData data : application.device.appDataRows) {
                    try {
                        // For example, "0x4869" becomes the bytes 0x48 0x69, then "Hi".
                        // HexFormat.parseHex needs an even number of hex digits and throws
                        // IllegalArgumentException otherwise. Only UnsupportedEncodingException is
                        // caught here.
                        data.setData(new String(HexFormat.of().parseHex(data.getData().replace("0x", "")), "US-ASCII"));
                    } catch (UnsupportedEncodingException ex) {
                        Logger.getLogger(SRWFXMLController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    System.out.println("One Row done");
                }
            }
        });

        column4.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                return param.getValue().mote;
            }
        });

        column5.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                return param.getValue().seqNo;
            }
        });
        column6.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                return param.getValue().accurateTime;
            }
        });
        column7.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                return param.getValue().port;
            }
        });
        column8.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                return param.getValue().time;
            }
        });
        column9.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                return param.getValue().time_usec;
            }
        });
        column3.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<AppData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<AppData, String> param) {
                return param.getValue().ascii_data;
            }
        });
        // Binding to the device's list means that whatever the select command places in
        // appDataRows shows up here with no further call.
        tableView.setItems(application.device.appDataRows);
        /**
         * Table Applications View
         */
        TableColumn<ApplicationsData, String> column1Applications = new TableColumn<ApplicationsData, String>("Server Application EUI");
        TableColumn<ApplicationsData, String> column2Applications = new TableColumn<ApplicationsData, String>("Name");
        TableColumn<ApplicationsData, String> column3Applications = new TableColumn<ApplicationsData, String>("Owner");

        column1Applications.setPrefWidth(160);
        column2Applications.setPrefWidth(180);
        column3Applications.setPrefWidth(180);

        tableViewApplicationsData.setPrefHeight(Region.USE_COMPUTED_SIZE);
        tableViewApplicationsData.setMaxHeight(Region.USE_COMPUTED_SIZE);
        tableViewApplicationsData.setMinHeight(Region.USE_COMPUTED_SIZE);
        tableViewApplicationsData.setPrefWidth(Region.USE_COMPUTED_SIZE);
        tableViewApplicationsData.setMaxWidth(Region.USE_COMPUTED_SIZE);
        tableViewApplicationsData.setMinWidth(Region.USE_COMPUTED_SIZE);
        tableViewApplicationsData.getColumns().addAll(column1Applications, column2Applications, column3Applications);

        column1Applications.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ApplicationsData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<ApplicationsData, String> param) {
                return param.getValue().eui;
            }
        });

        column2Applications.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ApplicationsData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<ApplicationsData, String> param) {
                return param.getValue().name;
            }
        });
        
        column3Applications.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<ApplicationsData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<ApplicationsData, String> param) {
                return param.getValue().owner;
            }
        });

        tableViewApplicationsData.setItems(application.device.applicationsDataRows);
        /**
         * Table Gateways View
         */

        tableViewGatewaysData.setEditable(true);
        // Fourteen gateway columns. Apart from the EUI column, each reads its value through a
        // getter on GatewayData that returns an ObservableValue.
        TableColumn<GatewayData, String> column1Gateways = new TableColumn<GatewayData, String>("Gateway ID");
        TableColumn<GatewayData, String> column2Gateways = new TableColumn<GatewayData, String>("Time");
        TableColumn<GatewayData, String> column3Gateways = new TableColumn<GatewayData, String>("Latitude");
        TableColumn<GatewayData, String> column4Gateways = new TableColumn<GatewayData, String>("Longitude");
        TableColumn<GatewayData, String> column5Gateways = new TableColumn<GatewayData, String>("Altitude");
        TableColumn<GatewayData, String> column6Gateways = new TableColumn<GatewayData, String>("Up Pckts Rx");
        TableColumn<GatewayData, String> column7Gateways = new TableColumn<GatewayData, String>("Good Up Pckts Rx");
        TableColumn<GatewayData, String> column8Gateways = new TableColumn<GatewayData, String>("Up Pckts Fwr");
        TableColumn<GatewayData, String> column9Gateways = new TableColumn<GatewayData, String>("Up Pckts Ack Ratio");
        TableColumn<GatewayData, String> column10Gateways = new TableColumn<GatewayData, String>("Down Pckts Rx");
        TableColumn<GatewayData, String> column11Gateways = new TableColumn<GatewayData, String>("Pckts Tx");
        TableColumn<GatewayData, String> column12Gateways = new TableColumn<GatewayData, String>("Last Up Pckts ID");
        TableColumn<GatewayData, String> column13Gateways = new TableColumn<GatewayData, String>("Region");
        TableColumn<GatewayData, String> column14Gateways = new TableColumn<GatewayData, String>("Allow Gps To Set Position");

        column1Gateways.setPrefWidth(150);
        column2Gateways.setPrefWidth(150);
        column3Gateways.setPrefWidth(100);
        column4Gateways.setPrefWidth(100);
        column5Gateways.setPrefWidth(100);
        column6Gateways.setPrefWidth(120);
        column7Gateways.setPrefWidth(130);
        column8Gateways.setPrefWidth(120);
        column9Gateways.setPrefWidth(130);
        column10Gateways.setPrefWidth(110);
        column11Gateways.setPrefWidth(100);
        column12Gateways.setPrefWidth(110);
        column13Gateways.setPrefWidth(100);
        column14Gateways.setPrefWidth(140);

        tableViewGatewaysData.setPrefHeight(Region.USE_COMPUTED_SIZE);
        tableViewGatewaysData.setMaxHeight(Region.USE_COMPUTED_SIZE);
        tableViewGatewaysData.setMinHeight(Region.USE_COMPUTED_SIZE);
        tableViewGatewaysData.setPrefWidth(Region.USE_COMPUTED_SIZE);
        tableViewGatewaysData.setMaxWidth(Region.USE_COMPUTED_SIZE);
        tableViewGatewaysData.setMinWidth(Region.USE_COMPUTED_SIZE);
        tableViewGatewaysData.getColumns().addAll(column1Gateways, column2Gateways, column3Gateways, column4Gateways, column5Gateways, column6Gateways, column7Gateways
                , column8Gateways, column9Gateways, column10Gateways, column11Gateways, column12Gateways, column13Gateways, column14Gateways);

        column1Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().eui;
            }
        });

        column2Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {              
                return param.getValue().getTime();
            }
        });

        column3Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getLatitude();
            }
        });
        column4Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getLongitude();
            }
        });
        column5Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getAltitude();
            }
        });
        column6Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getUppacketsreceived();
            }
        });
        column7Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getGooduppacketsreceived();
            }
        });
        column8Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getUppacketsforwarded();
            }
        });
        column9Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getUppacketsacknowledgedratio();
            }
        });
        column10Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getDownpacketsreceived();
            }
        });
        column11Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getPacketstransmitted();
            }
        });
        column12Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getLastuppacketid();
            }
        });
        column13Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getRegion();
            }
        });
        column14Gateways.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<GatewayData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<GatewayData, String> param) {
                return param.getValue().getAllowGpsToSetPosition();
            }
        });
        // Bound to gatewayDataRows, which the gateway select refreshes after a region update
        // through gatewayRefresh.
        tableViewGatewaysData.setItems(application.device.gatewayDataRows);

        /**
         *  Table Motes ABP View
         */
        TableColumn<MotesABPData, String> column1MotesABP = new TableColumn<MotesABPData, String>("DevEUI");
        TableColumn<MotesABPData, String> column2MotesABP = new TableColumn<MotesABPData, String>("AppEUI");
        TableColumn<MotesABPData, String> column3MotesABP = new TableColumn<MotesABPData, String>("DevAddr");
        TableColumn<MotesABPData, String> column4MotesABP = new TableColumn<MotesABPData, String>("Network Session Key");
        TableColumn<MotesABPData, String> column5MotesABP = new TableColumn<MotesABPData, String>("Down Message Seq No");
        TableColumn<MotesABPData, String> column6MotesABP = new TableColumn<MotesABPData, String>("Up Message Seq No");
        TableColumn<MotesABPData, String> column7MotesABP = new TableColumn<MotesABPData, String>("Application Session Key");

        column1MotesABP.setPrefWidth(180);
        column2MotesABP.setPrefWidth(180);
        column3MotesABP.setPrefWidth(100);
        column4MotesABP.setPrefWidth(250);
        column5MotesABP.setPrefWidth(180);
        column6MotesABP.setPrefWidth(180);
        column7MotesABP.setPrefWidth(250);

        tableViewMotesABPData.setPrefHeight(Region.USE_COMPUTED_SIZE);
        tableViewMotesABPData.setMaxHeight(Region.USE_COMPUTED_SIZE);
        tableViewMotesABPData.setMinHeight(Region.USE_COMPUTED_SIZE);
        tableViewMotesABPData.setPrefWidth(Region.USE_COMPUTED_SIZE);
        tableViewMotesABPData.setMaxWidth(Region.USE_COMPUTED_SIZE);
        tableViewMotesABPData.setMinWidth(Region.USE_COMPUTED_SIZE);
        tableViewMotesABPData.getColumns().addAll(column1MotesABP, column2MotesABP, column3MotesABP, column4MotesABP, column5MotesABP, column6MotesABP, column7MotesABP);

        column1MotesABP.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesABPData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesABPData, String> param) {
                return param.getValue().getEui();
            }
        });

        column2MotesABP.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesABPData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesABPData, String> param) {
                return param.getValue().getAppeui();
            }
        });

        column3MotesABP.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesABPData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesABPData, String> param) {
                return param.getValue().getNetworkAddress();
            }
        });

        column4MotesABP.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesABPData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesABPData, String> param) {
                return param.getValue().getNetworkSessionKey();
            }
        });

        column5MotesABP.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesABPData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesABPData, String> param) {
                return param.getValue().getDownMsgSeqNo();
            }
        });
        column6MotesABP.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesABPData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesABPData, String> param) {
                return param.getValue().getUpMsgSeqNo();
            }
        });
        column7MotesABP.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesABPData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesABPData, String> param) {
                return param.getValue().getSessionKey();
            }
        });
        tableViewMotesABPData.setItems(application.device.motesABPDataRows);
        /**
         *  Table Motes OTAA View
         */
        TableColumn<MotesOTAAData, String> column1MotesOTAA = new TableColumn<MotesOTAAData, String>("DevAddr");
        TableColumn<MotesOTAAData, String> column2MotesOTAA = new TableColumn<MotesOTAAData, String>("AppEUI");
        TableColumn<MotesOTAAData, String> column3MotesOTAA = new TableColumn<MotesOTAAData, String>("AppKey");

        column1MotesOTAA.setPrefWidth(220);
        column2MotesOTAA.setPrefWidth(220);
        column3MotesOTAA.setPrefWidth(220);

        tableViewMotesOTAAData.setPrefHeight(Region.USE_COMPUTED_SIZE);
        tableViewMotesOTAAData.setMaxHeight(Region.USE_COMPUTED_SIZE);
        tableViewMotesOTAAData.setMinHeight(Region.USE_COMPUTED_SIZE);
        tableViewMotesOTAAData.setPrefWidth(Region.USE_COMPUTED_SIZE);
        tableViewMotesOTAAData.setMaxWidth(Region.USE_COMPUTED_SIZE);
        tableViewMotesOTAAData.setMinWidth(Region.USE_COMPUTED_SIZE);
        tableViewMotesOTAAData.getColumns().addAll(column1MotesOTAA, column2MotesOTAA, column3MotesOTAA);

        column1MotesOTAA.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesOTAAData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesOTAAData, String> param) {
                return param.getValue().getEui();
            }
        });

        column2MotesOTAA.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesOTAAData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesOTAAData, String> param) {
                return param.getValue().getAppeui();
            }
        });

        column3MotesOTAA.setCellValueFactory(new Callback<TableColumn.CellDataFeatures<MotesOTAAData, String>, ObservableValue<String>>() {

            @Override
            public ObservableValue<String> call(CellDataFeatures<MotesOTAAData, String> param) {
                return param.getValue().getAppKey();
            }
        });
        tableViewMotesOTAAData.setItems(application.device.motesOTAADataRows);

        // Whichever table is currently in the VBox grows to fill the spare height, because the
        // growth priority is set on all five.
        VBox.setVgrow(tableView, Priority.ALWAYS);
        VBox.setVgrow(tableViewApplicationsData, Priority.ALWAYS);
        VBox.setVgrow(tableViewGatewaysData, Priority.ALWAYS);
        VBox.setVgrow(tableViewMotesABPData, Priority.ALWAYS);
        VBox.setVgrow(tableViewMotesOTAAData, Priority.ALWAYS);
        
        /**
         *  Options Set
         */
        databaseTableChange.getItems().add("Data Traffic");
        databaseTableChange.getItems().add("Server Applications");
        databaseTableChange.getItems().add("Gateway Units");
        databaseTableChange.getItems().add("ABP Devices");
        databaseTableChange.getItems().add("OTAA Devices");
        databaseTableChange.getSelectionModel().select("Data Traffic");
        vboxTableViewSpace.getChildren().add(tableView);
        /**
         *  Change Listener to Table Options Combobox
         */
        databaseTableChange.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    switch (newValue) {
                        case "Data Traffic":
                            gatewayRegionChangeButton.setVisible(false);
                            gatewayRegionChangeButton.setDisable(true);
                            // The size check keeps the first child of the VBox. If the VBox held
                            // only one child, nothing is removed and the new table is added next
                            // to it.
                            if (vboxTableViewSpace.getChildren().size() > 1) {
                                vboxTableViewSpace.getChildren().remove(1);
                            }
                            executeQueryCommand();
                            vboxTableViewSpace.getChildren().add(tableView);
                            tableView.autosize();
                            break;
                        case "Server Applications":
                            gatewayRegionChangeButton.setVisible(false);
                            gatewayRegionChangeButton.setDisable(true);
                            if (vboxTableViewSpace.getChildren().size() > 1) {
                                vboxTableViewSpace.getChildren().remove(1);
                            }
                            // The "Server Applications" and "ABP Devices" cases set the
                            // applications model action to "dataRefresh" before querying. The
                            // other cases leave the action as it was.
                            application.device.getApplicationsDataModel().setAppAction("dataRefresh");
                            executeQueryApplicationsCommand();
                            vboxTableViewSpace.getChildren().add(tableViewApplicationsData);
                            tableViewApplicationsData.autosize();
                            break;
                        case "Gateway Units":
                            // This is the only case that makes the region button usable. Every
                            // other case hides and disables it again.
                            gatewayRegionChangeButton.setVisible(true);
                            gatewayRegionChangeButton.setDisable(false);
                            if (vboxTableViewSpace.getChildren().size() > 1) {
                                vboxTableViewSpace.getChildren().remove(1);
                            }
                            executeQueryGatewayCommand();
                            vboxTableViewSpace.getChildren().add(tableViewGatewaysData);
                            tableViewGatewaysData.autosize();
                            break;
                        case "ABP Devices":
                            gatewayRegionChangeButton.setVisible(false);
                            gatewayRegionChangeButton.setDisable(true);
                            if (vboxTableViewSpace.getChildren().size() > 1) {
                                vboxTableViewSpace.getChildren().remove(1);
                            }
                            application.device.getApplicationsDataModel().setAppAction("dataRefresh");
                            executeQueryMotesABPCommand();
                            vboxTableViewSpace.getChildren().add(tableViewMotesABPData);
                            tableViewMotesABPData.autosize();
                            break;
                        case "OTAA Devices":
                            gatewayRegionChangeButton.setVisible(false);
                            gatewayRegionChangeButton.setDisable(true);
                            if (vboxTableViewSpace.getChildren().size() > 1) {
                                vboxTableViewSpace.getChildren().remove(1);
                            }
                            executeQueryMotesOTAACommand();
                            vboxTableViewSpace.getChildren().add(tableViewMotesOTAAData);
                            tableViewMotesOTAAData.autosize();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        /**
         *  Console Update Event Listener
         */
        application.device.addConsolePropertyChangeListener(new ALoraObserver<ServerModel>(){
            @Override
            public void handleEvent(ServerModel value) {
                printf(value);
            }
        });
    }
    
    

    /*--------------------------------------------------------------------------
     |  Method    : printf
     |  Synopsis  : Prints output to terminal window.
     |  Pre-conds : Data source mandatory.
     *-------------------------------------------------------------------------*/
    public synchronized void printf(IDeviceModel dev) 
    {
        // synchronized covers only the scheduling step. The append and the counter update run
        // later on the FX application thread, in the order the runLater calls were made.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {               
                    // Trace: the counter starts at 1 and goes up after each append. On the 100th
                    // call it reads 100, so the console is cleared and the counter reset to 1
                    // before that text is appended. The console therefore shows at most 99
                    // appended texts before it is wiped.
                    if (consoleRowCount % MAX_CONSOLE_SIZE==0) {
                        deviceConsole.clear();
                        consoleRowCount = 1;
                    }
                    deviceConsole.appendText(dev.getConsoleText());
                    consoleRowCount++;
                
            }
           
        }); 
    }
    
    /**
     * Called from the tab listener when a data tab is selected. It re-runs the select for
     * whichever table the combo box currently shows.
     */
    private void dataTabUpdate(){
        refreshDatabaseTable();
    }
    //DATABASE QUERY EXECUTION
    private void executeQueryCommand() {
        ICommand executeQuery = new QuerySelect();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Select for the ABP table. It is used when that table is chosen, refreshed or deleted from,
     * and by insertAbpUpdate.
     */
    private void executeQueryMotesABPCommand() {
        ICommand executeQuery = new QuerySelectMotesABP();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Select for the OTAA table. It is used when that table is chosen, refreshed or deleted from,
     * and by insertOtaaUpdate.
     */
    private void executeQueryMotesOTAACommand() {
        ICommand executeQuery = new QuerySelectMotesOTAA();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Select for the applications table. It also runs once at start-up and before each application
     * save.
     */
    private void executeQueryApplicationsCommand() {
        ICommand executeQuery = new QuerySelectApplications();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Select for the gateway table. It also runs as the success handler after a region update.
     */
    private void executeQueryGatewayCommand() {
        ICommand executeQuery = new QuerySelectGateway();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Deletes from the data traffic table using the id that onDeleteRow placed in the app data
     * model just before this call.
     */
    private void executeQueryCommandDelete() {
        ICommand executeQuery = new QueryDelete();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * These deletes use the decimal EUI that onDeleteRow writes into the matching sub-model right
     * before each call, so the model value must be set first.
     */
    private void executeQueryMotesABPCommandDelete() {
        ICommand executeQuery = new QueryDeleteMotesABP();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    private void executeQueryMotesOTAACommandDelete() {
        ICommand executeQuery = new QueryDeleteMotesOTAA();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    private void executeQueryApplicationsCommandDelete() {
        ICommand executeQuery = new QueryDeleteApplications();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    private void executeQueryGatewayCommandDelete() {
        ICommand executeQuery = new QueryDeleteGateway();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Insert and update for the applications table. applicationConfigSave calls them after putting
     * the EUI, name and owner into the applications model.
     */
    private void executeQueryInsertApplicationsData() {
        ICommand executeQuery = new QueryInsert();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    private void executeQueryUpdateApplicationsData() {
        ICommand executeQuery = new QueryUpdate();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Insert and update for OTAA devices. insertOtaaUpdate calls them after loading the OTAA
     * model.
     */
    private void executeQueryInsertMotesOTAAData() {
        ICommand executeQuery = new QueryInsertMotesOTAA();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    private void executeQueryUpdateMotesOTAAData() {
        ICommand executeQuery = new QueryUpdateMotesOTAA();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Insert and update for ABP devices. insertAbpUpdate calls them after loading the ABP model.
     */
    private void executeQueryInsertMotesABPData() {
        ICommand executeQuery = new QueryInsertMotesABP();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    private void executeQueryUpdateMotesABPData() {
        ICommand executeQuery = new QueryUpdateMotesABP();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Runs a UdpTransmit command rather than a database query. It sends from the downlink model
     * that actionDownlinkQueue fills just before.
     */
    private void executeQueryInsertDownlinkData() {
        ICommand executeQuery = new UdpTransmit();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        if (currDev != null) {
            application.mvcController.execute(task);
        } else {
            System.err.println("Current Device not set");
        }
    }

    /**
     * Passes gatewayRefresh as a success handler, so after the region update succeeds the gateway
     * select runs again and the table shows the new region.
     */
    private void executeQueryUpdateGatewayRegionData() {
        ICommand executeQuery = new QueryUpdateGatewaysRegion();
        ServerModel currDev = application.device;
        executeQuery.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(executeQuery);
        
        List<EventHandler> gatewaySuccess = new ArrayList<>();
        EventHandler successGatewayUp = new gatewayRefresh();
        gatewaySuccess.add(successGatewayUp);
        if (currDev != null) {
            application.mvcController.execute(task, null, gatewaySuccess);
        } else {
            System.err.println("Current Device not set");
        }
    }
    
    /**
     * All three configuration queries go in one list with a single success handler. The labels and
     * the enabled state are refreshed together once execute reports success, rather than once per
     * query.
     */
    void fetchConfiguration(){
        ICommand executeNetworkQuery = new QueryNetworkServerConfiguration();
        ICommand executeApplicationQuery = new QueryApplicationServerConfiguration();
        ICommand executeCustomerQuery = new QueryCustomerServerConfiguration();

        ServerModel currDev = application.device;

        executeNetworkQuery.setDataModel(currDev);
        executeApplicationQuery.setDataModel(currDev);
        executeCustomerQuery.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(executeNetworkQuery);
        task.add(executeApplicationQuery);
        task.add(executeCustomerQuery);
        
        List<EventHandler> taskSuccess = new ArrayList<>();
        EventHandler successCustom = new serverVersionUpdate();
        taskSuccess.add(successCustom);
        
        if (currDev != null) {
            application.mvcController.execute(task,null,taskSuccess);
        } else {
            System.err.println("Current Device not set");
        }
    }
    
    /**
     * Success handler for fetchConfiguration. It shows the three version strings and then enables
     * or disables the whole editing surface as one block.
     */
    class serverVersionUpdate implements EventHandler{
        public void handle(Event event) {
            // Each version string has every "©" replaced by "." before it is shown.
            // getNetServerVersion must not be null here or in the check below.
            networkServerVersion.setText(application.device.getNetServerVersion().replace("©", "."));
            applicationServerVersion.setText(application.device.getAppServerVersion().replace("©", "."));
            customerServerVersion.setText(application.device.getCusServerVersion().replace("©", "."));
            
            // Only the exact text "Not Connected" counts as disconnected. Any other network server
            // version, including an empty one, enables the data tab, buttons and fields.
            if(application.device.getNetServerVersion().equals("Not Connected")){
                dataTab.setDisable(true);

                appServerButton.setDisable(true);
                abpButton.setDisable(true);
                otaaButton.setDisable(true);
                downlinkButton.setDisable(true);

                euiList.setDisable(true);
                appConfigAppEUI.setDisable(true);
                appName.setDisable(true);
                appOwner.setDisable(true);
                appKey.setDisable(true);
                devEUI.setDisable(true);
                moteAddress.setDisable(true);
                NWKSKey.setDisable(true);
                AppsKey.setDisable(true);
                moteEUI.setDisable(true);
                portNumber.setDisable(true);
                payloadMessage.setDisable(true);
            }else{
                dataTab.setDisable(false);

                appServerButton.setDisable(false);
                abpButton.setDisable(false);
                otaaButton.setDisable(false);
                downlinkButton.setDisable(false);

                euiList.setDisable(false);
                appConfigAppEUI.setDisable(false);
                appName.setDisable(false);
                appOwner.setDisable(false);
                appKey.setDisable(false);
                devEUI.setDisable(false);
                moteAddress.setDisable(false);
                NWKSKey.setDisable(false);
                AppsKey.setDisable(false);
                moteEUI.setDisable(false);
                portNumber.setDisable(false);
                payloadMessage.setDisable(false);
            }
            // Runs after every configuration refresh, whether or not the server is connected, and
            // passes a null argument array.
            JavaTrigger.main(null);
        }
    }
    
    /**
     * Success handler that simply re-runs the gateway select.
     */
    class gatewayRefresh implements EventHandler{
        
        public void handle(Event event) {
            executeQueryGatewayCommand();
        }
    
    }
    
    static Integer countSize = 0;
    @FXML
    @SuppressWarnings("empty-statement")
    void actionDbPollingRate() {
        // The button acts as a toggle driven by the model's polling status. Any status containing
        // "Stop" starts polling, and any other status stops it. Start sets the status to
        // "Starting" and stop sets it to "Stopped", so the two alternate.
        String pollingCondition=application.device.getDatabasePollingStatus();
        if(pollingCondition.contains("Stop")){
            databaseTableTimerStart("Starting");
            dbPollingRateButton.setText("Stop Polling");
        }else{
            databaseTableTimerStop("Stopped");
            dbPollingRateButton.setText("Start Polling");
        }
        
    }
    
    @FXML
    void actionRefreshData() {
        refreshDatabaseTable();
    }
    
    /**
     * For example, the text "5" gives a period of 5000 ms, with the first refresh 100 ms after the
     * start. The polling status and the "dataRefresh" action are set before the timer begins, so
     * the first run already sees them.
     */
    private void databaseTableTimerStart(String reason){
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString=time.toString();
        String pollingRate=dbPollingRate.getText();
        // parseUnsignedInt throws NumberFormatException for empty text, a sign or a non-digit. A
        // value of "0" gives a period of 0, which scheduleAtFixedRate rejects with
        // IllegalArgumentException. The product fits in an int only up to 2147483 seconds.
        Integer pollingRateValue=Integer.parseUnsignedInt(pollingRate);
        pollingRateValue*=1000;
        application.device.getApplicationsDataModel().setAppAction("dataRefresh");
        application.device.setDatabasePollingStatus("Starting");
        // Timestamp.toString has the form "yyyy-mm-dd hh:mm:ss.f", so dropping the first 11
        // characters leaves the time of day, for example "14:03:07.512".
        deviceConsole.appendText(timeString.substring(11)+" > Database Poling Rate Set to "+pollingRate+" Seconds.\r\n");
        timePolling=new Timer();
        timePolling.scheduleAtFixedRate(new databaseTableTimer(), 100, pollingRateValue);
    }
    
    /**
     * Cancels the Timer held in the static field. Any refresh already running finishes, but no
     * further ones are scheduled.
     */
    private void databaseTableTimerStop(String reason){
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString=time.toString();
        application.device.setDatabasePollingStatus("Stopped");
        System.out.println("I am Stopping the Polling Report Update");
        timePolling.cancel();
        deviceConsole.appendText(timeString.substring(11)+" > Stopping Polling Updates.\r\n");
    }
    /**
     * Runs on the Timer's own background thread, not the FX thread. Each tick calls
     * refreshDatabaseTable, which reads the combo box value and queues a select.
     */
    private class databaseTableTimer extends TimerTask{
        
        @Override
        public void run() {
            refreshDatabaseTable();
        }
    
    }
    
    /**
     * Chooses the select command from the combo box text. An unmatched string runs nothing, and a
     * null value would make the switch throw, so this relies on initialize always having selected
     * an entry.
     */
    void refreshDatabaseTable(){
        switch (databaseTableChange.getValue()) {
                //Data Tab
                case "Data Traffic":
                    executeQueryCommand();
                    break;
                case "Server Applications":
                    executeQueryApplicationsCommand();
                    break;
                case "Gateway Units":
                    executeQueryGatewayCommand();
                    break;
                case "ABP Devices":
                    executeQueryMotesABPCommand();
                    break;
                case "OTAA Devices":
                    executeQueryMotesOTAACommand();
                    break;
            }
    }
    /**
     * Saves an application row. The hex EUI is stored in decimal, the name and owner are stored as
     * typed, and the action is set to "dataUpdate" before the commands run.
     */
    @FXML
    void applicationConfigSave(ActionEvent event) {
      
        String eui = appConfigAppEUI.getText().replace("0x", "");
        // "0x" is stripped and the rest is parsed as base 16. For example, "0x00000000000000AB"
        // becomes "171". Empty or non-hex text throws NumberFormatException before the model is
        // changed.
        BigInteger convertEui = new BigInteger(eui, 16);
        eui = convertEui.toString();
        application.device.getApplicationsDataModel().setEui(eui);
        
        
        application.device.getApplicationsDataModel().setName(appName.getText());
        application.device.getApplicationsDataModel().setOwner(appOwner.getText());
        application.device.getApplicationsDataModel().setAppAction("dataUpdate");
        
        // Three separate execute calls are issued in this order: select, update, insert.
        executeQueryApplicationsCommand();
        executeQueryUpdateApplicationsData();
        executeQueryInsertApplicationsData();
    }
    /**
     * Sets the address first so that the configuration queries started by fetchConfiguration go to
     * the new host.
     */
    @FXML
    void actionConfigMySQLIP(ActionEvent event) {
        configMySQLIP();
        fetchConfiguration();
    }
    
    /**
     * Copies the last validated IP value into the device and logs it. If nothing valid has been
     * typed yet, the device gets the initial empty string.
     */
    void configMySQLIP(){
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString=time.toString();
        
        deviceConsole.appendText(timeString.substring(11)+" > My SQL IP Set to: "+mySqlIpValue+"\r\n");
        
        application.device.setIPAddress(mySqlIpValue);
    }
    
    /**
     * Unlike applicationConfigSave, this stores the field text exactly as typed, including any
     * "0x", and does not convert it to decimal.
     */
    @FXML
    void actionConfigAppEui(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();

        deviceConsole.appendText(timeString.substring(11) + " > Next Application Server created will have EUI: " + appConfigAppEUI.getText() + ".\r\n");

        application.device.getApplicationsDataModel().setEui(appConfigAppEUI.getText());
    }

    /**
     * Stores the name and logs it. There is no validator on this field, so any text, including
     * empty, is accepted.
     */
    @FXML
    void actionConfigAppName(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();

        deviceConsole.appendText(timeString.substring(11) + " > Next Application Server will be Named: " + appName.getText() + ".\r\n");

        application.device.getApplicationsDataModel().setName(appName.getText());
    }
    /**
     * Stores the owner text as typed, with no validation or conversion, and logs it.
     */
    @FXML
    void actionConfigAppOwner(ActionEvent event) {
            Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();

        deviceConsole.appendText(timeString.substring(11) + " > Next Application Server will be Owned by: " + appOwner.getText() + "\r\n");

        application.device.getApplicationsDataModel().setOwner(appOwner.getText());
    }
    /**
     * This handler and the key handlers below log the raw text but remove "0x" before storing it,
     * so "0x1234ABCD" is stored as "1234ABCD" in hex, not in decimal.
     */
    @FXML
    void actionConfigMoteAddress(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String motAddress=moteAddress.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Mote Address: " + motAddress + " will be next added to Provisioned (ABP) Database.\r\n");

        application.device.getMotesABPDataModel().setNetworkAddress(motAddress.replace("0x", ""));
    }
    @FXML
    void actionConfigNwkSKey(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String nwkSkey=NWKSKey.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Network Session Key: " + nwkSkey + " will be next added to Provisioned (ABP) Database.\r\n");

        application.device.getMotesABPDataModel().setNetworkSessionKey(nwkSkey.replace("0x", ""));
    }
    /**
     * Stores the application session key in the ABP model with "0x" removed.
     */
    @FXML
    void actionAppSKey(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String sKey=AppsKey.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Application Session Key: " + sKey + " will be next added to Provisioned (ABP) Database.\r\n");

        application.device.getMotesABPDataModel().setSessionKey(sKey.replace("0x", ""));
    }
    /**
     * The two OTAA handlers follow the same pattern. They write the app key or device EUI with
     * "0x" removed into the OTAA model.
     */
    @FXML
    void actionConfigAppKey(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String appkey=appKey.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Application Key: " + appkey + " will be next added to Non-Provisioned (OTAA) Database.\r\n");

        application.device.getMotesOTAADataModel().setAppKey(appkey.replace("0x", ""));
    }
    @FXML
    void actionDeviceEui(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String eui=devEUI.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Device EUI: " + eui + " will be next added to Non-Provisioned (OTAA) Database.\r\n");

        application.device.getMotesOTAADataModel().setEui(eui.replace("0x", ""));
    }
    /**
     * Stores the downlink target EUI with "0x" removed.
     */
    @FXML
    void actionQueueMote(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String eui=moteEUI.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Next Downlink Message will be Queued for Mote: " + eui+".\r\n");

        application.device.getDownlinkDataModel().setMoteeui(eui.replace("0x", ""));
    }
    /**
     * The port is stored exactly as typed, since no "0x" is removed here.
     */
    @FXML
    void actionQueuePortNumber(ActionEvent event) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String port=portNumber.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Next Donwlink Message will be Queued for Port Number: " + port+".\r\n");

        application.device.getDownlinkDataModel().setPort(port);
    }

    
    /**
     * The payload is stored as typed. actionDownlinkQueue is the path that strips "0x" before
     * sending.
     */
    @FXML
    void actionQueuePayload(ActionEvent event) {
            Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String payload=payloadMessage.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Next Donwlink Message will be Queued with Payload: " + payload+".\r\n");

        application.device.getDownlinkDataModel().setPayload(payload);
    }

    /**
     * Saves an OTAA device using the application EUI chosen in euiList together with the app key
     * and device EUI fields.
     */
    @FXML
    void motesOTAASave(ActionEvent event) {

        // Trace: an empty-string value makes listSize true and gives the "No Application EUI's
        // exist" message. A null value gives "No Valid Application EUI". Only a non-empty value
        // reaches the insert.
        boolean listSize = euiList.getValue() != null && euiList.getValue().isEmpty();

        if (listSize == false) {
            if (euiList.getValue() != null) {
                // Both EUIs are converted from hex to decimal, for example "0x10" becomes "16".
                // The app key instead stays hex, with "0x" removed and letters uppercased.
                String appEUI = euiList.getValue().replace("0x", "");
                BigInteger convertAppEUI = new BigInteger(appEUI, 16);
                appEUI = convertAppEUI.toString();

                String appkey = appKey.getText().replace("0x", "").toUpperCase();

                String eui = devEUI.getText().replace("0x", "");
                BigInteger convertEui = new BigInteger(eui, 16);
                eui = convertEui.toString();
                // Uses the raw field text, not mySqlIpValue, so this save sets the device to
                // whatever is in the box even if it failed validation.
                String ip = mySQLIP.getText();
                insertOtaaUpdate(appEUI, appkey.replace("0x", ""),eui.replace("0x", ""), ip,"srw");
            } else {
                application.device.setConsoleText("No Valid Application EUI was selected.");
            }
        } else {
            application.device.setConsoleText("No Application EUI's exist. Add Application EUI's to Database.");
        }
    }
    
    /**
     * Public entry that loads the OTAA model and the device address, then issues select, insert
     * and update, in that order. The action is set to "dataUpdate" only when from contains "srw".
     * Any other caller leaves the current action in place.
     */
    public void insertOtaaUpdate(String appEUI,String appkey,String eui,String ipAddress,String from){
        application.device.getMotesOTAADataModel().setAppeui(appEUI);
        application.device.getMotesOTAADataModel().setAppKey(appkey);
        application.device.getMotesOTAADataModel().setEui(eui);
        application.device.setIPAddress(ipAddress);
        if(from.contains("srw")){
            application.device.getApplicationsDataModel().setAppAction("dataUpdate");
        }
        executeQueryMotesOTAACommand();
        executeQueryInsertMotesOTAAData();
        executeQueryUpdateMotesOTAAData();
    }
    @FXML
    void motesABPSave(ActionEvent event) {

        String moteAddr = moteAddress.getText().replace("0x", "");
        // Only the mote address is stripped of "0x" and converted. Both session keys are passed on
        // exactly as typed.
        String nwkAddr = NWKSKey.getText();
        String sKey = AppsKey.getText();
        String ip = mySQLIP.getText();
        // The address is parsed as an unsigned 32-bit hex value and stored in decimal, so
        // "0x0000001F" gives "31". Empty text throws NumberFormatException.
        Long convertMote = Long.valueOf(moteAddr,16);
        moteAddr = convertMote.toString();
        insertAbpUpdate(moteAddr, nwkAddr, sKey, ip,"srw");
    }
    
    /**
     * Public entry for ABP saves. The action is set first, when from contains "srw", then the
     * three ABP values and the address are loaded before the commands run. Here the order is
     * select, update, insert, unlike the OTAA path.
     */
    public void insertAbpUpdate(String moteAddr,String nwkAddr,String sKey,String ipAddress,String from){
        if(from.contains("srw")){
            application.device.getApplicationsDataModel().setAppAction("dataUpdate");
        }
        application.device.getMotesABPDataModel().setNetworkAddress(moteAddr);
        application.device.getMotesABPDataModel().setNetworkSessionKey(nwkAddr);
        application.device.getMotesABPDataModel().setSessionKey(sKey);
        application.device.setIPAddress(ipAddress);
        

        executeQueryMotesABPCommand();
        executeQueryUpdateMotesABPData();
        executeQueryInsertMotesABPData();
    }
    
    @FXML
    void downlinkSave(ActionEvent event) {
        actionDownlinkQueue();
    }
    /**
     * Builds a downlink from the three fields. "0x" is removed from the EUI and the payload only,
     * the summary is logged, and the result is sent by the UdpTransmit command.
     */
    void actionDownlinkQueue(){
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String eui=moteEUI.getText().replace("0x", "");
        String port=portNumber.getText();
        String payload=payloadMessage.getText().replace("0x", "");
        deviceConsole.appendText(timeString.substring(11) + " > Queue Message for: "+eui+" on PortNumber: "+port+" with Payload: "+payload+"\r\n");
        
        application.device.getDownlinkDataModel().setMoteeui(eui);
        // Reads the port field again rather than using the local copy. Both hold the same text at
        // this point.
        application.device.getDownlinkDataModel().setPort(portNumber.getText());
        application.device.getDownlinkDataModel().setPayload(payload);
        
        executeQueryInsertDownlinkData();
    }    
    @FXML
    void actionClearConsole() {
        // Clears the text only. consoleRowCount is not reset, so printf's next automatic clear
        // still comes at the next multiple of 100.
        deviceConsole.clear();
    }

    /**
     * Deletes the selected row of whichever table the combo box names, by writing its key into the
     * matching sub-model and then running that table's delete. When nothing is selected, a message
     * goes to standard output.
     */
    @FXML
    void onDeleteRow(ActionEvent event) {
        switch (databaseTableChange.getValue()) {
            //Data Tab
            case "Data Traffic":
                if (tableView.getSelectionModel().getSelectedIndex() >= 0) {
                    // Data traffic rows are keyed by their ID with every "#" removed, not by a
                    // converted EUI.
                    String capID = tableView.getSelectionModel().getSelectedItem().getID().replace("#", "");

                    application.device.getAppDataModel().setId(capID);
                    executeQueryCommandDelete();
                    executeQueryCommand();
                } else {
                    //Display Error
                    System.out.println("Please select a row");
                }
                
                // This select runs whether or not a row was selected. After a delete, the table is
                // therefore queried twice.
                executeQueryCommand();
                break;
            case "Server Applications":
                if (tableViewApplicationsData.getSelectionModel().getSelectedIndex() >= 0) {
                    // The hex EUI of the row is converted to decimal, for example "0xFF" becomes
                    // "255". This matches the form the save methods store.
                    String capEUI = tableViewApplicationsData.getSelectionModel().getSelectedItem().getEui().replace("0x", "");
                    BigInteger convertEUI = new BigInteger(capEUI, 16);
                    capEUI = convertEUI.toString();

                    application.device.getApplicationsDataModel().setEui(capEUI);
                    executeQueryApplicationsCommandDelete();
                    executeQueryApplicationsCommand();
                } else {
                    //Display Error
                    System.out.println("Please select a row");
                }
                
                executeQueryApplicationsCommand();
                break;
            // The gateway branch has no trailing select, so the table is only re-queried after an
            // actual delete.
            case "Gateway Units":
                if (tableViewGatewaysData.getSelectionModel().getSelectedIndex() >= 0) {
                    String capEUI = tableViewGatewaysData.getSelectionModel().getSelectedItem().getEui().getValue().replace("0x", "");
                    BigInteger convertEUI = new BigInteger(capEUI, 16);
                    capEUI = convertEUI.toString();

                    application.device.getGatewayDataModel().setEui(capEUI);
                    executeQueryGatewayCommandDelete();
                    executeQueryGatewayCommand();
                } else {
                    //Display Error
                    System.out.println("Please select a row");
                }
                break;
            case "ABP Devices":
                if (tableViewMotesABPData.getSelectionModel().getSelectedIndex() >= 0) {
                    String capEUI = tableViewMotesABPData.getSelectionModel().getSelectedItem().getEui().getValue().replace("0x", "");
                    BigInteger convertEUI = new BigInteger(capEUI, 16);
                    capEUI = convertEUI.toString();
                    
                    application.device.getMotesABPDataModel().setEui(capEUI);
                    executeQueryMotesABPCommandDelete();
                    executeQueryMotesABPCommand();
                } else {
                    //Display Error
                    System.out.println("Please select a row");
                }
                
                executeQueryMotesABPCommand();
                break;
            case "OTAA Devices":
                if (tableViewMotesOTAAData.getSelectionModel().getSelectedIndex() >= 0) {
                    String capEUI = tableViewMotesOTAAData.getSelectionModel().getSelectedItem().getEui().getValue().replace("0x", "");
                    BigInteger convertEUI = new BigInteger(capEUI, 16);
                    capEUI = convertEUI.toString();
                    
                    application.device.getMotesOTAADataModel().setEui(capEUI);

                    executeQueryMotesOTAACommandDelete();
                    executeQueryMotesOTAACommand();
                } else {
                    //Display Error
                    System.out.println("Please select a row");
                }
                
                executeQueryMotesOTAACommand();
                break;
        }
    }
    
    /**
     * Toggles the region of the selected gateway between "0" and "4", keyed by its EUI converted
     * to decimal, then runs the update with gatewayRefresh.
     */
    @FXML
    void onGatewayRegionChange(ActionEvent event) {
        if (tableViewGatewaysData.getSelectionModel().getSelectedIndex() >= 0) {
            BigInteger integer=new BigInteger(tableViewGatewaysData.getSelectionModel().getSelectedItem().getEui().getValue().replace("0x", ""),16);
            application.device.getGatewayDataModel().setEui(integer.toString(10));
            String currentRegion = tableViewGatewaysData.getSelectionModel().getSelectedItem().getRegion().getValue();
            // Any region text containing the character "0" counts as the first state. For example,
            // "0" or "10" becomes "4", and anything else, such as "4", becomes "0".
            if(currentRegion.contains("0")){
                application.device.getGatewayDataModel().setRegion("4");
            }else{
                application.device.getGatewayDataModel().setRegion("0");
            }
            executeQueryUpdateGatewayRegionData();
        } else {
            //Display Error
            System.out.println("Please select a row");
        }
    }
}
