/*
 * Starts the JavaFX utility and keeps a registry of connected devices keyed by name. start loads
 * the main FXML form with a controller bound to this instance, applies two stylesheets and shows
 * the window. Devices enter the registry through createDeviceForBootloader, which connects first,
 * or createServer, which does not. They leave it through destroyDevice. stop disconnects every
 * registered device that has a port name and stops the SQL server before ending the process.
 */
package lora;

import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.toollist.ToolListFactory;

import commands.ICommand;

import dfu.DFU;

import fed.model.IDeviceModel;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.stage.Stage;

import brarora.IBraroRa;

import server.SRW;

public class LoRa extends Application {
    
    IMVController   mvcController = new MVController(); 
    Stage currentStage;
    ICommand getHWEUI;
    /**
     * A second entry under the same name replaces the first without disconnecting it.
     */
    Map<String,IBraroRa> connectedDeviceMap = new HashMap<String,IBraroRa>();
    Map<String,Controller> startupConnectedDeviceMap = new HashMap<String,Controller>();
    /**
     * Stays null until setCurrentDevice is called; getCurrentDevice reports that on stderr and
     * returns null.
     */
    IDeviceModel currentDevice = null;
    @Override
    public void start(Stage primaryStage) throws IOException {
        
        Parent root = loadFxmlMainForm("/lora/FXMLDocument.fxml");
        Scene scene = new Scene(root);
        
        
        String css = this.getClass().getResource("mcc_modena.css").toExternalForm();
        // Clearing first leaves only these two sheets; mcc.css is added last, so its rules win
        // over equally specific ones in mcc_modena.css.
        scene.getStylesheets().clear();
        scene.getStylesheets().add(css);        
        css = this.getClass().getResource("mcc.css").toExternalForm();
        scene.getStylesheets().add(css);

        
        currentStage = primaryStage;
        primaryStage.setTitle("LoRa Development Utility");
        primaryStage.getIcons().add(new Image(this.getClass().getResource("MICV4CB.png").toExternalForm()));
        primaryStage.setScene(scene);
        primaryStage.show();
    }
    
    @Override
    public void stop() throws Exception
    {
        super.stop();
        
        for (Map.Entry<String, IBraroRa> entry : connectedDeviceMap.entrySet()) 
        {
            // make sure to close the com port
            if(entry.getValue().getModelComunicationsController().getPortName() != null)
            {
                entry.getValue().getModelComunicationsController().Disconnect();
            }
        }
        
        // Does nothing unless the SQL process was launched and is still alive.
        ServerLauncher.getServerLauncher().destroySQLServer();
        
        // Exiting the JVM also ends non-daemon threads, such as the single-thread pool in
        // MVController, that would otherwise keep the process running.
        System.exit(0);
    }
     
    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) {
        
        // indicate in the variable to the OS that there will be a global
       // application menu
       System.setProperty( "apple.laf.useScreenMenuBar", "true" );

       // application menu title  
       System.setProperty( "com.apple.mrj.application.apple.menu.about.name", "Test" );
        
        launch(args);
    }
    

    
    public  Parent loadFxmlMainForm(String fxmlForm) throws IOException
    {
        FXMLDocumentController form = new FXMLDocumentController(this);
        URL location = getClass().getResource(fxmlForm);
        FXMLLoader loader = new FXMLLoader(location);
        // The controller must be set before load so the FXML can bind its fields and handlers to
        // this instance.
        loader.setController(form);
        Object root = loader.load();
        
        return (Parent) root;
    }
    
    public boolean createDeviceForBootloader(String deviceName, Controller<?> communicationsController)
    {
        IBraroRa temp = new DFU();
        temp.setDeviceName(deviceName);
        temp.injectModelCommunicationsController(communicationsController);

            temp.getModel().setVersion("Bootloader: v1.02");                

            // The device is registered only if Connect succeeds; otherwise nothing is stored and
            // false is returned.
            if(temp.getModelComunicationsController().Connect())
            {
                this.connectedDeviceMap.put(deviceName, temp);
                return true;
            }
        return false;
    }

    public boolean createServer(String deviceName, Controller<?> communicationsController)
    {
        IBraroRa temp = SRW.getServer();
        temp.setDeviceName(deviceName);
        temp.injectModelCommunicationsController(communicationsController);
        temp.getModel().setVersion("Server/Database: v1.0");
        // No connection attempt is made here, so this always registers the server and returns
        // true.
        this.connectedDeviceMap.put(deviceName, temp);
        
        return true;
    }

    public boolean destroyDevice(String deviceName)
    {
        IBraroRa device = this.connectedDeviceMap.get(deviceName);
       
        // is the device present in the name = key value pair
        if(device != null)
        {
            // A device named "Server", in any letter case, is removed without a port disconnect; a
            // failure while stopping the SQL server is ignored and true is still returned.
            if(deviceName.compareToIgnoreCase("Server") == 0)
            {
                this.connectedDeviceMap.remove(deviceName); 
                try {
                    ServerLauncher.getServerLauncher().destroySQLServer();
                } catch (IOException ioe) {}
                
                return true;
            }
            // If Disconnect fails, the device stays in the map and false is returned.
            if(device.getModelComunicationsController().Disconnect())
            {
                this.connectedDeviceMap.remove(deviceName);
                return true;
            }          
        }
        else    // device is not present, bad name passed to the model
        {
            System.out.println("Device not present in the list");
        }
        return false;
    }
    
    
    public String[] getToolList()
    {
        ToolListFactory toolList = new ToolListFactory();
        return toolList.getToolList("JSSC");
    }
    
    public IBraroRa<IDeviceModel> getDevice(String deviceName)
    {
        // Returns null for a name that was never registered or has been destroyed.
        return this.connectedDeviceMap.get(deviceName);
    }
    
    public IDeviceModel getCurrentDevice()
    {
        if(this.currentDevice != null)
        {
            return this.currentDevice;
        }
        System.err.println("Current Device not set");
        return null;
    }
    
    public void setCurrentDevice(IDeviceModel curr)
    {
        this.currentDevice = curr;
    }
}
