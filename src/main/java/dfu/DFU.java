/*
 * Hosts the device firmware update screen as a plug-in: it owns a BootloaderModel, passes the
 * communications controller into it, and builds its JavaFX view lazily. The view is loaded from
 * the DFUFXML resource with a DFUFXMLController bound to this instance. That controller reads the
 * model and the injected MV controller straight from the fields here.
 */
package dfu;

import com.microchip.mcu8.communications.core.Controller;

import dfu.model.BootloaderModel;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;

import lora.IMVController;

import brarora.IBraroRa;

public class DFU implements IBraroRa<BootloaderModel> {

    protected BootloaderModel device = new BootloaderModel();

    protected IMVController mvcController;
    public Parent rootNode = null;

    public DFU() {
    }

    /**
     * If loading fails, the error is logged and rootNode stays null, so the next getViewer call
     * tries to load the form again.
     */
    private void start() {
        Parent root = null;

        try {
            root = loadFxmlMainForm("/dfu/DFUFXML.fxml");
        } catch (IOException ex) {
            Logger.getLogger(DFU.class.getName()).log(Level.SEVERE, null, ex);
        }
        rootNode = root;

    }

    private Parent loadFxmlMainForm(String fxmlFileName) throws IOException {

        DFUFXMLController formController = new DFUFXMLController(this);
        URL url = getClass().getResource(fxmlFileName);
        FXMLLoader loader = new FXMLLoader(url);
        // The controller is set in code so that it can receive this instance through its
        // constructor; FXMLLoader rejects a file that also names its own controller.
        loader.setController(formController);
        Object fxmlRoot = loader.load();
        return (Parent) fxmlRoot;

    }

    @Override
    public Parent getViewer() {
        if (rootNode == null) {
            start();
        }
        return rootNode;
    }

    @Override
    public void injectController(IMVController controller) {
        mvcController = controller;
    }

    @Override
    public void injectModelCommunicationsController(Controller mainController) {
        this.device.injectController(mainController);
    }

    @Override
    public Controller getModelComunicationsController() {
        return this.device.getController();

    }

    @Override
    public void setDeviceName(String deviceName) {
        device.setDeviceName(deviceName);
    }

    @Override
    public BootloaderModel getModel() {
        return this.device;
    }
}
