/*
 * Checks the main window as started by startProgram: which devices the first scan lists, that a
 * rescan keeps each entry once, that selecting an entry shows its screen, and that remove menus,
 * row remove labels, the server menu, recovery mode and the About and Clear console items work.
 * All tests share one window and device list, so a test that removes an entry rescans afterwards
 * to bring it back. openFiles counts this process's file descriptors on a port, checking whether
 * removing or scanning really closes it.
 */
package lora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Stream;

import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.SplitPane;
import javafx.scene.control.TextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The main window as a user starts it, with the device stand-ins on /dev/ttyS90..93.
 */
class MainWindowTest {

    /**
     * Started once before all tests and shared by them, so changes to the list carry over from one
     * test to the next.
     */
    static LoRa application;

    @BeforeAll
    static void start() throws Exception {
        application = Fx.startProgram();
    }

    static ListView<String> deviceList() {
        return Fx.lookup(application, "#deviceList");
    }

    static String log() throws Exception {
        return Fx.call(() -> ((TextArea) Fx.lookup(application, "#logConsole")).getText());
    }

    static String named(String prefix, String port) throws Exception {
        // Entry names may repeat across ports, so the entry is chosen by name prefix and by its
        // device's port; null when there is none.
        return Fx.call(() -> deviceList().getItems().stream()
                .filter(name -> name.startsWith(prefix)
                        && application.getDevice(name).getModelComunicationsController().getPortName().equals(port))
                .findFirst().orElse(null));
    }

    /** The number of this process's open files on the pseudo-terminal behind the link. */
    static long openFiles(String link) throws IOException {
        // The link is resolved to the terminal behind it, and each entry of /proc/self/fd is
        // compared with it; this works only on Linux. A descriptor whose link cannot be read is
        // counted as not matching.
        Path target = Path.of(link).toRealPath();
        try (Stream<Path> fds = Files.list(Path.of("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).equals(target);
                } catch (IOException ex) {
                    return false;
                }
            }).count();
        }
    }

    static void select(String name) throws Exception {
        Fx.run(() -> deviceList().getSelectionModel().select(name));
    }

    @Test
    void startListsEachDeviceUnderItsVersion() throws Exception {
        String module = named("RN Module", "/dev/ttyS90");
        String gateway = named("Gateway", "/dev/ttyS91");
        assertNotNull(module);
        assertNotNull(gateway);
        assertNotNull(named("RN Module", "/dev/ttyS92"));
        assertEquals("RN2483 1.0.0 stand-in", application.getDevice(module).getModel().getVersion());
        assertTrue(log().contains("RN2483 1.0.0 stand-in created\n"));
        assertTrue(log().contains("Gateway 1.0.0 stand-in created\n"));
        String tooltip = Fx.call(() -> deviceList().lookupAll(".list-cell").stream()
                .map(cell -> (ListCell<?>) cell)
                .filter(cell -> module.equals(cell.getItem()))
                .findFirst().get().getTooltip().getText());
        assertEquals("RN2483 1.0.0 stand-in", tooltip);
        // The bootloader port got no answer during the scan and must be closed again afterwards.
        assertEquals(0, openFiles("/dev/ttyS93"), "the bootloader port answered nothing and is closed");
    }

    @Test
    void scanAgainListsNoEntryTwice() throws Exception {
        List<String> before = Fx.call(() -> List.copyOf(deviceList().getItems()));
        Fx.run(() -> ((Button) Fx.lookup(application, "#scanComPortsButton")).fire());
        Fx.waitForScan(application);
        List<String> after = Fx.call(() -> List.copyOf(deviceList().getItems()));
        // A list without duplicates has as many distinct names as entries.
        assertEquals(new HashSet<>(after).size(), after.size());
        assertTrue(after.containsAll(before));
    }

    @Test
    void selectingAnEntryShowsItsScreen() throws Exception {
        String gateway = named("Gateway", "/dev/ttyS91");
        select(gateway);
        // The first item of the split pane is the screen shown for the selected entry.
        Node shown = Fx.call(() -> ((SplitPane) Fx.lookup(application, "#splitPane")).getItems().get(0));
        assertSame(application.getDevice(gateway).getViewer(), shown);
    }

    @Test
    void moduleAndGatewayRemoveMenusDelistTheSelectedEntry() throws Exception {
        String module = named("RN Module", "/dev/ttyS92");
        Fx.run(() -> {
            // With nothing selected, neither remove menu may take an entry off the list.
            deviceList().getSelectionModel().clearSelection();
            Fx.menuItem(application, "moduleRemove").fire();
            Fx.menuItem(application, "gatewayRemove").fire();
        });
        assertTrue(Fx.call(() -> deviceList().getItems().contains(module)));
        select(module);
        Fx.run(() -> Fx.menuItem(application, "moduleRemove").fire());
        String gateway = named("Gateway", "/dev/ttyS91");
        select(gateway);
        Fx.run(() -> Fx.menuItem(application, "gatewayRemove").fire());
        assertFalse(Fx.call(() -> deviceList().getItems().contains(module) || deviceList().getItems().contains(gateway)));
        // Once both entries are removed, the split pane shows the background pane again.
        assertTrue(Fx.call(() -> ((SplitPane) Fx.lookup(application, "#splitPane")).getItems().get(0).getId().equals("backgroundPane")));
        // A rescan brings the removed entries back for the tests that follow.
        Fx.run(() -> ((Button) Fx.lookup(application, "#scanComPortsButton")).fire());
        Fx.waitForScan(application);
    }

    @Test
    void rowRemoveLabelClosesThePort() throws Exception {
        String module = named("RN Module", "/dev/ttyS90");
        assertTrue(openFiles("/dev/ttyS90") > 0);
        select(module);
        // The label is clicked only once it has been laid out with a width, so the row really
        // shows it.
        Fx.waitFor("the remove label shown", 10, () -> Fx.removeLabel(application, module).getWidth() > 0);
        // The click handler is called directly with a null event; removing the entry must also
        // close its port.
        Fx.run(() -> Fx.removeLabel(application, module).getOnMouseClicked().handle(null));
        assertFalse(Fx.call(() -> deviceList().getItems().contains(module)));
        assertEquals(0, openFiles("/dev/ttyS90"));
        Fx.run(() -> ((Button) Fx.lookup(application, "#scanComPortsButton")).fire());
        Fx.waitForScan(application);
        assertNotNull(named("RN Module", "/dev/ttyS90"), "a rescan finds the module again");
    }

    @Test
    void serverAddAndRemove() throws Exception {
        Fx.run(() -> Fx.menuItem(application, "serverAdd").fire());
        assertTrue(Fx.call(() -> deviceList().getItems().contains("Server")));
        assertEquals("Server/Database: v1.0", application.getDevice("Server").getModel().getVersion());
        select("Server");
        Fx.run(() -> Fx.menuItem(application, "serverRemove").fire());
        assertFalse(Fx.call(() -> deviceList().getItems().contains("Server")));
        // After removal the name no longer maps to any device.
        assertEquals(null, application.getDevice("Server"));
    }

    @Test
    void recoveryListsFreePortsAsBootloaders() throws Exception {
        // Recovery mode scans again and lists the free port under its own path as a bootloader.
        Fx.run(() -> Fx.menuItem(application, "Recovery mode").fire());
        Fx.waitForScan(application);
        assertTrue(Fx.call(() -> deviceList().getItems().contains("/dev/ttyS93")));
        assertEquals("Bootloader: v1.02", application.getDevice("/dev/ttyS93").getModel().getVersion());
        assertTrue(log().contains("Bootloader: v1.02 created"));
        select("/dev/ttyS93");
        Fx.run(() -> Fx.removeLabel(application, "/dev/ttyS93").getOnMouseClicked().handle(null));
        assertFalse(Fx.call(() -> deviceList().getItems().contains("/dev/ttyS93")));
        assertEquals(0, openFiles("/dev/ttyS93"));
    }

    @Test
    void aboutAndClearConsole() throws Exception {
        Fx.run(() -> Fx.menuItem(application, "About").fire());
        assertTrue(log().contains("LoRa Development Utility v 1.0.1"));
        Fx.run(() -> Fx.menuItem(application, "Clear console").fire());
        // Clearing empties the log completely, not just the About text added above.
        assertEquals("", log());
    }
}
