package fed;

import com.microchip.core.util.FrequencyValidator;
import com.microchip.core.util.HexOnlyValidator;
import com.microchip.core.util.HexValidator;
import com.microchip.core.util.IPValidator;

import fed.model.DeviceModel;
import fed.model.IDeviceModel;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.RadioButton;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;

import lora.JavaFXTextFieldChangeListener;

import observers.ALoraObserver;

/**
 * Controller for the device window's FXML. It ties each editable field to the device model held by
 * application.device and fills the combo boxes whose contents depend on the module version.
 * initialize dereferences application immediately, so application has to be set before initialize
 * runs.
 */
public class FEDFXMLController implements Initializable {

    FED application;
    @FXML
    private Label moduleVersion;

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
    private Label dutyCycleLabel;

    @FXML
    private Button configAutoCreate;
    @FXML
    private TextField lineCheck;
    @FXML
    private TextField appKey;
    @FXML
    private TextField hwEUI;
    @FXML
    private ComboBox<String> powerIndex;
    @FXML
    private ComboBox<String> dataRate;
    @FXML
    private ComboBox<String> selectGPIO, selectGPIOMode;
    @FXML
    private TextField refreshBox;
    @FXML
    private ComboBox<String> hwEUIOptions;
    @FXML
    private TextField appsKey;
    @FXML
    private TextField nwksKey;
    @FXML
    private TextField appEUI;
    @FXML
    private TextField rxDelayWindow1;
    @FXML
    private TextField portNumber;
    @FXML
    private RadioButton abp;
    @FXML
    private RadioButton otaa;
    @FXML
    private ComboBox<String> txPower;
    @FXML
    private ComboBox<String> radioLoraBandwidth, radioRxBandwidth, radioAfcBandwidth;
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
    private ComboBox<String> errorCoding;
    @FXML
    private ComboBox<String> radioModulation;
    @FXML
    private ComboBox<String> radioSpreadingFactor;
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
    private TextField receiveWindowLength;
    @FXML
    private TextField nvmAddress;
    @FXML
    private TextField nvmData;
    @FXML
    private ComboBox<String> fccSpreadingFactor;
    
    @FXML
    private TextField fccPayload;
    
    @FXML
    private ComboBox<String> fccCustomMode, fccCustomSpreadingFactor;
    
    @FXML
    private TextField fccCustomPayload, fccCustomFrequency;
    
    @FXML
    private ComboBox<String> fccCustomBandWidth;
    
    @FXML
    private RadioButton fccCustomFixed, fccCustomHopping, fccCustomSweep;
    
    @FXML
    private Button fccStopTestButton, fccStopCustomTestButton, fccStopCWTestButton, fcc915CwLow,
            fcc915CwMid, fcc915CwHigh, fcc915NarrowLow, fcc915NarrowMid, fcc915NarrowHigh,
            fcc915WideLow, fcc915WideMid, fcc915WideHigh, fcc868CwLow, fcc868CwMid,
            fcc868CwHigh, fcc868NarrowLow, fcc868NarrowMid, fcc868NarrowHigh, fcc868WideLow,
            fcc868WideMid, fcc868WideHigh;

    @FXML
    private TabPane tabPane;
    @FXML
    private ComboBox<String> stopBits;
    @FXML
    private ComboBox<String> dataBits;
    @FXML
    private ComboBox<String> parity;
    @FXML
    private ComboBox<String> baudRate;
    @FXML
    private ProgressIndicator progressIndicator;
    @FXML
    private TextArea deviceConsole;
    @FXML
    private TextField sqlIP;
    @FXML
    private CheckBox isASCII;
    HexValidator validatorGPIO = new HexValidator();
    Map<TextField, JavaFXTextFieldChangeListener<DeviceModel>> changeListener = new HashMap<>();
    /**
     * Static, so every instance of this controller shares one count. It is reset inside printf's
     * task.
     */
    static int consoleRowCount = 1;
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
}
