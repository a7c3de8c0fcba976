/*
 * Contract for a pluggable device: it takes a name, an MV controller and a communications
 * controller, and exposes a JavaFX view and a typed device model.
 */
package brarora;

import com.microchip.mcu8.communications.core.Controller;

import fed.model.IDeviceModel;

import javafx.scene.Parent;

import lora.IMVController;

public interface IBraroRa<T extends IDeviceModel> {
 
    void setDeviceName(String deviceName);

    Parent getViewer();
    
    void injectController(IMVController mvController);
    
    void injectModelCommunicationsController(Controller communicationsController);

    T getModel();

    Controller getModelComunicationsController();
    
}
