package observers;

import fed.model.IDeviceModel;

/**
 * Receives the device model so a view can refresh from it.
 */
public abstract class ALoraObserver<T extends IDeviceModel> {
    
    
    // a simple force update method, need something nicer perhaps
    public abstract void handleEvent(T model);
}
