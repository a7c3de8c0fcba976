/*
 * Drives the application's firmware-update screens end to end over serial ports. It updates a
 * running module, attempts an update with no file chosen, then uses recovery mode to flash both
 * the module that attempt left in its bootloader and a bootloader on its own port. The four tests
 * share the started application and one temporary hex file through static fields. OrderAnnotation
 * fixes their order because the third test depends on the state the second leaves behind. UI reads
 * and writes go through the Fx helpers, and list and console checks wait with limits rather than
 * asserting at once.
 */
package dfu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TextArea;

import lora.Fx;
import lora.LoRa;
import lora.Screen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Firmware updates against the stand-ins: the RN2483 module on /dev/ttyS90, the RN2903 module on
 * /dev/ttyS92 and the bootloader on /dev/ttyS93. The steps run in order: a failed update leaves
 * the RN2903 stand-in in its bootloader, which the recovery screen then flashes.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FirmwareUpdateTest {

    static LoRa application;
    static File hex;

    @BeforeAll
    static void start() throws Exception {
        // One hex file is written before the program starts and is reused by every test. choose
        // sets its path directly instead of going through the file dialog.
        hex = File.createTempFile("firmware", ".hex");
        hex.deleteOnExit();
        hex.deleteOnExit();
        // Eight bytes at 0x300, then the first configuration word at 0x300000.
        Files.writeString(hex.toPath(), ":080300000102030405060708D1\n:020000040030CA\n:02000000E11A03\n:00000001FF\n");
        application = Fx.startProgram();
    }

    static ListView<String> deviceList() {
        return Fx.lookup(application, "#deviceList");
    }

    /** Sets the file as Browse does with the file chosen in its dialog. */
    static void choose(Screen screen, File file) throws Exception {
        // Module and bootloader screens keep the hex path on different model types, so the model
        // is tested with instanceof before the path is set.
        Object model = application.getDevice(screen.name).getModel();
        Fx.run(() -> {
            if (model instanceof fed.model.DeviceModel) {
                ((fed.model.DeviceModel) model).dfuPojo.setHexFileName(file.getAbsolutePath());
            } else {
                ((dfu.model.BootloaderModel) model).dfuPojo.setHexFileName(file.getAbsolutePath());
            }
        });
    }

    @Test
    @Order(1)
    void updatesARunningModule() throws Exception {
        Screen module = Screen.open(application, "RN Module", "/dev/ttyS90");
        module.tab("dfuTab");
        choose(module, hex);
        module.clearConsole();
        module.fire("buttonUpdateFw");
        // Waits for the erase command and both bootloading messages on the cleared console before
        // going on.
        module.waitConsole("sys eraseFW", "Bootloading started", "Bootloading Successful");
        // After the update the module must answer normal commands again, so Force enable is sent
        // and its ok reply awaited.
        Fx.waitFor("the update button back", 10, () -> ((Button) module.node("buttonUpdateFw")).isVisible());
        module.tab("loraWANTab");
        module.clearConsole();
        module.press("Force enable");
        module.waitConsole("mac forceENABLE", "ok");
    }

    @Test
    @Order(2)
    void refusesAnUpdateWithNoFile() throws Exception {
        Screen module = Screen.open(application, "RN Module", "/dev/ttyS92");
        module.tab("dfuTab");
        module.clearConsole();
        // No hex file was chosen on this port, so the update fails. The device entry must then
        // leave the list, and the log console must name the link failure.
        module.fire("buttonUpdateFw");
        Fx.waitFor("the entry removed", 20, () -> !deviceList().getItems().contains(module.name));
        assertFalse(module.console().contains("Bootloading Successful"));
        assertTrue(Fx.call(() -> ((TextArea) Fx.lookup(application, "#logConsole")).getText())
                .contains(module.name + " disconnected. Communication Link Failure"));
    }

    @Test
    @Order(3)
    void recoveryFlashesAModuleLeftInItsBootloader() throws Exception {
        // Recovery mode rescans the ports and must list both the port left in its bootloader by
        // the previous test and the bootloader port.
        Fx.run(() -> Fx.menuItem(application, "Recovery mode").fire());
        Fx.waitForScan(application);
        assertTrue(Fx.call(() -> deviceList().getItems().containsAll(java.util.List.of("/dev/ttyS92", "/dev/ttyS93"))));
        Screen recovery = Screen.select(application, "/dev/ttyS92");
        choose(recovery, hex);
        recovery.fire("buttonDFU");
        recovery.waitConsole("Bootloading started", "Bootloading Successful");
        // The first item of the console's context menu is expected to clear it, which the
        // empty-text check below confirms.
        Fx.run(() -> {
            TextArea console = recovery.node("deviceConsole");
            console.getContextMenu().getItems().get(0).fire();
        });
        assertEquals("", recovery.text("deviceConsole"));
        // The entry is selected first, then the remove label's click handler is called directly
        // with a null event to take it off the list.
        Fx.run(() -> {
            deviceList().getSelectionModel().select("/dev/ttyS92");
            Fx.removeLabel(application, "/dev/ttyS92").getOnMouseClicked().handle(null);
        });
        assertFalse(Fx.call(() -> deviceList().getItems().contains("/dev/ttyS92")));
        Fx.run(() -> ((Button) Fx.lookup(application, "#scanComPortsButton")).fire());
        Fx.waitForScan(application);
        // A fresh scan must find an RN Module on that port again, and its model must report the
        // expected version.
        assertEquals("RN2903 1.0.0 stand-in", Fx.call(() -> deviceList().getItems().stream()
                .filter(name -> name.startsWith("RN Module")
                        && "/dev/ttyS92".equals(application.getDevice(name).getModelComunicationsController().getPortName()))
                .map(name -> application.getDevice(name).getModel().getVersion()).findFirst().orElse(null)));
    }

    @Test
    @Order(4)
    void flashesTheBootloaderOnItsOwnPort() throws Exception {
        // Relies on recovery mode from the previous test, which keeps this bootloader port in the
        // list.
        Screen recovery = Screen.select(application, "/dev/ttyS93");
        choose(recovery, hex);
        recovery.fire("buttonDFU");
        recovery.waitConsole("Bootloading started", "Bootloading Successful");
    }
}
