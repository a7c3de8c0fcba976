/*
 * Drives the firmware update form. It fills the serial setting combo boxes, copies the user's
 * choices and the chosen hex file path into the bootloader model's dfuPojo, and starts the update
 * as a one-command list run by the injected MV controller. Model change and console events arrive
 * through observers registered in initialize, and console text is appended on the JavaFX thread. A
 * progress wheel replaces the update button while the command runs, and the success and failure
 * handlers put the button back.
 */
package dfu;

import commands.CommandFactory;
import commands.ICommand;

import dfu.model.BootloaderModel;

import fed.model.IDeviceModel;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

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
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;
import javafx.stage.FileChooser.ExtensionFilter;

import observers.ALoraObserver;

/**
 * FXML Controller class
 */
public class DFUFXMLController implements Initializable {

    /**
     * Set by the constructor before FXML loading, so initialize can already read
     * application.device.
     */
    DFU application;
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
    
    public DFUFXMLController(DFU application) {
        this.application = application;
    }

    /**
     * Reused for every browse, so its initial folder and filter are set again on each call.
     */
    FileChooser fileOpenDialog = new FileChooser();
    
    @FXML
    private ProgressIndicator progressIndicator;
    @FXML
    private Label labelDFU;
    @FXML
    private Button buttonDFU;
     @FXML
    private TextArea deviceConsole;
    
    /**
     * Static, so every instance of this controller shares one row counter.
     */
    static int consoleRowCount = 1;
    static int MAX_CONSOLE_SIZE = 100;

    /**
     * Each listener is registered before its items are added, so the default selections made near
     * the end also pass through it and reach dfuPojo when updateValueFlag is set.
     */
    @Override
    public void initialize(URL url, ResourceBundle rb) {
        
        progressIndicator.setVisible(false);
        labelDFU.setVisible(false);
        baudRate.getSelectionModel().clearSelection();
        
        baudRate.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> ov, String t, String t1) {
                // A null value arrives when the selection is cleared; it is never written to the
                // model.
                if(t1!=null){
                    if(application.device!=null && application.device.updateValueFlag)
                        application.device.dfuPojo.setBaudRate(t1);
                    System.out.println("In Baud Rate Handler");
                }
            }
        });
        
        dataBits.getSelectionModel().clearSelection();
        
        dataBits.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> ov, String t, String t1) {
                if(t1!=null){
                    if(application.device!=null && application.device.updateValueFlag)
                        application.device.dfuPojo.setDataBits(t1);
                    System.out.println("In Data Bits Handler");
                }
            }
        });
         stopBits.getSelectionModel().clearSelection();
        
        stopBits.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> ov, String t, String t1) {
                if(t1!=null){
                    if(application.device!=null && application.device.updateValueFlag)
                        application.device.dfuPojo.setStopBits(t1);
                    System.out.println("In Stop Bits Handler");
                }
            }
        });
         parity.getSelectionModel().clearSelection();
        
        parity.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<String>() {
            public void changed(ObservableValue<? extends String> ov, String t, String t1) {
                if(t1!=null){
                    if(application.device!=null && application.device.updateValueFlag)
                        application.device.dfuPojo.setParity(t1);
                    System.out.println("In Parity Handler");
                }
            }
        });
        
        //Attach Event Handlers to check property changes
        application.device.addPropertyChangeListener(new ALoraObserver<BootloaderModel>() {
            @Override
            public void handleEvent(BootloaderModel value) {
                displayValues(value);
            }
        });
        application.device.addConsolePropertyChangeListener(new ALoraObserver<BootloaderModel>() {
            @Override
            public void handleEvent(BootloaderModel value) {
                printf(value);
            }
        });
        
        ContextMenu contextConsole = new ContextMenu();
        MenuItem consoleCleaner = new MenuItem("Clear Log");
        contextConsole.getItems().add(consoleCleaner);
        // The handler sits on the menu rather than on the item, so it checks the clicked item's
        // text; any item whose text contains "Clear" empties the console.
        contextConsole.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                String currentText = ((MenuItem) event.getTarget()).getText();
                if (currentText.contains("Clear")) {
                    deviceConsole.clear();
                }
            }
        });
        deviceConsole.setContextMenu(contextConsole);
        
        baudRate.getItems().add("9600");
        baudRate.getItems().add("19200");
        baudRate.getItems().add("57600");
        baudRate.getItems().add("115200");
        // Index 2 picks "57600" from the four rates above; dataBits defaults to "8", stopBits to
        // "1" and parity to "Disabled".
        baudRate.getSelectionModel().select(2);
        
        dataBits.getItems().add("4");
        dataBits.getItems().add("5");
        dataBits.getItems().add("6");
        dataBits.getItems().add("7");
        dataBits.getItems().add("8");
        dataBits.getSelectionModel().selectLast();
        
        stopBits.getItems().add("1");
        stopBits.getItems().add("1.5");
        stopBits.getItems().add("2");
        stopBits.getSelectionModel().selectFirst();
        
        parity.getItems().add("Enabled");
        parity.getItems().add("Disabled");
        parity.getSelectionModel().selectLast();
        
        // Called with the form's own device, so the name check in displayValues passes here.
        displayValues(application.device);
    }

    /**
     * Prints all the console messages
     *
     * @param d
     */
    public synchronized void printf(IDeviceModel d) {

        // The counter check and the append run on the JavaFX thread because deviceConsole is a UI
        // control; synchronized covers only the scheduling of the task.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                // The count starts at 1 and each append adds one, so after 99 messages it is 100.
                // The next message first clears the console and resets the count to 1, which keeps
                // the log at no more than 99 messages.
                if (consoleRowCount % MAX_CONSOLE_SIZE == 0) {
                    deviceConsole.clear();
                    consoleRowCount = 1;
                }

                // d is the model that fired the console event; its console text is read when the
                // task runs, not when it was queued.
                deviceConsole.appendText(d.getConsoleText());
                consoleRowCount++;

            }
        }
        );
    }
    
    /**
     * Events from a model whose device name differs from this form's device are ignored.
     */
    public void displayValues(BootloaderModel dev) {
        
        //Only for the currently selected device
        if (dev.getDeviceName().compareTo(application.device.getDeviceName()) == 0) {

            Platform.runLater(new Runnable() {
                
            @Override
                    public void run() {

                    }
            }
            ); 
        }
 }
    
     /**
      * Returns the form to its idle state, reversing the first steps of onUpdateFirmware.
      */
     void stopProgressWheel(){
        progressIndicator.setVisible(false);
        labelDFU.setVisible(false);
        buttonDFU.setVisible(true);
        buttonDFU.setDisable(false);
    }
    
     @FXML
    void onUpdateFirmware() {
        //Enables the progress indicator to display the status of DFU
         progressIndicator.setVisible(true);
        labelDFU.setVisible(true);
        buttonDFU.setVisible(false);
        // The button stays hidden and disabled until a success or failure handler runs, so a
        // second update cannot be started from it meanwhile.
        buttonDFU.setDisable(true);
         
        // The command is looked up by its constant in CommandFactory and bound to this form's
        // model before it is queued.
        ICommand dfucommand = CommandFactory.getCommand(CommandFactory.bootloadDFUFED);
        BootloaderModel currentDevice = application.device;
        dfucommand.setDataModel(currentDevice);
        List<ICommand> cmdList = new ArrayList<>();
        cmdList.add(dfucommand);
        if (currentDevice != null) {
            // Both handlers are registered before execute, so either outcome of this run restores
            // the form.
            application.mvcController.afterSuccess(new BootloadSuccess());
            application.mvcController.afterFailure(new BootloadFailure());
            application.mvcController.execute(cmdList);
        } else {
            System.err.println("Current Device not set");
        }
    }
 
   
    @FXML
    void onFileBrowse() {
        try {
            // The last used folder is kept in the user preferences for this package under
            // "FilePath"; "C:\\" is used when none has been saved.
            fileOpenDialog.setInitialDirectory(new File(Preferences.userNodeForPackage(this.getClass())
                    .get("FilePath", "C:\\")));
            fileOpenDialog.getExtensionFilters().setAll(new ExtensionFilter(".hex", "*.hex"));
            File selectedFile1 = fileOpenDialog.showOpenDialog(application.getViewer().getScene().getWindow());

            if (selectedFile1 != null) {
                // Only the file name is shown in the field, while the full path goes to dfuPojo,
                // and only when updateValueFlag is set.
                selectedFile.setText(selectedFile1.getName());                
                if(application.device.updateValueFlag)
                        application.device.dfuPojo.setHexFileName(selectedFile1.getAbsolutePath());
                // The saved folder is the path up to the first occurrence of the file name, so
                // "C:\fw\app.hex" stores "C:\fw\" with its trailing separator.
                Preferences.userNodeForPackage(this.getClass()).put("FilePath", selectedFile1.getAbsolutePath().
                        substring(0, (selectedFile1.getAbsolutePath().indexOf(selectedFile1.getName()))));
                
            }
        } //Fall back to the user's home folder when the stored folder is not valid.
        catch (IllegalArgumentException ex) {
            // Only this message leads to a second attempt from the home folder. Any other
            // IllegalArgumentException ends the method without a dialog.
            if (ex.getMessage().contains("Folder parameter must be a valid folder")) {
                // The second try, from the home folder, repeats the same steps and stores the
                // chosen folder the same way, so later calls start from there.
                fileOpenDialog.setInitialDirectory(new File(System.getProperty("user.home")));
                fileOpenDialog.getExtensionFilters().setAll(new ExtensionFilter(".hex", "*.hex"));
                File selectedFile1 = fileOpenDialog.showOpenDialog(application.getViewer().getScene().getWindow());
                         
                if (selectedFile1 != null) {
                    selectedFile.setText(selectedFile1.getName());   
                    if(application.device.updateValueFlag)
                        application.device.dfuPojo.setHexFileName(selectedFile1.getAbsolutePath());
                    Preferences.userNodeForPackage(this.getClass()).put("FilePath", selectedFile1.getAbsolutePath().
                            substring(0, (selectedFile1.getAbsolutePath().indexOf(selectedFile1.getName()))));
                }
            }
        }
    }

    
    
    /**
     * Given to the MV controller as the failure callback; it only restores the form and does not
     * read the event.
     */
    class BootloadFailure implements EventHandler {

        @Override
        public void handle(Event event) {
            stopProgressWheel();
            System.out.println("In Bootloader Failure");
        }
    }

    /**
     * Success counterpart of BootloadFailure, with the same restore step.
     */
    class BootloadSuccess implements EventHandler {

        @Override
        public void handle(Event event) {
            stopProgressWheel();
            System.out.println("In Bootloader Success");
        }
    }
}
