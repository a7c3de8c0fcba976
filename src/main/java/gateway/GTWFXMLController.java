/*
 * JavaFX controller for a gateway settings screen. It binds text fields, radio buttons and labels
 * to application.device, a GatewayModel, and turns button actions into lists of ICommand objects
 * that application.mvcController runs. Edits go through per-field change listeners: each checks
 * the text, colours the field and, only while device.updateValueFlag is set, writes the value into
 * device.serverConfig, from which the set handlers' commands are built. Values come back through
 * two observers registered in initialize: console events go to printf and model changes go to
 * displayValues, and both hand their UI work to Platform.runLater. A java.util.Timer, started and
 * stopped by actionGetReport, queues a report command at the entered polling rate from its own
 * thread. initialize must run before any handler fires, because it wires every listener and sets
 * the defaults the handlers rely on.
 */
package gateway;

import com.microchip.core.util.DateValidator;
import com.microchip.core.util.HexOnlyValidator;
import com.microchip.core.util.HexValidator;
import com.microchip.core.util.IPValidator;
import com.microchip.core.util.TimeValidator;

import commands.CommandFactory;
import commands.ICommand;

import fed.model.IDeviceModel;

import gateway.model.GatewayModel;

import java.net.URL;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

import lora.JavaFXTextFieldChangeListener;

import observers.ALoraObserver;

/**
 * Keeps no device data of its own beyond the injected nodes; every value shown or sent lives in
 * application.device.serverConfig, and the static fields further down are shared by every instance
 * of the class.
 */
public class GTWFXMLController implements Initializable {
    /**
     * Set once by the constructor; every handler reaches the device model and the command runner
     * through it, so it must be non-null before any FXML event or model notification arrives.
     */
    GTW application = null; // Access to the entire model

    /**
     * Package-visible, unlike the other injected nodes; it receives model console text from printf
     * and timestamped status lines from the polling handlers, and actionClearConsole empties it.
     */
    @FXML // fx:id="deviceConsole"
    TextArea deviceConsole; // Value injected by FXMLLoader

    @FXML // fx:id="serverIP"
    private TextField serverIP; // Value injected by FXMLLoader

    /**
     * Starts orange in initialize; displayValues turns it green or red from the reported server
     * status and back to orange for any other status text.
     */
    @FXML // fx:id="statusCircle"
    private Circle statusCircle; // Value injected by FXMLLoader

    @FXML // fx:id="staticMode"
    private RadioButton staticMode; // Value injected by FXMLLoader

    @FXML // fx:id="dhcpMode"
    private RadioButton dhcpMode; // Value injected by FXMLLoader

    @FXML // fx:id="gatewayId"
    private TextField gatewayId; // Value injected by FXMLLoader

    @FXML // fx:id="boardIp"
    private TextField boardIp; // Value injected by FXMLLoader

    @FXML // fx:id="routerIp"
    private TextField routerIp; // Value injected by FXMLLoader

    @FXML // fx:id="defaultMaskIp"
    private TextField defaultMaskIp; // Value injected by FXMLLoader

    @FXML // fx:id="serverUpPort"
    private TextField serverUpPort; // Value injected by FXMLLoader

    @FXML // fx:id="serverDownPort"
    private TextField serverDownPort; // Value injected by FXMLLoader

    @FXML // fx:id="statisticInterval"
    private TextField statisticInterval; // Value injected by FXMLLoader

    @FXML // fx:id="gwPollingRate"
    private TextField gwPollingRate; // Value injected by FXMLLoader

    @FXML // fx:id="keepAliveInterval"
    private TextField keepAliveInterval; // Value injected by FXMLLoader

    @FXML // fx:id="gatewayVersionLabel"
    private Label gatewayVersionLabel; // Value injected by FXMLLoader

    @FXML // fx:id="serverConnection"
    private Label serverConnection; // Value injected by FXMLLoader

    @FXML // fx:id="gatewayBuildLabel"
    private Label gatewayBuildLabel; // Value injected by FXMLLoader

    /**
     * No change listener is attached to this field, so its text reaches the model only when
     * setGatewayRawCommand runs.
     */
    @FXML // fx:id="gatewayRawCommand"
    private TextField gatewayRawCommand; // Value injected by FXMLLoader

    @FXML // fx:id="gatewaySynchWord"
    private TextField gatewaySynchWord; // Value injected by FXMLLoader

    @FXML // fx:id="ntpIP"
    private TextField ntpIP; // Value injected by FXMLLoader

    @FXML // fx:id="ntpDate"
    private TextField ntpDate; // Value injected by FXMLLoader

    @FXML // fx:id="ntpTime"
    private TextField ntpTime; // Value injected by FXMLLoader

    @FXML // fx:id="ntpLabel"
    private Label ntpLabel; // Value injected by FXMLLoader

    @FXML // fx:id="usNTP"
    private RadioButton usNTP; // Value injected by FXMLLoader

    @FXML // fx:id="customNTP"
    private RadioButton customNTP; // Value injected by FXMLLoader

    @FXML // fx:id="ntpButton"
    private Button ntpButton; // Value injected by FXMLLoader

    /**
     * Its label switches between Start and Stop in actionGetReport to mirror the statistic status
     * kept in the model.
     */
    @FXML // fx:id="getReportButton"
    private Button getReportButton; // Value injected by FXMLLoader

    @FXML // fx:id="statPacketReceived"
    private Label statPacketReceived; // Value injected by FXMLLoader

    @FXML // fx:id="statCrcOk"
    private Label statCrcOk; // Value injected by FXMLLoader

    @FXML // fx:id="statCrcFail"
    private Label statCrcFail; // Value injected by FXMLLoader

    @FXML // fx:id="statNoCrc"
    private Label statNoCrc; // Value injected by FXMLLoader

    @FXML // fx:id="statUpForward"
    private Label statUpForward; // Value injected by FXMLLoader

    @FXML // fx:id="statUpForwardBytes"
    private Label statUpForwardBytes; // Value injected by FXMLLoader

    @FXML // fx:id="statPushData"
    private Label statPushData; // Value injected by FXMLLoader

    @FXML // fx:id="statPushDataBytes"
    private Label statPushDataBytes; // Value injected by FXMLLoader

    @FXML // fx:id="statPushAck"
    private Label statPushAck; // Value injected by FXMLLoader

    @FXML // fx:id="statPullSent"
    private Label statPullSent; // Value injected by FXMLLoader

    @FXML // fx:id="statPullAck"
    private Label statPullAck; // Value injected by FXMLLoader

    @FXML // fx:id="statPullReceived"
    private Label statPullReceived; // Value injected by FXMLLoader

    @FXML // fx:id="statPullBytes"
    private Label statPullBytes; // Value injected by FXMLLoader

    @FXML // fx:id="statTxSent"
    private Label statTxSent; // Value injected by FXMLLoader

    @FXML // fx:id="statTxError"
    private Label statTxError; // Value injected by FXMLLoader

    /**
     * Its selection listener, added in initialize, triggers a full read of gateway settings when
     * the gateway tab is chosen.
     */
    @FXML // fx:id="tabPane"
    private TabPane tabPane; // Value injected by FXMLLoader

    @FXML // fx:id="gatewayTab"
    private Tab gatewayTab; // Value injected by FXMLLoader

    // Listeners registered per text field
    Map<TextField, JavaFXTextFieldChangeListener<GatewayModel>> changeListener = new HashMap<>();
    /**
     * Counts console appends since the last clear; static, so all controller instances share one
     * count, and printf both reads and resets it on the JavaFX thread.
     */
    static int consoleRowCount = 1;
    /**
     * Not final, so it can be changed at run time; printf clears the console when the counter is a
     * multiple of it, so it must stay above zero or the modulo throws ArithmeticException.
     */
    static int MAX_CONSOLE_SIZE = 100;
    /**
     * Created by statsTimerStart and cancelled by statsTimerStop; being static, every instance
     * shares the one reference, and each start replaces it.
     */
    static Timer timePolling;

    /**
     * There is no no-argument constructor, so FXMLLoader cannot create this controller by itself;
     * an instance built with the GTW object has to be given to the loader.
     */
    public GTWFXMLController(GTW application) {
        this.application = application; // Access to the entire model
    }

    @Override
    public void initialize(URL url, ResourceBundle rb) {
        // Declare Validator for IP and Date
        IPValidator validatorIp = new IPValidator();
        // validatorIp above is shared by five listeners (board, router, mask, server and NTP
        // address), while the date and time validators each serve one field, so changing a shared
        // validator's settings changes all its fields.
        DateValidator validatorDate = new DateValidator();
        TimeValidator validatorTime = new TimeValidator();
        HexOnlyValidator validatorHexOnly64 = new HexOnlyValidator();
        // This instance is used only for the gateway id and accepts from 0 up to 64 bits of hex
        // input.
        validatorHexOnly64.setMaxBitCount(64);
        validatorHexOnly64.setMinBitCount(0);
        HexOnlyValidator validatorHexOnly1 = new HexOnlyValidator();
        // Used only for the sync word field, limited to between 0 and 8 bits.
        validatorHexOnly1.setMaxBitCount(8);
        validatorHexOnly1.setMinBitCount(0);
        HexValidator validatorHex16 = new HexValidator();
        // Shared by five fields: both server ports, the statistic interval, the polling rate and
        // the keep-alive interval, so this count governs all five.
        validatorHex16.setValidCount(16);

        // Initialize the numbers and Information
        gatewayVersionLabel.setText(application.getModel().getVersion());

        // Let's work on the tabPane
        tabPane.getSelectionModel().clearSelection();
        // The selection is cleared first so that choosing any tab, including the one shown at
        // start, registers as a change and fires this listener.
        tabPane.getSelectionModel().selectedItemProperty()
                .addListener(new ChangeListener<Tab>() {

                    @Override
                    public void changed(ObservableValue<? extends Tab> observable, Tab oldValue, Tab newValue) {
                        // newValue is null while nothing is selected, as right after the clear
                        // above; then nothing happens.
                        if (newValue != null) {
                            // Matches by substring of the tab's id, so any tab whose id contains
                            // gatewayTab queues the same full read as the refresh button.
                            if (newValue.getId().contains("gatewayTab")) {
                                updateGatewayPanels();
                            }
                            System.out.println(newValue.getId() + "Selected");
                        }
                    }
                });

        // Every field listener follows this pattern: a null result from validator.validate marks
        // the text invalid, styles the field red and replays the base class's animation; a
        // non-null result stops the animation, sets a blue style and, only when
        // device.updateValueFlag is true, stores the value in serverConfig. With the flag false
        // the field is still checked and styled, but nothing is written, so when displayValues
        // sets field text while the flag is false, no value goes back into the model.
        JavaFXTextFieldChangeListener<GatewayModel> listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                gatewayId, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        // The gateway id is stored exactly as validate returned it, whereas the
                        // address, date and time fields store validator.display of the validated
                        // text.
                        if (device.updateValueFlag)
                            device.serverConfig.setGatewayId(validatedValue);
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        // The validator is attached before the listener is registered, so no text change reaches
        // changed() before a validator is in place; the map entry keeps one listener per field.
        listener.setValidator(validatorHexOnly64);
        changeListener.put(gatewayId, listener);
        gatewayId.textProperty().addListener(listener);

        // create the Radiobutton Switch here
        // set the default configuration
        application.device.serverConfig.setGatewayMode("static");
        // The model's mode was forced to static just above, regardless of updateValueFlag and
        // before this group exists; this code selects neither button, so the three address fields
        // stay enabled until a selection is made by the user or displayValues.
        ToggleGroup gatewayMode = new ToggleGroup();
        staticMode.setToggleGroup(gatewayMode);
        dhcpMode.setToggleGroup(gatewayMode);

        gatewayMode.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {

            @Override
            public void changed(ObservableValue<? extends Toggle> observable, Toggle oldValue, Toggle newValue) {
                // null when the group loses its selection; the fields and the model are left as
                // they are.
                if (newValue == null)
                    return;
                // The test runs on the toggle's toString, which for a JavaFX control includes its
                // id and text, so the static branch is taken for the button whose description
                // contains static; renaming that button's id or text can change which branch runs.
                if (newValue.toString().contains("static")) {
                    // Static mode needs the board address, router and mask typed in, so the three
                    // fields are enabled; in the DHCP branch they are disabled but keep their
                    // text.
                    boardIp.setDisable(false);
                    routerIp.setDisable(false);
                    defaultMaskIp.setDisable(false);
                    // The mode change is written only while updateValueFlag is true, so a
                    // selection made by displayValues with the flag false updates the fields'
                    // enabled state but not the model.
                    if (application.device.updateValueFlag)
                        application.device.serverConfig.setGatewayMode("static");
                } else {
                    boardIp.setDisable(true);
                    routerIp.setDisable(true);
                    defaultMaskIp.setDisable(true);
                    if (application.device.updateValueFlag)
                        application.device.serverConfig.setGatewayMode("dhcp");
                }
            }
        });

        // Board IP
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                boardIp, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        // Address fields store validator.display(validatedValue) rather than the
                        // validated string itself, so the model holds the displayed form of the
                        // address.
                        if (device.updateValueFlag)
                            device.serverConfig.setBoardIp(validator.display(validatedValue));
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        // Shared IP validator, so board, router, mask, server and NTP addresses are all checked by
        // the same rules.
        listener.setValidator(validatorIp);
        changeListener.put(boardIp, listener);
        boardIp.textProperty().addListener(listener);

        // Router IP
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                routerIp, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag)
                            device.serverConfig.setRouterIp(validator.display(validatedValue));
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorIp);
        changeListener.put(routerIp, listener);
        routerIp.textProperty().addListener(listener);

        // Mask IP
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                defaultMaskIp, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag)
                            device.serverConfig.setDefaultMaskIp(validator.display(validatedValue));
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorIp);
        changeListener.put(defaultMaskIp, listener);
        defaultMaskIp.textProperty().addListener(listener);

        // Server UP Port
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                serverUpPort, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        // Port and interval values go into the model exactly as validate returned
                        // them, with no display conversion.
                        if (device.updateValueFlag)
                            device.serverConfig.setServerUp(validatedValue);
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        // The up port and down port both use the 16-count hex validator shared with the interval
        // fields.
        listener.setValidator(validatorHex16);
        changeListener.put(serverUpPort, listener);
        serverUpPort.textProperty().addListener(listener);

        // Server Down Port
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                serverDownPort, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag)
                            device.serverConfig.setServerDown(validatedValue);
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorHex16);
        changeListener.put(serverDownPort, listener);
        serverDownPort.textProperty().addListener(listener);

        // Server IP
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                serverIP, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag)
                            device.serverConfig.setServerIP(validator.display(validatedValue));
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorIp);
        changeListener.put(serverIP, listener);
        serverIP.textProperty().addListener(listener);

        // CRC Mode
        application.device.serverConfig.getCrcMode();

        // Radio button for the NTP initialisation
        ToggleGroup ntpType = new ToggleGroup();
        usNTP.setToggleGroup(ntpType);
        customNTP.setToggleGroup(ntpType);
        // usNTP is selected before the listener below exists, so this selection fires nothing; the
        // two disable calls that follow set by hand the state the listener's U.S. branch would
        // have set, without writing an NTP address into the model.
        ntpType.selectToggle(usNTP);
        ntpIP.setDisable(true);
        ntpButton.setDisable(true);

        ntpType.selectedToggleProperty().addListener(new ChangeListener<Toggle>() {

            @Override
            public void changed(ObservableValue<? extends Toggle> observable, Toggle oldValue, Toggle newValue) {
                // Matches the selected toggle's toString, which includes the button's text; a
                // button whose description contains U.S. takes the fixed-server branch and any
                // other selection takes the custom branch.
                if (!newValue.toString().contains("U.S.")) {
                    ntpIP.setPromptText("Enter Custom IP");
                    // Choosing custom writes a fixed address into the model even when
                    // updateValueFlag is false and opens the field and button for editing; the
                    // field's current text is not cleared.
                    application.device.serverConfig.setNTP("0.0.0.0");
                    ntpIP.setDisable(false);
                    ntpButton.setDisable(false);
                    ntpLabel.setText("Custom NTP IP:");
                }

                else {
                    // Locking the field and button here means the fixed server can only be changed
                    // by switching back to the custom option.
                    ntpIP.setDisable(true);
                    ntpButton.setDisable(true);
                    // Setting the text fires the NTP address listener, which validates and
                    // restyles the field; the model is then set directly as well, so it holds this
                    // address even when updateValueFlag is false.
                    ntpIP.setText("128.138.141.172");
                    application.device.serverConfig.setNTP("128.138.141.172");
                    ntpLabel.setText("University of Colorado #2:");
                }
            }
        });
        // NTP IP
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                ntpIP, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);

                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");

                        if (device.updateValueFlag)
                            device.serverConfig.setNTP(validator.display(validatedValue));
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorIp);
        changeListener.put(ntpIP, listener);
        ntpIP.textProperty().addListener(listener);

        // NTP DATE
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                ntpDate, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);

                    // The date is stored as validator.display of the validated text; actionNTPDate
                    // instead copies the raw field text straight into the model.
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag)
                            device.serverConfig.setNTPDate(validator.display(validatedValue));
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorDate);
        changeListener.put(ntpDate, listener);
        ntpDate.textProperty().addListener(listener);

        // NTP Time
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                ntpTime, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);

                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag)
                            device.serverConfig.setNTPTime(validator.display(validatedValue));
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        // Date and time each get their own validator instance, unlike the address and hex fields,
        // which share theirs.
        listener.setValidator(validatorTime);
        changeListener.put(ntpTime, listener);
        ntpTime.textProperty().addListener(listener);

        // Statistic Interval Listener
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                statisticInterval, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        // The interval is stored only in the model here; it reaches the device
                        // when setStatisticInterval or setGatewayValues queues its command.
                        if (device.updateValueFlag)
                            device.serverConfig.setStatisticInterval(validatedValue);
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorHex16);
        changeListener.put(statisticInterval, listener);
        statisticInterval.textProperty().addListener(listener);

        // Polling Rate
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                gwPollingRate, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        // Storing a new polling rate here does not change a running report timer,
                        // whose period is read only in statsTimerStart.
                        if (device.updateValueFlag)
                            device.serverConfig.setPollingRate(validatedValue);
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorHex16);
        changeListener.put(gwPollingRate, listener);
        gwPollingRate.textProperty().addListener(listener);

        // Keep Alive Interval
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                keepAliveInterval, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        if (device.updateValueFlag)
                            device.serverConfig.setKeepAliveInterval(validatedValue);
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        listener.setValidator(validatorHex16);
        changeListener.put(keepAliveInterval, listener);
        keepAliveInterval.textProperty().addListener(listener);

        // Gateway Synch Word
        listener = new JavaFXTextFieldChangeListener<GatewayModel>(
                gatewaySynchWord, application.device) {

            @Override
            public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
                if (newValue != null) {
                    String validatedValue = validator.validate(newValue);
                    if (validatedValue != null) {
                        animation.stop();
                        textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
                        // The sync word is sent by actionGatewaySync alone; setGatewayValues does
                        // not include it in its batch.
                        if (device.updateValueFlag)
                            device.serverConfig.setGatewaySync(validatedValue);
                    } else {
                        textField
                                .setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
                        animation.playFromStart();
                    }
                }
            }

        };
        // The 8-bit hex validator serves this field only.
        listener.setValidator(validatorHexOnly1);
        changeListener.put(gatewaySynchWord, listener);
        gatewaySynchWord.textProperty().addListener(listener);

        // Adding the loRaObervers
        application.device.addConsolePropertyChangeListener(new ALoraObserver<GatewayModel>() {

            // Console events from the model go to printf, which queues the append on the JavaFX
            // thread, so this observer does not have to be called on that thread.
            @Override
            public void handleEvent(GatewayModel value) {
                printf(value);
            }
        });

        application.device.addPropertyChangeListener(new ALoraObserver<GatewayModel>() {

            // Every model change notification lands in displayValues, which ignores models whose
            // device name differs from application.device.
            @Override
            public void handleEvent(GatewayModel value) {
                displayValues(value);
            }
        });

        // Orange is the same colour displayValues uses for any status that is neither Online nor
        // TimeOut.
        statusCircle.setFill(Color.ORANGE);
    }

    /**
     * synchronized only covers queuing the runnable; the counter and console are read and changed
     * later on the JavaFX thread. Trace: the count starts at 1, so calls 1 to 99 append and leave
     * it at 100; call 100 clears, resets to 1, appends and leaves 2; calls 101 to 198 bring it
     * back to 100, and call 199 clears again, so after the first cycle the console holds at most
     * 99 entries.
     */
    public synchronized void printf(IDeviceModel dev) {
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                // The clear and reset happen before the append, so the text of the call that
                // triggers the clear is the first line of the fresh console.
                if (consoleRowCount % MAX_CONSOLE_SIZE == 0) {
                    deviceConsole.clear();
                    consoleRowCount = 1;
                }
                // getConsoleText is appended as given; no line break is added here, so any
                // separator must already be in the model's text.
                deviceConsole.appendText(dev.getConsoleText());
                consoleRowCount++;
            }
        });
    }

    private void displayValues(GatewayModel model) {
        String onText = "on";
        String staticText = "static";
        // Only notifications for the device this screen controls are shown; compareTo equal to
        // zero means the two names match exactly, and both names must be non-null.
        if (model.getDeviceName().compareTo(application.device.getDeviceName()) == 0) {
            Platform.runLater(new Runnable() {
                @Override
                public void run() {
                    // Everything below runs later on the JavaFX thread, reading the model at that
                    // moment rather than when the notification fired.
                    int caretPosition;
                    gatewayBuildLabel.setText(model.serverConfig.getGatewayBuild());

                    // Each field refresh saves the caret, replaces the text and puts the caret
                    // back, so a user typing while an update arrives keeps the cursor position.
                    // Each setText also fires that field's listener from initialize, which
                    // revalidates and restyles it and writes the value back to serverConfig if
                    // updateValueFlag is true at that moment.
                    caretPosition = gatewayId.getCaretPosition();
                    gatewayId.setText(model.serverConfig.getGatewayId());
                    gatewayId.positionCaret(caretPosition);

                    // The mode must equal static exactly; any other string shows as DHCP.
                    // Selecting a button in the toggle group fires the mode listener, which
                    // enables or disables the three address fields to match.
                    if (model.serverConfig.getGatewayMode().equals("static")) {
                        staticMode.setSelected(true);
                        dhcpMode.setSelected(false);
                    } else {
                        staticMode.setSelected(false);
                        dhcpMode.setSelected(true);
                    }

                    caretPosition = boardIp.getCaretPosition();
                    boardIp.setText(model.serverConfig.getBoardIp());
                    boardIp.positionCaret(caretPosition);

                    caretPosition = routerIp.getCaretPosition();
                    routerIp.setText(model.serverConfig.getRouterIp());
                    routerIp.positionCaret(caretPosition);

                    caretPosition = defaultMaskIp.getCaretPosition();
                    defaultMaskIp.setText(model.serverConfig.getDefaultMaskIp());
                    defaultMaskIp.positionCaret(caretPosition);

                    caretPosition = serverIP.getCaretPosition();
                    serverIP.setText(model.serverConfig.getServerIP());
                    serverIP.positionCaret(caretPosition);

                    caretPosition = serverUpPort.getCaretPosition();
                    serverUpPort.setText(model.serverConfig.getServerUp());
                    serverUpPort.positionCaret(caretPosition);

                    caretPosition = serverDownPort.getCaretPosition();
                    serverDownPort.setText(model.serverConfig.getServerDown());
                    serverDownPort.positionCaret(caretPosition);

                    caretPosition = ntpIP.getCaretPosition();
                    ntpIP.setText(model.serverConfig.getNTP());
                    ntpIP.positionCaret(caretPosition);

                    caretPosition = ntpDate.getCaretPosition();
                    ntpDate.setText(model.serverConfig.getNTPDate());
                    ntpDate.positionCaret(caretPosition);

                    caretPosition = ntpTime.getCaretPosition();
                    ntpTime.setText(model.serverConfig.getNTPTime());
                    ntpTime.positionCaret(caretPosition);

                    caretPosition = statisticInterval.getCaretPosition();
                    statisticInterval.setText(model.serverConfig.getStatisticInterval());
                    statisticInterval.positionCaret(caretPosition);

                    caretPosition = gwPollingRate.getCaretPosition();
                    gwPollingRate.setText(model.serverConfig.getPollingRate());
                    gwPollingRate.positionCaret(caretPosition);

                    caretPosition = keepAliveInterval.getCaretPosition();
                    keepAliveInterval.setText(model.serverConfig.getKeepAliveInterval());
                    keepAliveInterval.positionCaret(caretPosition);

                    caretPosition = gatewaySynchWord.getCaretPosition();
                    gatewaySynchWord.setText(model.serverConfig.getGatewaySync());
                    gatewaySynchWord.positionCaret(caretPosition);

                    // Statistics report
                    statPacketReceived.setText(model.serverConfig.getGatewayReportRxReceive());
                    // The statistics labels show the report strings unchanged; no parsing,
                    // counting or formatting happens here, and none of these labels has a
                    // listener.
                    statCrcOk.setText(model.serverConfig.getGatewayReportRxOk());
                    statCrcFail.setText(model.serverConfig.getGatewayReportRxBad());
                    statNoCrc.setText(model.serverConfig.getGatewayReportRxNoCrc());
                    statUpForward.setText(model.serverConfig.getGatewayReportUpPacketForward());
                    statUpForwardBytes.setText(model.serverConfig.getGatewayReportUpPayloadByte());
                    statPushData.setText(model.serverConfig.getGatewayReportUpDataSent());
                    statPushDataBytes.setText(model.serverConfig.getGatewayReportUpNetworkByte());
                    statPushAck.setText(model.serverConfig.getGatewayReportUpAckRatio());
                    statPullSent.setText(model.serverConfig.getGatewayReportDownPullSent());
                    statPullAck.setText(model.serverConfig.getGatewayReportDownAckRatio());
                    statPullReceived.setText(model.serverConfig.getGatewayReportDownDataReceived());
                    statPullBytes.setText(model.serverConfig.getGatewayReportDownNetworkByte());
                    statTxSent.setText(model.serverConfig.getGatewayReportTxOk());
                    statTxError.setText(model.serverConfig.getGatewayReportTxFail());
                    serverConnection.setText(model.serverConfig.getGatewayReportServerStatus());
                    // Substring tests, checked in order: a status containing Online turns the
                    // circle green, otherwise one containing TimeOut turns it red, and anything
                    // else, empty included, leaves it orange.
                    if (model.serverConfig.getGatewayReportServerStatus().contains("Online")) {
                        statusCircle.setFill(Color.GREEN);
                    }
                    else if (model.serverConfig.getGatewayReportServerStatus().contains("TimeOut")) {
                        statusCircle.setFill(Color.RED);
                    }
                    else {
                        statusCircle.setFill(Color.ORANGE);
                    }
                }
            });
        }

    }

    /**
     * The refresh button queues the same full read that selecting the gateway tab does.
     */
    @FXML // ActionEvents Follow the methods to Perform with each is bound
    void actionGetGatewayValues(ActionEvent event) {
        updateGatewayPanels();
    }

    /**
     * Builds fourteen read commands, binds each to application.device, and hands them to
     * mvcController as one list; no read is queued for the polling rate, the NTP address or the
     * NTP time. Results come back through the model's change notification into displayValues.
     */
    private void updateGatewayPanels() {
        ICommand getBuild = CommandFactory.getCommand(CommandFactory.getGatewayBuild);
        ICommand getGatewayId = CommandFactory.getCommand(CommandFactory.getGatewayId);
        ICommand getGatewayMode = CommandFactory.getCommand(CommandFactory.getGatewayMode);
        ICommand getBoardIp = CommandFactory.getCommand(CommandFactory.getBoardIp);
        ICommand getRouterIp = CommandFactory.getCommand(CommandFactory.getRouterIp);
        ICommand getDefaultMask = CommandFactory.getCommand(CommandFactory.getDefaultMaskIp);
        ICommand getServerIp = CommandFactory.getCommand(CommandFactory.getServerIP);
        ICommand getServerUp = CommandFactory.getCommand(CommandFactory.getServerUpPort);
        ICommand getServerDown = CommandFactory.getCommand(CommandFactory.getServerDownPort);
        ICommand getStatisticInterval = CommandFactory.getCommand(CommandFactory.getStatisticInterval);
        ICommand getKeepAliveInterval = CommandFactory.getCommand(CommandFactory.getKeepAliveInterval);
        ICommand getSync = CommandFactory.getCommand(CommandFactory.getGatewaySync);
        ICommand getReport = CommandFactory.getCommand(CommandFactory.getGatewayReport);
        ICommand getDate = CommandFactory.getCommand(CommandFactory.getNTPDate);

        // The model is bound into each command before the null check below, so every command holds
        // the same reference, null or not.
        GatewayModel currDev = application.device;
        getBuild.setDataModel(currDev);
        getGatewayId.setDataModel(currDev);
        getGatewayMode.setDataModel(currDev);
        getBoardIp.setDataModel(currDev);
        getRouterIp.setDataModel(currDev);
        getDefaultMask.setDataModel(currDev);
        getServerIp.setDataModel(currDev);
        getServerUp.setDataModel(currDev);
        getServerDown.setDataModel(currDev);
        getStatisticInterval.setDataModel(currDev);
        getKeepAliveInterval.setDataModel(currDev);
        getSync.setDataModel(currDev);
        getReport.setDataModel(currDev);
        getDate.setDataModel(currDev);

        // The list order here is the order the commands are handed to mvcController, starting with
        // the build and ending with the report and the NTP date.
        List<ICommand> task = new ArrayList<>();
        task.add(getBuild);
        task.add(getGatewayId);
        task.add(getGatewayMode);
        task.add(getBoardIp);
        task.add(getRouterIp);
        task.add(getDefaultMask);
        task.add(getServerIp);
        task.add(getServerUp);
        task.add(getServerDown);
        task.add(getStatisticInterval);
        task.add(getKeepAliveInterval);
        task.add(getSync);
        task.add(getReport);
        task.add(getDate);

        // A null device stops the batch and writes a message to standard error instead; this same
        // guard ends every command handler below.
        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Queues one command bound to the model; this handler passes no value of its own, only the
     * model, into which the gatewayId listener writes each valid entry.
     */
    @FXML
    void setGatewayId(ActionEvent event) {
        ICommand setGatewayId = CommandFactory.getCommand(CommandFactory.setGatewayId);

        GatewayModel currDev = application.device;
        setGatewayId.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setGatewayId);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * The mode used is whatever the toggle listener or the default in initialize last put into
     * serverConfig.
     */
    @FXML
    void setGatewayMode(ActionEvent event) {
        ICommand setGatewayMode = CommandFactory.getCommand(CommandFactory.setGatewayMode);

        GatewayModel currDev = application.device;
        setGatewayMode.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setGatewayMode);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Like the other single-setting handlers, it depends on the boardIp listener having stored a
     * valid address while updateValueFlag was true.
     */
    @FXML
    void setBoardIp(ActionEvent event) {
        ICommand setBoardIp = CommandFactory.getCommand(CommandFactory.setBoardIp);

        GatewayModel currDev = application.device;
        setBoardIp.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setBoardIp);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Sends with the router address the routerIp listener last stored; typing an invalid address
     * leaves the previous valid one in the model.
     */
    @FXML
    void setRouterIp(ActionEvent event) {
        ICommand setRouterIp = CommandFactory.getCommand(CommandFactory.setRouterIp);

        GatewayModel currDev = application.device;
        setRouterIp.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setRouterIp);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Same single-command pattern for the subnet mask held in serverConfig.
     */
    @FXML
    void setDefaultMaskIp(ActionEvent event) {
        ICommand setDefaultMaskIp = CommandFactory.getCommand(CommandFactory.setDefaultMaskIp);

        GatewayModel currDev = application.device;
        setDefaultMaskIp.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setDefaultMaskIp);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Same single-command pattern for the server address held in serverConfig.
     */
    @FXML
    void setServerIP(ActionEvent event) {
        ICommand setServerIP = CommandFactory.getCommand(CommandFactory.setServerIP);

        GatewayModel currDev = application.device;
        setServerIP.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setServerIP);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Same single-command pattern for the up port held in serverConfig.
     */
    @FXML
    void setServerUp(ActionEvent event) {
        ICommand setServerUp = CommandFactory.getCommand(CommandFactory.setServerUpPort);

        GatewayModel currDev = application.device;
        setServerUp.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setServerUp);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Same single-command pattern for the down port held in serverConfig.
     */
    @FXML
    void setServerDown(ActionEvent event) {
        ICommand setServerDown = CommandFactory.getCommand(CommandFactory.setServerDownPort);

        GatewayModel currDev = application.device;
        setServerDown.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setServerDown);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    @FXML
    void actionNTP(ActionEvent event) {
        // With the U.S. option selected the model keeps the address the toggle listener stored,
        // and this branch only reads it; otherwise the field text is copied into the model as
        // typed, whatever updateValueFlag is.
        if (usNTP.isSelected())
            application.device.serverConfig.getNTP();
        else
            application.device.serverConfig.setNTP(ntpIP.getText());

        ICommand setNTP = CommandFactory.getCommand(CommandFactory.setNTP);
        ICommand getDate = CommandFactory.getCommand(CommandFactory.getNTPDate);

        GatewayModel currDev = application.device;
        setNTP.setDataModel(currDev);
        getDate.setDataModel(currDev);

        // The NTP date is read back right after the server is set, so the date field refreshes
        // through displayValues once the device answers.
        List<ICommand> task = new ArrayList<>();
        task.add(setNTP);
        task.add(getDate);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    @FXML
    void actionNTPDate(ActionEvent event) {
        // Both date and time are copied as typed into the model, whatever updateValueFlag is,
        // before the single setNTPDate command is queued.
        application.device.serverConfig.setNTPDate(ntpDate.getText());
        application.device.serverConfig.setNTPTime(ntpTime.getText());

        ICommand setDate = CommandFactory.getCommand(CommandFactory.setNTPDate);

        GatewayModel currDev = application.device;
        setDate.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setDate);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * The button handler and the command builder are split so the command can be issued without an
     * ActionEvent.
     */
    @FXML
    void setStatisticInterval(ActionEvent event) {
        issueStatisticIntervalCommmand();
    }

    /**
     * Queues one statistic-interval command bound to the model, following the same null guard as
     * the other handlers.
     */
    void issueStatisticIntervalCommmand() {
        ICommand setStatisticInterval = CommandFactory.getCommand(CommandFactory.setStatisticInterval);

        GatewayModel currDev = application.device;
        setStatisticInterval.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setStatisticInterval);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    @FXML
    void setKeepAliveInterval(ActionEvent event) {
        // Sends the keep-alive interval the field listener last stored in serverConfig.
        ICommand setKeepAliveInterval = CommandFactory.getCommand(CommandFactory.setKeepAliveInterval);

        GatewayModel currDev = application.device;
        setKeepAliveInterval.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setKeepAliveInterval);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    @FXML
    void setGatewayRawCommand() {
        // The text is copied only when updateValueFlag is true, but the command is queued either
        // way, so with the flag false the model keeps its previous raw command.
        if (application.device.updateValueFlag)
            application.device.serverConfig.setRawGatewayCommand(gatewayRawCommand.getText());

        ICommand sendGatewayRawCmd = CommandFactory.getCommand(CommandFactory.rawGatewayCommand);

        GatewayModel currDev = application.device;
        sendGatewayRawCmd.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(sendGatewayRawCmd);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    @FXML
    void setSdCardSave() {
        // Looked up by the literal key sys save rather than a CommandFactory constant;
        // setGatewayValues uses the same key.
        ICommand sdCardSave = CommandFactory.getCommand("sys save");
        GatewayModel currDev = application.device;
        sdCardSave.setDataModel(currDev);
        List<ICommand> task = new ArrayList<>();
        task.add(sdCardSave);
        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Queues eleven commands in one list: the settings first, then the gateway mode, then the
     * save. The order the setDataModel calls run in does not matter; only the order of task.add
     * does.
     */
    @FXML
    void setGatewayValues() {
        ICommand setGatewayId = CommandFactory.getCommand(CommandFactory.setGatewayId);
        ICommand setGatewayMode = CommandFactory.getCommand(CommandFactory.setGatewayMode);
        ICommand setBoardIp = CommandFactory.getCommand(CommandFactory.setBoardIp);
        ICommand setRouterIp = CommandFactory.getCommand(CommandFactory.setRouterIp);
        ICommand setDefaultMaskIp = CommandFactory.getCommand(CommandFactory.setDefaultMaskIp);
        ICommand setServerIP = CommandFactory.getCommand(CommandFactory.setServerIP);
        ICommand setServerUp = CommandFactory.getCommand(CommandFactory.setServerUpPort);
        ICommand setServerDown = CommandFactory.getCommand(CommandFactory.setServerDownPort);
        ICommand setStatisticInterval = CommandFactory.getCommand(CommandFactory.setStatisticInterval);
        ICommand setKeepAliveInterval = CommandFactory.getCommand(CommandFactory.setKeepAliveInterval);
        ICommand sdCardSave = CommandFactory.getCommand("sys save");

        GatewayModel currDev = application.device;
        setGatewayId.setDataModel(currDev);
        setBoardIp.setDataModel(currDev);
        setRouterIp.setDataModel(currDev);
        setDefaultMaskIp.setDataModel(currDev);
        setServerIP.setDataModel(currDev);
        setServerUp.setDataModel(currDev);
        setServerDown.setDataModel(currDev);
        setStatisticInterval.setDataModel(currDev);
        setKeepAliveInterval.setDataModel(currDev);
        sdCardSave.setDataModel(currDev);
        // Bound last but added to the list after the keep-alive interval; it is the list position
        // that sets when the mode command runs.
        setGatewayMode.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setGatewayId);
        task.add(setBoardIp);
        task.add(setRouterIp);
        task.add(setDefaultMaskIp);
        task.add(setServerIP);
        task.add(setServerUp);
        task.add(setServerDown);
        task.add(setStatisticInterval);
        task.add(setKeepAliveInterval);
        // The save is queued after setGatewayMode, so the mode change is included in it.
        // Sync word and NTP settings are not part of this batch.
        task.add(setGatewayMode);
        task.add(sdCardSave);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    @FXML
    void actionGatewaySync() {
        // Sends the sync word the gatewaySynchWord listener last stored in serverConfig.
        ICommand setGatewaySync = CommandFactory.getCommand(CommandFactory.setGatewaySync);

        GatewayModel currDev = application.device;
        setGatewaySync.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(setGatewaySync);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    static Integer countSize = 0;
    Date date = new Date();

    /**
     * Toggles polling from the model's statistic status. A status containing Stopped starts the
     * timer, and the button reads Stop only if the status then contains Started, which
     * statsTimerStart sets only after a valid rate; with an invalid rate the status and the label
     * stay as they were. Any status without Stopped stops the timer and resets the label to Start.
     */
    @FXML
    void actionGetReport() {
        String statusCondition = application.device.serverConfig.getGatewayStatisticStatus();
        if (statusCondition.contains("Stopped")) {
            statsTimerStart("Started");
            if (application.device.serverConfig.getGatewayStatisticStatus().contains("Started"))
                getReportButton.setText("Stop");
        } else {
            statsTimerStop("Stopped");
            getReportButton.setText("Start");
        }
    }

    @FXML
    void actionPollingRate() {
        // Timestamp.toString gives yyyy-mm-dd hh:mm:ss.f..., so substring(11) drops the date and
        // keeps the time of day at the start of the console line.
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        String pR = gwPollingRate.getText();
        deviceConsole.appendText(timeString.substring(11) + " > Update Polling Behavior to " + pR + " seconds.\r\n");
        // The new rate is stored only; a running timer keeps its old period until it is stopped
        // and started again.
        application.device.serverConfig.setPollingRate(pR);

    }

    private void statsTimerStart(String reason) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        deviceConsole.appendText(timeString.substring(11) + " > Update Polling Behavior.\r\n");
        // The field text is copied into the model as typed, whatever updateValueFlag is, and then
        // read back for parsing.
        application.device.serverConfig.setPollingRate(gwPollingRate.getText());
        // Polling rate is entered in seconds; the timer needs milliseconds
        Integer pollingNumberValue;
        try {
            // parseUnsignedInt rejects a minus sign but accepts values up to 4294967295, which
            // wrap to negative ints: 4294967295 becomes -1, times 1000 gives -1000, and the check
            // below rejects it; larger wrapped values overflow multiplyExact and fall to zero.
            pollingNumberValue = Integer.parseUnsignedInt(application.device.serverConfig.getPollingRate());
            // Seconds to milliseconds, e.g. 5 becomes 5000. Only 1 to 2147483 seconds work; any
            // other value is reported and polling does not start.
            pollingNumberValue = Math.multiplyExact(pollingNumberValue, 1000);
        } catch (NumberFormatException | ArithmeticException e) {
            // Any text that is not a number, or that overflows, is reduced to zero so the single
            // check below rejects it.
            pollingNumberValue = 0;
        }
        // Returns before the status is changed, so actionGetReport still sees Stopped and leaves
        // the button label alone.
        if (pollingNumberValue <= 0) {
            deviceConsole.appendText(timeString.substring(11) + " > Invalid Polling Rate.\r\n");
            return;
        }

        // The status is written only once a positive period is known; actionGetReport reads it
        // back to pick the button label.
        application.device.serverConfig.setGatewayStatisticStatus(reason);
        // new Timer() runs its tasks on a single non-daemon background thread, which keeps running
        // until cancel is called.
        timePolling = new Timer();
        // First run after 100 ms, then at a fixed rate; with 5 seconds the report is queued at
        // about 0.1 s, 5.1 s, 10.1 s and so on, and late runs are caught up rather than skipped.
        timePolling.scheduleAtFixedRate(new statsTimer(), 100, pollingNumberValue);
        System.out.println("I am Starting the Polling Report Update");
        // The message quotes the rate string from the model, in seconds, not the millisecond
        // period the timer uses.
        deviceConsole.appendText(timeString.substring(11) + " > "
                + "Starting Polling @ " + application.device.serverConfig.getPollingRate() + " Seconds." + "\r\n");
    }

    private void statsTimerStop(String reason) {
        Timestamp time = new Timestamp(System.currentTimeMillis());
        String timeString = time.toString();
        // The status is set before cancelling, so actionGetReport's next press starts polling
        // again.
        application.device.serverConfig.setGatewayStatisticStatus(reason);
        System.out.println("I am Stopping the Polling Report Update");
        // Cancels whatever timer the static field holds; a task already running finishes, and no
        // further runs are scheduled.
        timePolling.cancel();
        deviceConsole.appendText(timeString.substring(11) + " > " + "Stopping Polling Updates." + "\r\n");
    }

    /**
     * Runs on the Timer's background thread, not the JavaFX thread, so it queues commands but
     * touches no UI node; results reach the screen through displayValues, which uses
     * Platform.runLater.
     */
    private class statsTimer extends TimerTask {
        @Override
        public void run() {
            // Each tick queues one report command; the console line is written to standard output,
            // not to deviceConsole.
            gatherStatistics();
            System.out.println("Gathering Stats");
        }
    }

    /**
     * Builds and queues only the report command, so each tick refreshes the statistics labels and
     * server status without rereading the other settings.
     */
    private void gatherStatistics() {
        ICommand getReport = CommandFactory.getCommand(CommandFactory.getGatewayReport);

        GatewayModel currDev = application.device;
        getReport.setDataModel(currDev);

        List<ICommand> task = new ArrayList<>();
        task.add(getReport);

        if (currDev != null)
            application.mvcController.execute(task);
        else
            System.err.println("Current Device not set");
    }

    /**
     * Does not reset consoleRowCount, so the next automatic clear in printf still comes when the
     * old count reaches a multiple of MAX_CONSOLE_SIZE.
     */
    @FXML
    void actionClearConsole() {
        deviceConsole.clear();
    }

}
