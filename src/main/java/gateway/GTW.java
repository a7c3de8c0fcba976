/*
 * Wraps a GatewayModel as a pluggable device module whose view is built lazily from an FXML form.
 * getViewer loads the form on first use through start and loadFxmlMainForm. The remaining methods
 * pass controllers and the device name to the model, or return them from it.
 */
package gateway;

import com.microchip.mcu8.communications.core.Controller;

import dfu.DFU;

import gateway.model.GatewayModel;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

import lora.IMVController;

import brarora.IBraroRa;

public class GTW implements IBraroRa<GatewayModel> {

    protected GatewayModel device = new GatewayModel();
    protected IMVController mvcController;
    /**
     * Stays null until a load succeeds, and getViewer treats null as meaning the form still needs
     * loading.
     */
    Parent rootNode = null;

    public void start() {
        // Load root layout from fxml file.
        Parent root = null;
        try {
            root = loadFxmlMainForm("/gateway/GTWFXML.fxml");
        } catch (IOException ex) {
            // A failed load is logged under the DFU class's logger and leaves root null. rootNode
            // then stays null, so the next getViewer call tries the load again.
            Logger.getLogger(DFU.class.getName()).log(Level.SEVERE, null, ex);
        }
        rootNode = root;

    }

    private Parent loadFxmlMainForm(String file) throws IOException {
        GTWFXMLController form = new GTWFXMLController(this);
        URL location = getClass().getResource(file);
        FXMLLoader loader = new FXMLLoader(location);
        // The controller is set in code so the form receives this GTW. Because of this, FXMLLoader
        // requires that the FXML file not name its own controller.
        loader.setController(form);
        Object result = loader.load();
        return (Parent) result;
    }

    @Override
    public Parent getViewer() {
        if (rootNode == null) {
            start();
        }
        return rootNode;
    }

    @Override
    public void injectController(IMVController mvcController) {
        this.mvcController = mvcController;
    }

    @Override
    public void injectModelCommunicationsController(Controller commsController) {
        device.injectController(commsController);
    }

    @Override
    public Controller getModelComunicationsController() {
        return device.getController();
    }

    @Override
    public void setDeviceName(String deviceName) {
        device.setDeviceName(deviceName);
    }

    @Override
    public GatewayModel getModel() {
        return device;
    }
}
