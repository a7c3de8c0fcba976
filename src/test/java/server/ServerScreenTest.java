/*
 * Drives the server screen of a running program against the three MariaDB databases lora_network,
 * lora_application and lora_customer on this machine. Each test acts through the shared screen and
 * then checks the tables with plain JDBC queries, or, for the downlink, with a UDP listener. One
 * program and one Screen are opened once for all tests, so console, tab and polling state carry
 * from one test to the next. Each test therefore clears the tables it relies on itself instead of
 * counting on run order.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import commands.ICommand;

import exceptionclasses.TransactionFailureException;

import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.Tab;
import javafx.scene.layout.VBox;

import lora.Fx;
import lora.LoRa;
import lora.Screen;

import server.model.ServerModel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The server screen against the databases in MariaDB on this machine.
 */
class ServerScreenTest {

    static Screen screen;

    @BeforeAll
    static void open() throws Exception {
        // Empties every table that the tests write, in all three databases, before the program
        // starts, so the screen first loads empty tables.
        sql("DELETE FROM lora_network.applications", "DELETE FROM lora_application.applications", "DELETE FROM lora_customer.applications",
                "DELETE FROM lora_network.servers", "DELETE FROM lora_application.servers", "DELETE FROM lora_customer.servers",
                "DELETE FROM lora_network.motes", "DELETE FROM lora_application.activemotes", "DELETE FROM lora_customer.motes",
                "DELETE FROM lora_application.joinmotes", "DELETE FROM lora_network.gateways", "DELETE FROM lora_customer.gateways",
                "DELETE FROM lora_customer.appdata");
        screen = openServer(Fx.startProgram());
    }

    /** Adds the Server entry as the main window's menu does, selects it and sets the database host. */
    static Screen openServer(LoRa application) throws Exception {
        // Firing the menu item as a user would adds the entry that Screen.select then finds by its
        // name.
        Fx.run(() -> Fx.menuItem(application, "serverAdd").fire());
        Screen server = Screen.select(application, "Server");
        // Typing presses Enter, which applies the host; the console line and the enabled data tab
        // are the two signs that the configuration took effect before any test runs.
        server.type("mySQLIP", "127.0.0.1");
        server.waitConsole("Configuration Updated");
        Fx.waitFor("the data tab enabled", 10, () -> !((Tab) server.node("dataTab")).isDisable());
        return server;
    }

    static void sql(String... statements) throws Exception {
        // Opens a new connection for each call and closes it afterwards; the statements run in the
        // given order, and the first one that fails stops the rest.
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            for (String sql : statements) {
                statement.executeUpdate(sql);
            }
        }
    }

    /**
     * Joins the columns of each row with commas and ends each row with a semicolon, so rows (1,a)
     * and (2,b) give "1,a;2,b;" and no rows give "". A NULL column is appended as the text "null".
     */
    static String query(String sql) throws Exception {
        try (Connection connection = connect(); Statement statement = connection.createStatement();
                ResultSet rows = statement.executeQuery(sql)) {
            StringBuilder result = new StringBuilder();
            while (rows.next()) {
                for (int column = 1; column <= rows.getMetaData().getColumnCount(); column++) {
                    result.append(column > 1 ? "," : "").append(rows.getString(column));
                }
                result.append(";");
            }
            return result.toString();
        }
    }

    /**
     * The URL names lora_network, but the statements qualify every table with its database, so
     * this one connection also reaches lora_application and lora_customer.
     */
    static Connection connect() throws Exception {
        return DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/lora_network", "loragui", "DB_PASSWORD");
    }

    static void waitQuery(String sql, String expected) throws Exception {
        // Polls every 100 ms for up to 20 s; the failure message runs the query once more to show
        // what the table holds at that moment.
        long end = System.currentTimeMillis() + 20000;
        while (!query(sql).equals(expected)) {
            assertTrue(System.currentTimeMillis() < end, sql + " gave " + query(sql) + ", not " + expected);
            Thread.sleep(100);
        }
    }

    /** Shows the table as the user picks it, and waits until it holds the number of rows. */
    static TableView<?> showTable(String name, int rows) throws Exception {
        // The table is only picked on the data tab, so the tab is selected first.
        screen.tab("dataTab");
        Fx.run(() -> ((ComboBox<String>) screen.node("databaseTableChange")).setValue(name));
        screen.press("Refresh");
        Fx.waitFor(name + " rows", 20, () -> table().getItems().size() == rows);
        // Picking the table and Refresh each query it; the later query fills the table again.
        Thread.sleep(1000);
        Fx.waitFor(name + " rows", 20, () -> table().getItems().size() == rows);
        return Fx.call(ServerScreenTest::table);
    }

    /**
     * The table is the second child of the VBox, at index 1; this throws if the screen has not yet
     * put it there.
     */
    static TableView<?> table() {
        return (TableView<?>) ((VBox) screen.node("vboxTableViewSpace")).getChildren().get(1);
    }

    static void deleteRow(int row) throws Exception {
        // Delete row acts on the selected row, so the row is selected first, on the FX thread.
        Fx.run(() -> table().getSelectionModel().select(row));
        screen.press("Delete row");
    }

    @Test
    void connectsAndShowsTheServerVersions() throws Exception {
        assertEquals("1.0.0 stand-in", screen.text("networkServerVersion"));
        assertEquals("1.0.0 stand-in", screen.text("applicationServerVersion"));
        assertEquals("1.0.0 stand-in", screen.text("customerServerVersion"));
    }

    @Test
    void addsUpdatesAndDeletesAnApplication() throws Exception {
        // Only the application tables are cleared here; the count of servers checked below comes
        // from the application just added.
        sql("DELETE FROM lora_network.applications", "DELETE FROM lora_application.applications", "DELETE FROM lora_customer.applications");
        screen.tab("serverTab");
        screen.fill("appConfigAppEUI", "0x70B3D57ED0000001");
        screen.fill("appName", "first");
        screen.fill("appOwner", "owner");
        screen.fire("appServerButton");
        // The decimal value 8121069293711392769 is 0x70B3D57ED0000001, the EUI typed above, as the
        // column stores it. The row must reach lora_customer before the other two databases are
        // checked directly.
        waitQuery("SELECT eui, name FROM lora_customer.applications", "8121069293711392769,first;");
        assertEquals("8121069293711392769,first;", query("SELECT eui, name FROM lora_application.applications"));
        // The query gives "2;"; stripping the semicolon leaves the bare count.
        assertEquals("2", query("SELECT COUNT(*) FROM lora_network.servers").replace(";", ""));
        // Saving again with the same EUI and a new name has to update the row, not add a second
        // one.
        screen.fill("appName", "second");
        screen.fire("appServerButton");
        waitQuery("SELECT name FROM lora_network.applications", "second;");
        showTable("Server Applications", 1);
        deleteRow(0);
        waitQuery("SELECT COUNT(*) FROM lora_application.applications", "0;");
        waitQuery("SELECT COUNT(*) FROM lora_network.servers", "0;");
    }

    @Test
    void addsUpdatesAndDeletesAnAbpMote() throws Exception {
        // Clears the mote tables in all three databases that an ABP mote is written to.
        sql("DELETE FROM lora_network.motes", "DELETE FROM lora_application.activemotes", "DELETE FROM lora_customer.motes");
        screen.tab("serverTab");
        screen.fill("moteAddress", "0x01020304");
        screen.fill("NWKSKey", "0x4F2A749FA3F9B30607B98574E37C34AF");
        screen.fill("AppsKey", "0x668450BA5AF126FFD0A15C4FB89794DE");
        screen.fire("abpButton");
        // 0x01020304 is 1·16777216 + 2·65536 + 3·256 + 4 = 16909060, the stored address; the keys
        // are stored without their 0x prefix.
        waitQuery("SELECT eui, networkSessionKey FROM lora_network.motes", "16909060,2B7E151628AED2A6ABF7158809CF4F3C;");
        assertEquals("16909060,2B7E151628AED2A6ABF7158809CF4F3D;", query("SELECT eui, sessionKey FROM lora_application.activemotes"));
        screen.fill("AppsKey", "0x2B7E151628AED2A6ABF7158809CF4F3E");
        screen.fire("abpButton");
        waitQuery("SELECT sessionKey FROM lora_application.activemotes", "2B7E151628AED2A6ABF7158809CF4F3E;");
        showTable("ABP Devices", 1);
        deleteRow(0);
        waitQuery("SELECT COUNT(*) FROM lora_network.motes", "0;");
        waitQuery("SELECT COUNT(*) FROM lora_customer.motes", "0;");
        // 0x80000001 is 2147483649, one above the largest signed int, so this checks that the
        // address is stored as an unsigned 32-bit value.
        screen.fill("moteAddress", "0x80000001");
        screen.fire("abpButton");
        waitQuery("SELECT eui FROM lora_network.motes", "2147483649;");
        // Removes what this test left, so that later tests see empty mote tables.
        sql("DELETE FROM lora_network.motes", "DELETE FROM lora_application.activemotes", "DELETE FROM lora_customer.motes");
    }

    @Test
    void addsUpdatesAndDeletesAnOtaaMote() throws Exception {
        sql("DELETE FROM lora_network.applications", "DELETE FROM lora_application.joinmotes");
        // The application row must exist for its EUI, 0x70B3D57ED0000002 in decimal, to be picked
        // from the list below.
        sql("INSERT INTO lora_network.applications VALUES (8121069293711392770, 'otaa', 'owner')");
        screen.tab("serverTab");
        // Runs the combo box's mouse-entered handler with no event, as a pointer entering it
        // would, then waits half a second before picking the value.
        Fx.run(() -> {
            ComboBox<String> euiList = screen.node("euiList");
            euiList.getOnMouseEntered().handle(null);
        });
        Thread.sleep(500);
        Fx.run(() -> ((ComboBox<String>) screen.node("euiList")).setValue("0x70B3D57ED0000002"));
        screen.fill("devEUI", "0x0004A30B00000003");
        screen.fill("appKey", "0x4F2A749FA3F9B30607B98574E37C34AF");
        screen.fire("otaaButton");
        // 0x0004A30B00000003 is stored as 1305167546810371, and the app EUI as the decimal value
        // of the row inserted above.
        waitQuery("SELECT eui, appEui, appKey FROM lora_application.joinmotes", "1305167546810371,8121069293711392770,2B7E151628AED2A6ABF7158809CF4F3C;");
        screen.fill("appKey", "0x668450BA5AF126FFD0A15C4FB89794DE");
        screen.fire("otaaButton");
        waitQuery("SELECT appKey FROM lora_application.joinmotes", "2B7E151628AED2A6ABF7158809CF4F3D;");
        showTable("OTAA Devices", 1);
        deleteRow(0);
        waitQuery("SELECT COUNT(*) FROM lora_application.joinmotes", "0;");
        sql("DELETE FROM lora_network.applications");
    }

    @Test
    void togglesTheRegionOfAGatewayAndDeletesIt() throws Exception {
        // 12297829382473034001 is larger than Long.MAX_VALUE, so both columns have to hold
        // unsigned 64-bit values. The gateway is put in both databases so that the delete below
        // can be checked in each.
        sql("INSERT INTO lora_network.gateways (eui, region) VALUES (12297829382473034001, '0')",
                "INSERT INTO lora_customer.gateways (eui) VALUES (12297829382473034001)");
        showTable("Gateway Units", 1);
        Fx.run(() -> table().getSelectionModel().select(0));
        screen.press("Change region");
        // Change region turns region 0 into 4; the database and the shown row are checked one
        // after the other, since the table is refilled after the write.
        waitQuery("SELECT region FROM lora_network.gateways", "4;");
        Fx.waitFor("the new region shown", 10, () -> table().getItems().size() == 1
                && ((server.model.GatewayData) table().getItems().get(0)).getRegion().getValue().equals("4"));
        deleteRow(0);
        waitQuery("SELECT COUNT(*) FROM lora_network.gateways", "0;");
        waitQuery("SELECT COUNT(*) FROM lora_customer.gateways", "0;");
    }

    @Test
    void showsDataTrafficAsAsciiAndDeletesARow() throws Exception {
        // The data column holds the payload as hex text, which the menu entry below shows as
        // ASCII.
        sql("INSERT INTO lora_customer.appdata (mote, data, port, seqNo) VALUES (16909060, '48656C6C6F', 1, 1)");
        showTable("Data Traffic", 1);
        // Fires the first entry of the data column's context menu, which turns the shown payloads
        // of the table into ASCII, as the assertion on "Hello" checks.
        Fx.run(() -> table().getColumns().get(1).getContextMenu().getItems().get(0).fire());
        assertEquals("Hello", Fx.call(() -> ((server.model.AppData) table().getItems().get(0)).getData()));
        deleteRow(0);
        waitQuery("SELECT COUNT(*) FROM lora_customer.appdata", "0;");
        // Showing the table again checks that the deleted row is also gone from the screen.
        showTable("Data Traffic", 0);
    }

    @Test
    void pollsTheTableUntilStopped() throws Exception {
        showTable("Data Traffic", 0);
        // A rate of 1 s keeps the wait for the polled row below its 10 s limit.
        screen.fill("dbPollingRate", "1");
        // Clearing first means the console wait matches only what this press shows.
        screen.clearConsole();
        screen.fire("dbPollingRateButton");
        screen.waitConsole("Database Poling Rate Set to 1 Seconds.");
        sql("INSERT INTO lora_customer.appdata (mote, data, port, seqNo) VALUES (16909061, '0A', 1, 2)");
        // No Refresh is pressed here, so the row can only reach the table through polling.
        Fx.waitFor("the polled row", 10, () -> table().getItems().size() == 1);
        // Pressing the same button a second time stops the polling, so later tests do not have the
        // table refilled under them.
        screen.fire("dbPollingRateButton");
        screen.waitConsole("Stopping Polling Updates.");
        sql("DELETE FROM lora_customer.appdata");
    }

    @Test
    void sendsADownlinkOverUdp() throws Exception {
        // The listener is bound to port 1700 on the loopback address before the button fires, so
        // the datagram cannot arrive before anything listens. The 10 s timeout makes receive throw
        // rather than block forever.
        try (DatagramSocket listener = new DatagramSocket(1700, InetAddress.getByName("127.0.0.1"))) {
            listener.setSoTimeout(10000);
            screen.tab("serverTab");
            screen.fill("moteEUI", "0x0004A30B00000003");
            screen.fill("portNumber", "5");
            screen.fill("payloadMessage", "0x0A0B");
            screen.fire("downlinkButton");
            DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
            listener.receive(packet);
            // The EUI loses its 0x prefix and the port number is sent as a number, while the
            // payload is sent as hex text.
            assertEquals("{\"app\":{\"moteeui\":\"0004A30B00000003\",\"token\":5,\"userdata\":{\"dir\":\"dn\",\"port\":5,\"payload\":\"0A0B\"}}}",
                    new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
        }
    }

    @Test
    void writesAndDownlinksFailTheirTaskWhenTheHostIsUnknown() throws Exception {
        // Uses the model and commands directly, without the screen. The .invalid top-level domain
        // is reserved and never resolves, so every command fails when it tries to reach the host.
        ServerModel model = new ServerModel();
        model.injectController(new SQLController("Server"));
        model.setIPAddress("no-database-here.invalid");
        model.getApplicationsDataModel().setAppAction("dataUpdate");
        model.getMotesABPDataModel().setNetworkAddress("0x01020304");
        model.getDownlinkDataModel().setMoteeui("0004A30B00000003");
        model.getDownlinkDataModel().setPort("5");
        model.getDownlinkDataModel().setPayload("0A");
        for (ICommand command : List.of(new QueryInsert(), new QueryInsertMotesABP(), new QueryDeleteMotesABP(),
                new QueryUpdateGatewaysRegion(), new UdpTransmit())) {
            command.setDataModel(model);
            // The simple class name is the assertion message, so a failure names the command that
            // did not throw.
            assertThrows(TransactionFailureException.class, command::execute, command.getClass().getSimpleName());
        }
    }

    @Test
    void stagesSingleValuesAndClearsTheConsole() throws Exception {
        screen.tab("serverTab");
        screen.clearConsole();
        // Each type presses Enter on one field, which stages that single value and writes "Next"
        // to the console.
        screen.type("appName", "staged");
        screen.type("portNumber", "7");
        // The two lines are matched one after the other, each search starting past the previous
        // match, so this needs two separate "Next" lines, not one seen twice.
        screen.waitConsole("Next", "Next");
        screen.press("Clear console");
        // The screen's own console becomes empty, while Screen's log keeps what was shown before.
        assertEquals("", screen.text("deviceConsole"));
    }

    @Test
    void registersAModuleFromItsScreen() throws Exception {
        // Finds the module entry whose name starts with the prefix and whose controller uses this
        // port.
        Screen module = Screen.open(screen.application, "RN Module", "/dev/ttyS90");
        module.tab("loraWANTab");
        Thread.sleep(1000);
        module.type("sqlIP", "127.0.0.1");
        module.fire("abp");
        module.fill("devAddr", "0x01020399");
        module.fill("nwksKey", "0x4F2A749FA3F9B30607B98574E37C34AF");
        module.fill("appsKey", "0x668450BA5AF126FFD0A15C4FB89794DE");
        module.press("Add to database");
        // 0x01020399 is 16909060 − 4 + 153 = 16909209.
        waitQuery("SELECT eui FROM lora_network.motes WHERE eui = 16909209", "16909209;");
        // The OTAA registration below uses app EUI 0x70B3D57ED0000003, which is
        // 8121069293711392771, so the application row has to exist first.
        sql("INSERT INTO lora_network.applications VALUES (8121069293711392771, 'module', 'owner')");
        module.fire("otaa");
        module.fill("appEUI", "0x70B3D57ED0000003");
        module.fill("appKey", "0x4F2A749FA3F9B30607B98574E37C34AF");
        module.press("Add to database");
        waitQuery("SELECT appEui FROM lora_application.joinmotes WHERE appEui = 8121069293711392771", "8121069293711392771;");
        // Switching back to ABP and clearing the tables leaves the module and the databases as the
        // other tests expect them.
        module.fire("abp");
        sql("DELETE FROM lora_network.applications", "DELETE FROM lora_application.joinmotes",
                "DELETE FROM lora_network.motes", "DELETE FROM lora_application.activemotes", "DELETE FROM lora_customer.motes");
    }
}
