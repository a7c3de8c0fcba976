/*
 * Drives the main window of a JavaFX tool for serial-port devices. A scan opens each port the
 * application lists and registers a gateway and a module device on it, and each device's version
 * query runs through the application's MVC controller. Success handlers record answering devices
 * in the connected map. A final scan handler closes ports where nothing answered and fills the
 * device list. Selecting a list row swaps the left pane for that device's viewer and enables menu
 * items by name substring. Shared state is the device counter i, the recoveryMode flag that
 * switches one scan to bootloader creation, and serverStatus.
 */
package lora;

import com.microchip.mcu8.communications.controllers.CommsControllerFactory;
import com.microchip.mcu8.communications.core.Controller;

import commands.Getver;
import commands.GetverGateway;
import commands.ICommand;

import fed.FED;
import fed.model.IDeviceModel;

import gateway.GTW;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.collections.ListChangeListener;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.geometry.Side;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.Tooltip;
import javafx.scene.image.Image;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.util.Callback;

import brarora.IBraroRa;

import server.SQLController;

/**
 * FXML Controller class
 * Initializes the menu controls based on what devices are connected
 */
public class FXMLDocumentController {
    /**
     * Owning application, set only by the constructor; initialize and every handler dereference it
     * for device lookup, the device maps and the MVC controller.
     */
    LoRa application = null;
    /**
     * Suffix for new device names, incremented once per newly opened port and never reset, so a
     * later scan continues the numbering.
     */
    int i = 0;
    long prev = 0;
    long next = 0;

    @FXML
    private MenuBar mainMenuBar;
    @FXML
    private ListView<String> deviceList;
    @FXML
    private SplitPane splitPane;
    @FXML
    private TextArea logConsole;
    @FXML
    private Pane backgroundPane;
    /**
     * Set to "true" by actionModuleRecovery, read as a string by onCOMPortSelectScan, and put back
     * to "false" by SucceededScan at the end of each scan.
     */
    String recoveryMode = "false";
    @FXML
    private MenuItem moduleMenu;
    @FXML
    private MenuItem moduleRemove;
    @FXML
    private MenuItem gatewayMenu;
    @FXML
    private MenuItem gatewayRemove;
    /**
     * Holds "Off" or "Active"; actionServerAdd and actionServerRemove write it, and the selection
     * listener and SucceededScan compare it with equals.
     */
    String serverStatus = "Off";
    @FXML
    private MenuItem serverMenu;
    @FXML
    private MenuItem serverAdd;
    @FXML
    private MenuItem serverRemove;
    @FXML
    private Label scanningLabel;
    @FXML
    ProgressIndicator progressIndicator;
    @FXML
    HBox hboxPanel;
    @FXML
    private Button scanComPortsButton;
    private final String versionMajor = "1";
    private final String versionMinor = "0";
    private final String versionPatch = "1";

    /*
    Background with 2 Images
    */
    Background back = new Background(
        new BackgroundImage(new Image(getClass().getResource("LoRa-wireless-pg.gif").toExternalForm()),
        BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, BackgroundPosition.CENTER,
        BackgroundSize.DEFAULT),
        new BackgroundImage(new Image(getClass().getResource("imgres.jpg").toExternalForm()),
        BackgroundRepeat.NO_REPEAT, BackgroundRepeat.NO_REPEAT, 
        new BackgroundPosition(Side.LEFT, 0.5, true, Side.TOP, 0.25, true),
        BackgroundSize.DEFAULT));

    /**
     * Receives the application before FXML injection; initialize runs later and uses it at once,
     * so it must not be null.
     */
    public FXMLDocumentController(LoRa application) {
        this.application = application;
    }

    /**
     * Initializes the controller class. Sets the Background for the App.
     * Adds a listener for selection of items in the device list
     */
    public void initialize() {
        //Set My Menu as the top menu (MacOS/OSX Look)
        mainMenuBar.setUseSystemMenuBar(true);

        //Background with 2 Images
        ((Pane)splitPane.getItems().get(0)).setBackground(back);


        //Allow for selection of a device in the device list, to change shown panel of event details
        deviceList.selectionModelProperty().getValue()
                .getSelectedItems()
                .addListener(new ListChangeListener<String>() {
                    // The listener watches the selected items, so c.getList() holds the selection
                    // and element 0 is the chosen device name.
                    @Override
                    public void onChanged(Change<? extends String> c) {
                        // Clearing the selection, as the removal paths do, lands here and leaves
                        // the current left pane in place.
                        if (c.getList().isEmpty()) {
                            System.out.println("No FED Selected by the user");
                        } else {
                            // Item 0 of the split pane is the left panel; removing and
                            // re-inserting at 0 swaps in the device viewer, and the divider is
                            // then put back at 70 percent.
                            splitPane.getItems().remove(0);
                            splitPane.getItems().add(0, application.getDevice(c.getList().get(0)).getViewer());
                            splitPane.setDividerPosition(0, 0.7);

                            // Stores the selected device's model as the application's current
                            // device, so code that reads getCurrentDevice sees this choice.
                            application.setCurrentDevice((application.getDevice(c.getList().get(0)).getModel()));

                            System.out.println(application.getCurrentDevice().getDeviceName() + " " + application.getCurrentDevice().getVersion());
                            String listItem = application.getCurrentDevice().getDeviceName();
                            String serverRead = serverStatus;
                            // The server menu stays disabled while a server instance is active.
                            if (serverRead.equals("Active")) {
                                serverMenu.setDisable(true);
                            } else {                           
                                serverMenu.setDisable(false);
                            }

                            // The checks run in order, so a name is matched by its first hit;
                            // "Gateway 0" enables gateway removal and menu, "RN Module 0" enables
                            // module removal, and "Server" re-enables the server menu even after
                            // the status check above.
                            if (listItem.contains("Gateway")) {
                                gatewayRemove.setDisable(false);
                                gatewayMenu.setDisable(false);
                                moduleRemove.setDisable(true);
                            } else if (listItem.contains("RN")) {                                
                                moduleRemove.setDisable(false);
                                gatewayMenu.setDisable(true);
                            } else if (listItem.contains("Server")) {                                
                                serverMenu.setDisable(false);
                                gatewayMenu.setDisable(true);
                            } else {                                
                                gatewayMenu.setDisable(true);
                            }
                        }
                    }
                });

        //Make a tooltip for each device in the device list denoting the Firmware version (Queried automatically)
        deviceList.setCellFactory(new Callback<ListView<String>, ListCell<String>>() {
            // Every row is drawn by a ToolTipFormatCell, which adds the version tooltip and the
            // removal label.
            @Override
            public ListCell<String> call(ListView<String> list) {
                return new ToolTipFormatCell();
            }
        });

        // The wheel is hidden first, then refreshToolListScan shows it again and disables the
        // module menu until SucceededScan restores both.
        stopProgressWheel();
        moduleMenu.setDisable(false);
        // Runs the first port scan as soon as the window is built.
        refreshToolListScan();
    }

    /**
     * Create the tooltip and remove button for each listed device
     */
    private class ToolTipFormatCell extends ListCell<String> {

        /**
         * The ListView calls this whenever a cell is reused for another row, so a new HBox and
         * tooltip are built on every call.
         */
        @Override
        protected void updateItem(String item, boolean empty) {
            super.updateItem(item, empty);
            Tooltip tooltip = new Tooltip();
            HBox box = new HBox();
            box.setSpacing(10);

            // A null item marks an empty row; its text is cleared and the still-empty box is set
            // as graphic.
            if (item != null) {
                // Drawing a gateway or module row re-enables the matching removal menu item, which
                // the removal paths disable.
                if (item.contains("Gateway")) {
                    gatewayRemove.setDisable(false);
                } else if (item.contains("RN")) {
                    moduleRemove.setDisable(false);
                } else if (item.contains("Server")) {
                }
                box.getChildren().add(new Label(item));
                
                // The removal label carries no text or graphic; the id set below is what
                // distinguishes it.
                Label remove = new Label("");
                remove.setMaxWidth(Double.NEGATIVE_INFINITY);
                remove.setMinWidth(Double.NEGATIVE_INFINITY);
                remove.setPrefWidth(-1.0);
                remove.setText("");
                remove.setGraphic(null);
                box.getChildren().add(remove);
                remove.setId("RemoveButtonX");
                // onDoubleClick removes whichever item is selected in the list, and the selection
                // is cleared afterwards.
                remove.setOnMouseClicked((MouseEvent event) -> {
                    onDoubleClick();
                    deviceList.getSelectionModel().clearSelection();
                });

                // getDevice must return a device for every listed name; the version shown starts
                // as the text set in createGateway or createDevice.
                tooltip.setText(application.getDevice(item).getModel().getVersion());
                setTooltip(tooltip);
            } else {
                setText(null);
            }
            setGraphic(box);
        }
    }

    /**
     * Method to start the Progress Wheel during Tool Scan
     */
    void startProgressWheel() {
        progressIndicator.setVisible(true);
    }

    /**
     * Method to stop the Progress Wheel during Tool Scan
     */
    void stopProgressWheel() {
        progressIndicator.setVisible(false);
    }

    /**
     * Method to Query COM Ports for Connected devices
     */
    private void refreshToolListScan() {
        //Disable the panel
        scanComPortsButton.setDisable(true);
        // The scan button is hidden and the scanning label shown until SucceededScan reverses
        // both.
        scanComPortsButton.setVisible(false);
        scanningLabel.setVisible(true);
        startProgressWheel();
        moduleMenu.setDisable(true);
        
        // A null tool list skips port opening, but the completion handler below still runs.
        String[] toolList = application.getToolList();
        if (toolList != null) {
            for (String tool : toolList) {
                // Each port is opened here one after another on the calling thread.
                onCOMPortSelectScan(tool);
            }
        }

        // An empty command list is submitted only so SucceededScan runs through the application's
        // MVC controller, after the version queries submitted above; null means no failure
        // handlers.
        List<ICommand> task = new ArrayList<>();
        List<EventHandler> onSucceeded = new ArrayList<>();
        onSucceeded.add(new SucceededScan());
        application.mvcController.execute(task, null, onSucceeded);

    }

    /**
     * Method to add the Server/Database device if not already connected
     */
    private void onServerSlection() {

        // Compares each connected device's port name with "Server" via compareTo, returning early
        // on a match so only one server device is added.
        for (Map.Entry<String, IBraroRa> entry : application.connectedDeviceMap.entrySet()) {
            if (entry.getValue().getModelComunicationsController().getPortName().compareTo("Server") == 0) {
                //connection already made
                System.out.println("Server already connected");
                return;
            }
        }

        //Create a new SQLController to manage Server/Database information
        Controller myController = new SQLController("Server");
        System.out.println("Trying to Add a new Server: ");

        //If the controller is ready for connection
        if (application.createServer("Server", myController)) {
            // The server row is listed at once, whereas scanned devices are listed later by
            // SucceededScan.
            deviceList.getItems().add("Server");
            //All Event with the Device will be through the MVC Controller now
            IMVController mvcController = new MVController();
            // Gives the server device its own MVC controller; no failure handler is registered on
            // it here.
            application.getDevice("Server").injectController(mvcController);
            logConsole.appendText(String.format("%s", application.getDevice("Server").getModel().getVersion()) + ""
                    + " created\n");

        } else {
            System.err.println("Device Creation Failed");
        }
    }

    /**
     * Method to Query COM Ports for Connected Devices
     */
    private void onCOMPortSelectScan(String tool) {
        // Ports already used by a connected device are skipped, so a rescan does not reopen them.
        for (Map.Entry<String, IBraroRa> entry : application.connectedDeviceMap.entrySet()) {
            if (entry.getValue().getModelComunicationsController().getPortName().compareTo(tool) == 0) {
                //connection already made
                System.out.println("Device already connected");
                return;
            }
        }
        // Builds a UART controller of the jssc type for this port name; it is not opened yet.
        Controller myController = CommsControllerFactory.getUARTController(CommsControllerFactory.jsscuartController, tool);
        System.out.println("Trying to Connect: " + tool);
        String read = recoveryMode;
        // Recovery path: the application builds a bootloader device on the port, and it is listed
        // and logged immediately with a Failure handler attached.
        if (recoveryMode.equals("true")) {
            //If the COM Port is ready for connection
            if (application.createDeviceForBootloader(tool, myController)) {
                deviceList.getItems().add(tool);
                //All Event with the Device will be through the MVC Controller now
                IMVController mvcController = new MVController();
                mvcController.afterFailure(new Failure(application.getDevice(tool).getModel()));
                application.getDevice(tool).injectController(mvcController);
                logConsole.appendText(String.format("%s", application.getDevice(tool).getModel().getVersion()) + ""
                        + " created\n");
                i++;
            } else {
                System.err.println("Device Creation Failed");
            }
        } else {
            // Normal path: the port is opened here and recorded in startupConnectedDeviceMap, so
            // SucceededScan can close it if neither device answers.
            if (myController.Connect()) {
                application.startupConnectedDeviceMap.put(tool, myController);
                // Gateway and module share the same open controller and number; with i at 0 they
                // are "Gateway 0" and "RN Module 0".
                createGateway("Gateway " + i, myController);
                createDevice("RN Module " + i, myController);
                i++;
            } else {
                // A failed open leaves i unchanged, so the next port reuses the number.
                System.out.println("Device Creation Failed\n");
            }
        }
    }

    /**
     * Removes the selected device from the list as well as its connection
     */
    private void onDoubleClick() {
        // Acts on the list's current selection, not on the row that was clicked.
        if (!deviceList.getItems().isEmpty()) {
            System.out.print("Trying to Disconnect: " + deviceList.getSelectionModel().getSelectedItem());
            String itemType = deviceList.getSelectionModel().getSelectedItem();
            // Destruction is looked up by name; only on success is the row removed by selected
            // index and the background pane restored.
            if (application.destroyDevice(itemType)) {
                deviceList.getItems().remove(deviceList.selectionModelProperty().getValue().getSelectedIndex());
                splitPane.getItems().remove(0);
                splitPane.getItems().add(0, backgroundPane);
                splitPane.setDividerPosition(0, 0.7);

                // Removing the server resets its status and menu items so another server can be
                // added.
                if (itemType.contains("Server")) {
                    serverStatus = "Off";
                    serverMenu.setDisable(false);
                    serverAdd.setDisable(false);
                    serverRemove.setDisable(true);
                    logConsole.appendText("Server/Database Instance Started \r\n");
                } else if (itemType.contains("Gateway")) {
                    gatewayMenu.setDisable(true);
                }

            } else {
                System.err.println("Device Destruction Failed");
            }
            // Both removal items are disabled whatever the outcome; drawing a matching row in
            // ToolTipFormatCell enables them again.
            gatewayRemove.setDisable(true);
            moduleRemove.setDisable(true);
        } else {
            System.out.println("No connected device present");
        }
    }

    /**
     * Method to format console logging for each Event with the processed message
     *
     * @param dev the device model whose console text is appended
     */
    public synchronized void printf(IDeviceModel dev) {
        // The TextArea may only be changed on the JavaFX thread, so the append is queued with
        // runLater; getConsoleText is read when the runnable runs, not when printf is called.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                logConsole.appendText(dev.getConsoleText());
            }
        });
    }

    @FXML
    void actionModuleRecovery() {
        // The flag makes the following scan create bootloader devices; SucceededScan clears it
        // again.
        recoveryMode = "true";
        refreshToolListScan();
    }

    @FXML
    void actionModuleRemove() {
        // Needs a non-empty list and a selection; only a selected name containing "RN" is removed
        // and the background pane restored.
        if (!deviceList.getItems().isEmpty() && deviceList.getSelectionModel().getSelectedItem() != null) {
            System.out.print("Trying to Disconnect: " + deviceList.getSelectionModel().getSelectedItem());
            if (deviceList.getSelectionModel().getSelectedItem().contains("RN")) {
                deviceList.getItems().remove(deviceList.selectionModelProperty().getValue().getSelectedIndex());
                splitPane.getItems().remove(0);
                splitPane.getItems().add(0, backgroundPane);
                splitPane.setDividerPosition(0, 0.7);
            } else {
                System.err.println("Server Destruction Failed");
            }
            moduleRemove.setDisable(true);
        } else {
            System.out.println("No connected device present");
        }
    }

    @FXML
    void actionGatewayRemove() {
        // Same checks as actionModuleRemove, but for a selected name containing "Gateway".
        if (!deviceList.getItems().isEmpty() && deviceList.getSelectionModel().getSelectedItem() != null) {
            System.out.print("Trying to Disconnect: " + deviceList.getSelectionModel().getSelectedItem());
            if (deviceList.getSelectionModel().getSelectedItem().contains("Gateway")) {
                deviceList.getItems().remove(deviceList.selectionModelProperty().getValue().getSelectedIndex());
                splitPane.getItems().remove(0);
                splitPane.getItems().add(0, backgroundPane);
                splitPane.setDividerPosition(0, 0.7);
            } else {
                System.err.println("Server Destruction Failed");
            }
            gatewayRemove.setDisable(true);
        } else {
            System.out.println("No connected device present");
        }
    }

    @FXML
    void actionServerAdd() {
        // Status, menu items and the log line are updated after the add attempt.
        onServerSlection();
        serverStatus = "Active";
        serverAdd.setDisable(true);
        serverRemove.setDisable(false);
        logConsole.appendText("Server/Database Instance STARTED \r\n");
    }

    @FXML
    void actionServerRemove() {
        // onDoubleClick removes the selected row, so the server row must be selected for it to be
        // the one removed.
        onDoubleClick();
        deviceList.getSelectionModel().clearSelection();
        serverStatus = "Off";
        logConsole.appendText("Server/Database Instance ENDED \r\n");
    }

    @FXML
    void onClose() {
        // Disconnects the communications controller of each connected device whose port name is
        // not null.
        for (Map.Entry<String, IBraroRa> entry : application.connectedDeviceMap.entrySet()) {
            if (entry.getValue().getModelComunicationsController().getPortName() == null) {
                continue;
            }
            entry.getValue().getModelComunicationsController().Disconnect();
        }
        // An IOException while stopping the SQL server is ignored, so Platform.exit below still
        // runs.
        try {
            ServerLauncher.getServerLauncher().destroySQLServer(); //Get the instance of the server again to shutdown
        } catch (IOException ex) {
        }
        Platform.exit();
    }

    @FXML
    void scanComPorts() {
        refreshToolListScan();
    }

    @FXML
    void onClickAbout() {
        // The about line carries the current date and time from Calendar.
        Calendar cal = Calendar.getInstance();
        logConsole.appendText("LoRa Development Utility v " + "1.0.1" + " " + cal.getTime() + " \n"
        + "Example Devices Inc. \n"
        + "http://www.devices.example/lora/ \n");        
    }

    @FXML
    void actionClearConsole() {
        onClickClearLog();
    }

    void onClickClearLog() {
        logConsole.clear();
    }

    /**
     * Method to handle Failure Involving the a specific device already connected
     */
    class Failure implements EventHandler {

        /**
         * Model of the device whose link failed, fixed at construction; handle removes that device
         * by its name.
         */
        IDeviceModel dev = null;

        public Failure(IDeviceModel dev) {
            this.dev = dev;
        }

        @Override
        public void handle(Event event) {
            handleDisconnect(dev);
            logConsole.appendText(String.format("%s", dev.getDeviceName()) + " disconnected. Communication Link Failure\n");
        }
    }

    /**
     * Method to handle Connecting Devices and store it in Map
     */
    class Succeeded implements EventHandler {

        /**
         * The device whose version query succeeded; handle records it under its model's device
         * name.
         */
        IBraroRa dev = null;

        public Succeeded(IBraroRa dev) {
            this.dev = dev;
        }

        /**
         * Entering connectedDeviceMap is what later marks a port as claimed for SucceededScan and
         * for rescans.
         */
        @Override
        public void handle(Event event) {
            // remember which devices are connected
            application.connectedDeviceMap.put(dev.getModel().getDeviceName(), dev);
            logConsole.appendText(String.format("%s", application.getDevice(dev.getModel().getDeviceName()).getModel().getVersion()) + ""
                    + " created\n");
        }
    }

    /**
     * Method to handle Connecting devices and disconnecting ports that no device answered on
     */
    class SucceededScan implements EventHandler {

        @Override
        public void handle(Event event) {
            // First pass removes from startupConnectedDeviceMap every port a connected device
            // uses, leaving only ports where nothing answered.
            for (IBraroRa connectedDevice : application.connectedDeviceMap.values()) {
                if (application.startupConnectedDeviceMap.containsKey(connectedDevice.getModelComunicationsController().getPortName())) {
                    String portName = connectedDevice.getModelComunicationsController().getPortName();
                    application.startupConnectedDeviceMap.remove(portName);
                }
            }

            // Those leftover ports are disconnected.
            for (Controller controller : application.startupConnectedDeviceMap.values()) {
                controller.Disconnect();
            }

            // Names are added only if not listed yet, so repeated scans do not duplicate rows.
            for (IBraroRa dev : application.connectedDeviceMap.values()) {
                if (!deviceList.getItems().contains(dev.getModel().getDeviceName())) {
                    String deviceName = dev.getModel().getDeviceName();
                    deviceList.getItems().add(deviceName);
                    if (deviceName.contains("RN")) {                        
                        moduleRemove.setDisable(false);
                    } else if (deviceName.contains("Gateway")) {
                        gatewayRemove.setDisable(false);
                    }
                }

            }

            System.out.println("Tool List Refereshed");
            stopProgressWheel();
            moduleMenu.setDisable(false);
            scanComPortsButton.setDisable(false);
            scanComPortsButton.setVisible(true);
            scanningLabel.setVisible(false);
            gatewayMenu.setDisable(true);
            // With nothing selected, getSelectedItem returns null; the resulting
            // NullPointerException is caught and logged instead.
            try {
                if (deviceList.getSelectionModel().getSelectedItem().contains("Server")) {
                    serverMenu.setDisable(false);
                } else if (serverStatus.equals("Active")) {
                    serverMenu.setDisable(true);
                } 
            } catch (NullPointerException ex) {
                System.out.println("No Server in List");
            }

            // Ends recovery mode, so the next scan takes the normal path again.
            recoveryMode = "false";
        }
    }

    /**
     * Method to handle a device whose communication link failed
     */
    void handleDisconnect(IDeviceModel dev) {
        // Removal goes by the failed device's name, not by the selection; clearing the selection
        // afterwards fires the listener with an empty list.
        System.out.print("Trying to Disconnect: " + deviceList.getSelectionModel().getSelectedItem());
        if (application.destroyDevice(dev.getDeviceName())) {
            splitPane.getItems().remove(0);
            splitPane.getItems().add(0, backgroundPane);
            splitPane.setDividerPosition(0, 0.7);
            deviceList.getItems().remove(dev.getDeviceName());
            deviceList.getSelectionModel().clearSelection();
        } else {
            System.err.println("Device Destruction Failed");
        }

    }

    /**
     * Creates an RN Module device on the given controller and queries its version
     *
     * @param deviceName the name of the new device
     * @param communicationsController the controller of the port
     * @return always true
     */
    public boolean createDevice(String deviceName, Controller<?> communicationsController) {

        // A FED device bound to the shared port controller becomes the module entry.
        IBraroRa device = new FED();
        device.setDeviceName(deviceName);
        device.injectModelCommunicationsController(communicationsController);

        // The version text set before the query gives the tooltip something to show at once.
        device.getModel().setVersion("RN Module");

        //All Event with the Device will be through the MVC Controller now
        IMVController mvcController = new MVController();
        // The Failure handler is registered on the device's MVC controller before it is injected
        // into the device.
        mvcController.afterFailure(new Failure(device.getModel()));
        device.injectController(mvcController);

        // The version command writes into this device's model.
        ICommand readVer = new Getver();
        readVer.setDataModel(device.getModel());

        List<ICommand> task = new ArrayList<>();
        task.add(readVer);
        List<EventHandler> onSucceeded = new ArrayList<>();
        onSucceeded.add(new Succeeded(device));
        // Only when the query succeeds does Succeeded put the device into connectedDeviceMap;
        // otherwise SucceededScan treats the port as unclaimed.
        application.mvcController.execute(task, null, onSucceeded);

        // The result does not depend on whether the query succeeds.
        return true;
    }

    /**
     * Creates a Gateway device on the given controller and queries its version
     *
     * @param deviceName the name of the new device
     * @param communicationsController the controller of the port
     * @return always true
     */
    public boolean createGateway(String deviceName, Controller<?> communicationsController) {

        // Same sequence as createDevice, but with a GTW device and the GetverGateway command.
        IBraroRa device = new GTW();
        device.setDeviceName(deviceName);
        device.injectModelCommunicationsController(communicationsController);

        device.getModel().setVersion("Gateway");

        //All Event with the Device will be through the MVC Controller now
        IMVController mvcController = new MVController();
        mvcController.afterFailure(new Failure(device.getModel()));
        device.injectController(mvcController);

        ICommand readVer = new GetverGateway();
        readVer.setDataModel(device.getModel());

        List<ICommand> task = new ArrayList<>();
        task.add(readVer);
        List<EventHandler> onSucceeded = new ArrayList<>();
        onSucceeded.add(new Succeeded(device));
        // Succeeded adds the gateway to connectedDeviceMap only after its version query succeeds.
        application.mvcController.execute(task, null, onSucceeded);

        return true;
    }

}
