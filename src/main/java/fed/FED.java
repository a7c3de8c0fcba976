/*
 * Acts as a pluggable module that owns one DeviceModel and builds its JavaFX view on first
 * request. getViewer loads the form once with an FEDFXMLController that points back to this
 * object, then caches the root node. The remaining methods pass the communications Controller and
 * the device name into the model, or hand the model out.
 */
package fed;

import com.microchip.mcu8.communications.core.Controller;

import fed.model.DeviceModel;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

import lora.IMVController;

import brarora.IBraroRa;

public class FED implements IBraroRa<DeviceModel> {
    
    protected DeviceModel device = new DeviceModel();
    protected IMVController mvcController;
    public Parent rootNode = null;

    private void start() {
        Parent root = null;
        try {
            // The leading slash resolves the path from the classpath root, not relative to this
            // package.
            root = loadFxmlMainForm("/fed/FEDFXML.fxml");
        } catch (IOException ex) {
            // On failure the error is logged and rootNode stays null, so the next getViewer call
            // tries the load again.
            Logger.getLogger(FED.class.getName()).log(Level.SEVERE, null, ex);
        }
        rootNode = root;
    }

    private Parent loadFxmlMainForm(String file) throws IOException {
        FEDFXMLController form = new FEDFXMLController(this);
        URL location = getClass().getResource(file);
        FXMLLoader loader = new FXMLLoader(location);
        // This must come before load(), because FXMLLoader binds the form's @FXML fields and
        // handlers to its controller while loading.
        loader.setController(form);
        Object result = loader.load();
        // Throws ClassCastException if the FXML root element is not a Parent.
        return (Parent) result;
    }

    @Override
    public Parent getViewer() {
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
        device.injectController(commsController);
    }

    @Override
    public Controller getModelComunicationsController() {
        // Comes back null, with a message on standard error, until
        // injectModelCommunicationsController has been called.
        return device.getController();
    }

    @Override
    public void setDeviceName(String deviceName) {
        device.setDeviceName(deviceName);
    }

    @Override
    public DeviceModel getModel() {
        return device;
    }

}
