/*
 * Provides the server module as a lazily created singleton that exposes a JavaFX view and a
 * ServerModel. The view is loaded from SRWFXML.fxml the first time getViewer is called. It is
 * bound to an SRWFXMLController that is created once and handed this object. The communications
 * controller and device name are passed straight through to the ServerModel, which owns them. If
 * the FXML fails to load, the error is logged and the view stays null.
 */
package server;

import com.microchip.mcu8.communications.core.Controller;

import dfu.DFU;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

import lora.IMVController;

import brarora.IBraroRa;

import server.model.ServerModel;

public class SRW implements IBraroRa<ServerModel>{

    /**
     * Created along with the singleton; every injected controller and device name ends up in this
     * one model.
     */
    protected ServerModel device = new ServerModel();
    protected IMVController mvcController;
    private static IBraroRa<ServerModel> server = null;
    protected SRWFXMLController serverController;
    Parent rootNode = null;

    private SRW() {
        
    }
    
    public static IBraroRa<ServerModel> getServer(){
        
        // The first call creates the instance; later calls return that same instance.
        if (server == null) {
            
             // Assigns and returns in one step, so the first caller also receives the new
             // instance.
             return server = new SRW();
             
            } 
        return server;
    }
    
    public void start() {
        
        Parent root = null;
        
        try {

            // On an IOException, root stays null, so rootNode remains null and the next getViewer
            // call tries to load again.
            root = loadFxmlMainForm("/server/SRWFXML.fxml");

        } catch (IOException ex) {
            Logger.getLogger(DFU.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        rootNode = root;
        
    }

    private Parent loadFxmlMainForm(String file) throws IOException {

        URL location = getClass().getResource(file);
        FXMLLoader loader = new FXMLLoader(location);
        // The controller is attached before load so the loader injects fields and handlers into
        // this same SRWFXMLController instead of creating its own.
        loader.setController(getServerController());
        Object result = loader.load();
        // The cast assumes the FXML's root element is a JavaFX Parent.
        return (Parent) result;

    }

    public SRWFXMLController getServerController() {

        if (serverController == null) {

            // Created once and reused, so repeated view loads bind to the same controller.
            serverController = new SRWFXMLController(this);
        }
        return serverController;
    }

    @Override
    public Parent getViewer() {
        
        // The view is loaded on demand, on the first request or after an earlier load failure.
        if (rootNode == null) {
            
            this.start();
            
        }
        
        return rootNode;
    }

    @Override
    public void injectController(IMVController mvcController) {
       this.mvcController = mvcController;
    }

    @Override
    public void injectModelCommunicationsController(Controller commsController) {
        // The comms controller is stored in the model, and getModelComunicationsController reads
        // it back from there.
        this.device.injectController(commsController);
    }

    @Override
    public Controller getModelComunicationsController() {
        return this.device.getController();
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.device.setDeviceName(deviceName);
    }
    

    @Override
    public ServerModel getModel() {
        return device;
    }
    
}
