package fed;

import commands.CommandFactory;
import commands.ICommand;

import fed.model.DeviceModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.Preferences;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.stage.FileChooser;

/**
 * The following is the controller for the FED application.
 * This class contains the action listeners and sets 
 * the variables on the model. The execution of commands 
 * on the device is started from here.
 */
public class FEDFXMLController implements Initializable {

    
    
    /**
     * The reference to the application.
     * The application also holds the device model.
     */
    FED application;
    
    /* GUI Buttons and Text fields*/	

    @FXML
    private CheckBox channelEnableDisable;
   
    /**
     * The FCC success handlers re-run their test only while this field equals "on". Any other
     * value, including the initial "off", lets the current run finish without starting another.
     */
    private String fccTestingActive = "off";

    @FXML
    private TextField selectedFile;
    /**
     * A single chooser is kept for the controller's lifetime. Because of that, the .hex filter
     * added on the first browse stays, and the isEmpty checks below add it only once.
     */
    FileChooser fileOpenDialog = new FileChooser();

    @FXML
    private ProgressIndicator progressIndicator;
    @FXML
    private Button buttonUpdateFw;
    @FXML
    private Label labelUpdateFw;   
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
    
    /* The FCC success handlers run the test again while FCC testing is on */
    class Fcc915NarrowLowSuccess implements EventHandler {
        @Override
        public void handle(Event event) {
            // Compared with equals rather than ==, so any String holding "on" counts, not only the
            // same instance.
            String onText = "on";
            System.out.println("Event Successful");
            if(fccTestingActive.equals(onText))
                actionFcc915NarrowLow();

        }
    }
    /**
     * The failure handlers only log. They never call the test again, so a failed run ends the
     * repeat even while fccTestingActive is "on".
     */
    class Fcc915NarrowLowFailure implements EventHandler {
        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }
    
    class Fcc915NarrowMidSuccess implements EventHandler {
        @Override
        public void handle(Event event) {
            String onText = "on";
            System.out.println("Event Successful");
            if(fccTestingActive.equals(onText))
                actionFcc915NarrowMid();

        }
    }
    class Fcc915NarrowMidFailure implements EventHandler {
        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }
    
    class Fcc915NarrowHighSuccess implements EventHandler {
        @Override
        public void handle(Event event) {
            String onText = "on";
            System.out.println("Event Successful");
            if(fccTestingActive.equals(onText))
                actionFcc915NarrowLow();

        }
    }
    class Fcc915NarrowHighFailure implements EventHandler {
        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }
    class Fcc915WideLowSuccess implements EventHandler {
        @Override
        public void handle(Event event) {
            String onText = "on";
            System.out.println("Event Successful");
            if(fccTestingActive.equals(onText))
                actionFcc915WideLow();

        }
    }
    class Fcc915WideLowFailure implements EventHandler {
        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }
    class Fcc915WideMidSuccess implements EventHandler {
        @Override
        public void handle(Event event) {
            String onText = "on";
            System.out.println("Event Successful");
            if(fccTestingActive.equals(onText))
                actionFcc915WideMid();

        }
    }
    class Fcc915WideMidFailure implements EventHandler {
        @Override
        public void handle(Event event) {
            System.out.println("Event Failure");
        }
    }
    class Fcc915WideHighSuccess implements EventHandler {
        @Override
        public void handle(Event event) {
            String onText = "on";
            System.out.println("Event Successful");
            if(fccTestingActive.equals(onText))
                actionFcc915WideHigh();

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
            // an existing folder. This branch retries from C:\ so the user can still pick a file.
            // An IllegalArgumentException with any other message is caught and ignored here, and
            // no dialog is shown.
            if (ex.getMessage().contains("Folder parameter must be a valid folder")) {
                fileOpenDialog.setInitialDirectory(new File("C:\\"));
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
    
}
