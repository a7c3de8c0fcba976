/*
 * Central state for one device: name, version, an injected Controller, a first-in-first-out
 * console queue and four pojos built with this model as their back-reference. Pojo setters that
 * notify go through callObservers, which hands this model to each model observer. setConsoleText
 * queues a line and then wakes the separate console observers.
 */
package fed.model;

import com.microchip.mcu8.communications.core.Controller;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import observers.ALoraObserver;

public class DeviceModel implements IDeviceModel {

    public boolean updateValueFlag = true;
    List<ALoraObserver> modelObserver = new ArrayList<>();
    List<ALoraObserver> consoleObserver = new ArrayList<>();

    private String deviceName = null;
    private String version = null;
    private List<String> console = new ArrayList<>();
    private Controller communicationsController = null;

    /**
     * These are created during field initialization, before the constructor body. FCCPojo reaches
     * its sibling pojos through these public fields, for example model.radioPojo.
     */
    public FCCPojo fccPojo = new FCCPojo(this);
    public LoraWANPojo wanPojo = new LoraWANPojo(this);
    public DFUPojo dfuPojo = new DFUPojo(this);
    public RadioPojo radioPojo = new RadioPojo(this);

    /**
     * CONSTRUCTOR
     */
    public DeviceModel() {
    }

    @Override
    public void injectController(Controller myController) {
        communicationsController = myController;
    }

    @Override
    public Controller getController() {
        // Returns null and logs to standard error until injectController has supplied a
        // controller.
        if (communicationsController == null) {
            System.err.println("Controller Not Initialized");
            return null;
        }
        return communicationsController;
    }

    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String getDeviceName() {
        if (deviceName != null) {
            return deviceName;
        }
        System.err.println("Unnamed device");
        return null;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    @Override
    public synchronized void setConsoleText(String text) {
        console.add(text);
        // Console observers run while this model's lock is held. An observer calling
        // getConsoleText from this notification re-enters the lock on the same thread, and reads
        // from other threads wait until every observer returns.
        callConsoleObservers();
    }

    @Override
    public synchronized String getConsoleText() {
        Iterator<String> iterate = console.iterator();
        // Throws NoSuchElementException if nothing is queued. Lines come out oldest first.
        String element = iterate.next();
        iterate.remove();
        return element;
    }

    @Override
    public void addPropertyChangeListener(ALoraObserver listener) {
        modelObserver.add(listener);
    }

    @Override
    public void addConsolePropertyChangeListener(ALoraObserver listener) {
        consoleObserver.add(listener);
    }

    @Override
    public void callObservers() {
        // Adding a listener from inside handleEvent makes this iteration throw
        // ConcurrentModificationException.
        for (ALoraObserver observer : modelObserver) {
            observer.handleEvent(this);
        }
    }

    @Override
    public void callConsoleObservers() {
        for (ALoraObserver observer : consoleObserver) {
            observer.handleEvent(this);
        }
    }

}
