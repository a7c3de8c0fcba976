/*
 * Holds one bootloader session's state: device name, version, an injected communications
 * Controller, a queue of console lines and a DFUPojo of serial settings. The two observer lists
 * are notified separately. setConsoleText queues a line and wakes only console observers, while
 * callObservers wakes only the model observers. Every observer gets this model as its event
 * argument.
 */
package dfu.model;

import com.microchip.mcu8.communications.core.Controller;

import fed.model.IDeviceModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import observers.ALoraObserver;

public class BootloaderModel implements IDeviceModel {

    public boolean updateValueFlag = true;
    List<ALoraObserver> modelObserver = new ArrayList<>();
    List<ALoraObserver> consoleObserver = new ArrayList<>();

    private String deviceName = null;
    private String version = null;
    private List<String> console = new ArrayList<>();
    private Controller communicationsController = null;
    
    /**
     * The pojo is built during field initialization, before the constructor body runs, and keeps
     * this model as its back-reference.
     */
    public DFUPojo dfuPojo = new DFUPojo(this);

    /**
     * CONSTRUCTOR
     */
    public BootloaderModel() {
    }

    @Override
    public void injectController(Controller myController) {
        communicationsController = myController;
    }

    @Override
    public Controller getController() {
        // Prints to standard error and returns null until injectController has run, so callers
        // must check the result before using it.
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
        // Lines join the tail and getConsoleText takes from the head, so they leave in arrival
        // order. After "a" then "b", two reads return "a" and then "b".
        console.add(text);
        callConsoleObservers();
    }

    @Override
    public synchronized String getConsoleText() {
        Iterator<String> iterate = console.iterator();
        // An empty queue makes next() throw NoSuchElementException, so each read must match a line
        // already queued.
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
        // Observers run on the caller's thread. Adding a listener from inside handleEvent makes
        // this loop throw ConcurrentModificationException.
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
