/*
 * Keeps the state a server view shows: version strings for the network, application and custom
 * servers, the device name, server address, database polling status, a queue of console messages,
 * and observable row lists for app, application, gateway and mote data. The version, name, address
 * and polling setters store their value and then call every model observer on the caller's thread,
 * passing this model; console text uses its own observer list. Callers clear and refill the row
 * lists, and the hasEui, hasDevEUI and hasNetworkAddress lookups scan them for a hex value.
 * getController returns null until a controller has been injected.
 */
package server.model;

import com.microchip.mcu8.communications.core.Controller;

import fed.model.IDeviceModel;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

import observers.ALoraObserver;

public class ServerModel implements IDeviceModel{

    public boolean updateValueFlag = true;
    List<ALoraObserver> modelObserver = new ArrayList<>();
    List<ALoraObserver> consoleObserver = new ArrayList<>();
    private String deviceName = null;
    private String version = null;
    /**
     * These three start as "Not Connected" and keep that text until the matching setter is called.
     */
    private String netServerVersion = "Not Connected";
    private String appServerVersion = "Not Connected";
    private String cusServerVersion = "Not Connected";
    private List<String> console = new ArrayList<>();
    private Controller communicationsController = null;


    public void setNetServerVersion(String version) {
        this.netServerVersion = (version);
        callObservers();
    }

    public String getNetServerVersion() {
        return this.netServerVersion;
    }
    
    public void setAppServerVersion(String version) {
        this.appServerVersion = (version);
        callObservers();
    }

    public String getAppServerVersion() {
        return this.appServerVersion;
    }
    
    public void setCusServerVersion(String version) {
        this.cusServerVersion = (version);
        callObservers();
    }

    public String getCusServerVersion() {
        return this.cusServerVersion;
    }
    
    
    @Override
    public void injectController(Controller myController){
        this.communicationsController = myController;
    }

    @Override
    public Controller getController() {
        // Prints to standard error and returns null when injectController has not been called yet,
        // so callers must check for null.
        if (this.communicationsController == null) {
            System.err.println("Controller Not Initialized");
            return null;
        } else {
            return this.communicationsController;
        }
    }
    
    @Override
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        callObservers();
    }

    @Override
    public String getDeviceName() {
        // A missing name is reported on standard error and returned as null, not as an empty
        // string.
        if (this.deviceName != null) {
            return this.deviceName;
        } else {
            System.err.println("Unnamed device");
            return null;
        }

    }

    @Override
    public void setVersion(String version) {
        this.version = (version);
        callObservers();
    }

    @Override
    public String getVersion() {
        return this.version;
    }

    
    @Override
    public synchronized void setConsoleText(String text) {
        // Messages queue in arrival order; console observers are told after each add while the
        // lock is still held, so they run before another thread can add or take text.
        this.console.add(text);
        callConsoleObservers();
    }

    @Override
    public synchronized String getConsoleText() {
        // Takes the oldest message and removes it, so each message is returned once; on an empty
        // queue iterate.next throws NoSuchElementException, so call this only after a matching
        // setConsoleText.
        Iterator<String> iterate = this.console.iterator();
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
        // Observers run in registration order on the calling thread; an exception from one stops
        // those after it.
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
    
    private String serverIP = "localhost";

    public synchronized void setIPAddress(String ipAddress) {
        this.serverIP = ipAddress;
        callObservers();
    }

    public synchronized String getIPAddress(){
        return this.serverIP;
    }
    
    private String databasePolling = "Stopped";

    public synchronized void setDatabasePollingStatus(String state) {
        this.databasePolling = state;
        callObservers();
    }

    public synchronized String getDatabasePollingStatus(){
        return this.databasePolling;
    }
    
    /**
     * Each getter below returns the same instance every time, so callers fill and reuse one shared
     * object per kind instead of getting a fresh one.
     */
    private final AppData insertUpdateAppDataModel = new AppData();
    private final ApplicationsData insertUpdateApplicatioDataModel = new ApplicationsData();
    private final MotesOTAAData insertUpdateMotesOTAADataModel = new MotesOTAAData();
    private final MotesABPData insertUpdateMotesABPDataModel = new MotesABPData();
    private final GatewayData insertGatewayDataModel = new GatewayData();
    private final DownlinkData insertDownlinkDataModel = new DownlinkData();
    
    public AppData getAppDataModel(){
        return this.insertUpdateAppDataModel;
    }
    
    public ApplicationsData getApplicationsDataModel(){
        return this.insertUpdateApplicatioDataModel;
    }
    
    public MotesOTAAData getMotesOTAADataModel(){
        return this.insertUpdateMotesOTAADataModel;
    }
    
    public MotesABPData getMotesABPDataModel(){
        return this.insertUpdateMotesABPDataModel;
    }
    
    public GatewayData getGatewayDataModel(){
        return this.insertGatewayDataModel;
    }
    
    public DownlinkData getDownlinkDataModel(){
        return this.insertDownlinkDataModel;
    }
    
    /**
     * JavaFX observable lists, so anything listening on them sees each clear and add; no such row
     * list exists for downlink data.
     */
    public ObservableList<AppData> appDataRows = FXCollections.observableArrayList();
    public ObservableList<ApplicationsData> applicationsDataRows = FXCollections.observableArrayList();
    public ObservableList<GatewayData> gatewayDataRows = FXCollections.observableArrayList();
    public ObservableList<MotesABPData> motesABPDataRows = FXCollections.observableArrayList();
    public ObservableList<MotesOTAAData> motesOTAADataRows = FXCollections.observableArrayList();
    
    public void clearAppData(){
        this.appDataRows.clear();
    }
    
    public void updateAppData(AppData data) {
      this.appDataRows.add(data);
    }

    public void clearApplicationsData(){
        this.applicationsDataRows.clear();
    }
    
    public void updateApplicationsData(ApplicationsData data) {
        this.applicationsDataRows.add(data);
    }
    
    public boolean hasEui(String eui) {
      for (ApplicationsData dataIterator: applicationsDataRows) {
          // Stored EUIs are hex with an optional 0x; removing it and parsing base 16 gives a
          // decimal string, so the argument must be decimal: a stored 0x1A becomes 26, matching
          // "26" but not "1A" or "0x1A". Each EUI checked is also printed to standard output, and
          // a stored value that is not hex throws NumberFormatException.
          String read = dataIterator.getEui().replace("0x", "");
          BigInteger convertRead = new BigInteger(read, 16);
          read = convertRead.toString();
          System.out.println(dataIterator.getEui());
          if(read.equals(eui)) return true;
      }
      
      return false;
  }
    
    public boolean hasDevEUI(String eui) {
      for (MotesOTAAData dataIterator: motesOTAADataRows) {
          String read = dataIterator.getEui().getValue().replace("0x", "");
          BigInteger convertRead = new BigInteger(read, 16);
          read = convertRead.toString();
          // Unlike hasEui, the argument also loses any 0x but is still compared as decimal: a
          // stored 0x1A matches "26" or "0x26". Leading zeros matter only on the argument side,
          // since a stored 0x001A still becomes 26 while an argument "026" does not match.
          if(read.equals(eui.replace("0x", ""))) return true;
      }
      
      return false;
    }
    
    public boolean hasNetworkAddress(String networkAddress) {
      for (MotesABPData dataIterator: motesABPDataRows) {
          // Same hex-to-decimal comparison as hasDevEUI, over the ABP mote network addresses.
          String read = dataIterator.getNetworkAddress().getValue().replace("0x", "");
          BigInteger convertRead = new BigInteger(read, 16);
          read = convertRead.toString();
          if(read.equals(networkAddress.replace("0x", ""))) return true;
      }
      
      return false;
    }
    
    public void clearMotesABPData(){
        this.motesABPDataRows.clear();
    }
    
     public void updateMotesABPData(MotesABPData data) {
       this.motesABPDataRows.add(data);
    }
     
     public void clearMotesOTAAData(){
        this.motesOTAADataRows.clear();
    }
    
     public void updateMotesOTAAData(MotesOTAAData data) {
       this.motesOTAADataRows.add(data);
    }
     
       public void clearGatewayData(){
        this.gatewayDataRows.clear();
    }  
       
     public void updateGatewayData(GatewayData data) {
       this.gatewayDataRows.add(data);
    }  
}
