/*
 * Checks the module screen on the second module port, which offers the US band: a 64-entry channel
 * list, a frequency field that rejects 868.1 MHz and accepts 915 MHz, and 915 buttons in place of
 * 868 ones on the FCC tab. Both tests share one Screen opened before them, so the second starts on
 * whatever tab the first left shown.
 */
package fed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;

import lora.Fx;
import lora.Screen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Where the module screen differs by version: the RN2903 stand-in on /dev/ttyS92.
 */
class ModuleScreen2903Test {

    static Screen screen;

    @BeforeAll
    static void open() throws Exception {
        screen = Screen.open("RN Module", "/dev/ttyS92");
    }

    @Test
    void offersTheUsBandChannelsAndFrequencies() throws Exception {
        // One list entry per channel, so 64 here; the all-on button below is then expected to send
        // status commands up to channel 63, not just to 15.
        assertEquals(64, Fx.call(() -> ((ComboBox<?>) screen.node("channelList")).getItems().size()));
        screen.tab("radioTab");
        // The pause lets the reads that showing the tab starts finish before a value is filled in,
        // the same wait that onTab in ModuleScreenTest uses.
        Thread.sleep(1000);
        screen.fill("radioFrequency", "868100000");
        assertTrue(screen.style("radioFrequency").contains("red"));
        screen.fill("radioFrequency", "915000000");
        assertTrue(screen.style("radioFrequency").contains("blue"));
        screen.tab("macChannelsTab");
        Thread.sleep(1000);
        screen.clearConsole();
        screen.fire("channelAllOn");
        screen.waitConsole("mac set ch status 0 on", "mac set ch status 63 on");
    }

    @Test
    void runsTheUsBandTests() throws Exception {
        screen.tab("fccTab");
        Thread.sleep(1000);
        assertTrue(Fx.call(() -> ((Button) screen.node("fcc915CwLow")).isVisible()));
        // On this module only the 915 variant of each test button is visible, while the 868 one
        // stays hidden.
        assertFalse(Fx.call(() -> ((Button) screen.node("fcc868CwLow")).isVisible()));
        screen.clearConsole();
        screen.fire("fcc915CwLow");
        screen.waitConsole("radio set freq 902300000", "radio cw on");
        screen.fire("fccStopCWTestButton");
        screen.waitConsole("radio cw off");
    }
}
