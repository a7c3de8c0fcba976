/*
 * Drives the first module's screen through its LoRaWAN, radio, MAC channel and FCC tabs, and
 * checks the commands it writes to its console and the values it shows back. One Screen is opened
 * for the whole class, so every test shares its console, fields and toggles. Most tests start with
 * onTab so that a later waitConsole only sees commands the test itself caused. A test that flips a
 * toggle another test depends on flips it back before it ends, such as abp or isASCII.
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
 * The module screen of the RN2483 stand-in on /dev/ttyS90.
 */
class ModuleScreenTest {

    /**
     * Opened once in open before any test runs, then shared by every test in the class.
     */
    static Screen screen;

    @BeforeAll
    static void open() throws Exception {
        screen = Screen.open("RN Module", "/dev/ttyS90");
    }

    /** Shows the tab as a user does, lets the reads that it starts end, and clears the console. */
    static void onTab(String tab) throws Exception {
        screen.tab(tab);
        // A fixed sleep rather than a console wait, because each tab starts a different set of
        // reads; clearing afterwards keeps those reads from matching a test's expected commands.
        Thread.sleep(1000);
        screen.clearConsole();
    }

    @Test
    void readsTheLoRaWANSettings() throws Exception {
        // Showing the radio tab first makes selecting loraWANTab a real change of tab, so its
        // reads start even if it was already shown.
        screen.tab("radioTab");
        screen.tab("loraWANTab");
        screen.waitConsole("mac get appeui", "mac get devaddr", "mac get deveui", "sys get hweui", "mac get dr",
                "mac get pwridx", "mac get rxdelay2", "mac get sync", "mac get adr", "mac get ar");
        // The field is filled from the device's reply some time after the command, so it is polled
        // rather than read once.
        Fx.waitFor("the hardware EUI", 10, () -> "0x0004A30B001A2B3C".equals(((javafx.scene.control.TextField) screen.node("hwEUI")).getText()));
        assertEquals("RN2483 1.0.0 stand-in", screen.text("moduleVersion"));
    }

    @Test
    void setsEachMacParameter() throws Exception {
        onTab("loraWANTab");
        screen.type("retransmissionAttempts", "3");
        screen.type("lineCheck", "10");
        screen.type("minBatteryLevel", "200");
        // The 0x prefix is dropped on the way out: 0x12 is sent as sync 12.
        screen.type("sync", "0x12");
        screen.type("rxDelayWindow1", "1500");
        screen.choose("dataRate", "3");
        screen.choose("powerIndex", "2");
        screen.fire("adaptiveDataRate");
        screen.fire("autoReplay");
        // Setting rxdelay1 is followed by a read of rxdelay2. The adr and ar commands are matched
        // only up to the space, because fire toggles them and their value depends on the state
        // they had before.
        screen.waitConsole("mac set retx 3", "mac set linkchk 10", "mac set bat 200", "mac set sync 12",
                "mac set rxdelay1 1500", "mac get rxdelay2", "mac set dr 3", "mac set pwridx 2", "mac set adr ", "mac set ar ");
    }

    @Test
    void setsIdentityAndKeysAndMarksAWrongValue() throws Exception {
        onTab("loraWANTab");
        screen.type("devAddr", "0x01020304");
        screen.type("appEUI", "0x70B3D57ED0000001");
        screen.type("hwEUI", "0x0004A30B00000002");
        screen.type("appKey", "0x4F2A749FA3F9B30607B98574E37C34AF");
        screen.type("nwksKey", "0x2B7E151628AED2A6ABF7158809CF4F3D");
        screen.type("appsKey", "0x2B7E151628AED2A6ABF7158809CF4F3E");
        screen.waitConsole("mac set devaddr 01020304", "mac set appeui 70B3D57ED0000001", "mac set deveui 0004A30B00000002",
                "mac set appkey 2B7E151628AED2A6ABF7158809CF4F3C", "mac set nwkskey 2B7E151628AED2A6ABF7158809CF4F3D",
                "mac set appskey 2B7E151628AED2A6ABF7158809CF4F3E");
        screen.clearConsole();
        // Input may leave out 0x and leading zeros: 1020305 is sent as 01020305, padded to the
        // eight hex digits of a device address.
        screen.type("devAddr", "1020305");
        screen.type("appsKey", "2B7E151628AED2A6ABF7158809CF4F3F");
        screen.waitConsole("mac set devaddr 01020305", "mac set appskey 2B7E151628AED2A6ABF7158809CF4F3F");
        // Ten hex digits is longer than a device address, so the field style turns red; a valid
        // eight-digit value brings back blue.
        screen.fill("devAddr", "0x0102030405");
        assertTrue(screen.style("devAddr").contains("red"));
        screen.fill("devAddr", "0x01020304");
        assertTrue(screen.style("devAddr").contains("blue"));
    }

    @Test
    void readsTheHardwareEuiOrTheDevEui() throws Exception {
        onTab("loraWANTab");
        ComboBox<String> options = screen.node("hwEUIOptions");
        // The option texts are not fixed here, so the two entries are told apart only by whether
        // they contain HwEui.
        String hw = Fx.call(() -> options.getItems().stream().filter(item -> item.contains("HwEui")).findFirst().get());
        String dev = Fx.call(() -> options.getItems().stream().filter(item -> !item.contains("HwEui")).findFirst().get());
        screen.choose("hwEUIOptions", hw);
        // Choosing the hardware option reads sys get hweui, and the module's EUI reply then
        // appears in the console.
        screen.waitConsole("sys get hweui", "0004A30B001A2B3C");
        screen.choose("hwEUIOptions", dev);
        screen.waitConsole("mac get deveui");
    }

    @Test
    void savesTheKeysForAbpAndOtaa() throws Exception {
        onTab("loraWANTab");
        screen.fire("abp");
        screen.press("Save keys");
        // ABP saves the device address and the two session keys, while OTAA below saves deveui,
        // appeui and appkey; both end with mac save.
        screen.waitConsole("mac set devaddr", "mac set appskey", "mac set nwkskey", "mac save");
        screen.clearConsole();
        screen.fire("otaa");
        screen.press("Save keys");
        screen.waitConsole("mac set deveui", "mac set appeui", "mac set appkey", "mac save");
        // Leaves the screen in ABP mode, which the join test that follows relies on.
        screen.fire("abp");
    }

    @Test
    void joinsAndJoinsWithThePublicAbpKeys() throws Exception {
        onTab("loraWANTab");
        screen.press("Join");
        screen.waitConsole("mac join abp", "accepted");
        screen.clearConsole();
        // Switching to otaa and back to abp sets the ABP mode again; configAutoCreate then writes
        // the ABP keys, saves and joins in a single step.
        screen.fire("otaa");
        screen.fire("abp");
        screen.fire("configAutoCreate");
        screen.waitConsole("mac set nwkskey", "mac set appskey", "mac set devaddr", "mac save", "mac join abp", "accepted");
    }

    @Test
    void sendsUplinkDataInHexAndAscii() throws Exception {
        onTab("loraWANTab");
        screen.fill("portNumber", "5");
        screen.fill("data", "0x0A0B");
        // With isConfirmed on, port 5 and data 0x0A0B become mac tx cnf 5 0A0B.
        screen.fire("isConfirmed");
        screen.press("Send");
        screen.waitConsole("mac tx cnf 5 0A0B", "mac_tx_ok");
        screen.fire("isConfirmed");
        // The second fire turns confirmed sending off, giving uncnf, and ASCII mode sends each
        // character's code in hex, so AB becomes 4142.
        screen.fire("isASCII");
        screen.fill("data", "AB");
        screen.press("Send");
        screen.waitConsole("mac tx uncnf 5 4142", "mac_tx_ok");
        // Turns ASCII mode off again so later sends are read as hex.
        screen.fire("isASCII");
    }

    @Test
    void pausesAndResumes() throws Exception {
        onTab("loraWANTab");
        screen.fire("pauseButton");
        screen.waitConsole("mac pause", "4294967245");
        // The resume button only appears once the pause has been answered, so the test waits for
        // it before firing it.
        Fx.waitFor("the resume button", 10, () -> ((Button) screen.node("resumeButton")).isVisible());
        screen.fire("resumeButton");
        screen.waitConsole("mac resume");
    }

    @Test
    void forcesEnableResetsAndSendsARawCommand() throws Exception {
        onTab("loraWANTab");
        screen.press("Force enable");
        screen.waitConsole("mac forceENABLE");
        screen.press("Reset");
        screen.waitConsole("sys reset", "RN2483 1.0.0 stand-in");
        // A typed raw command is sent as written, and the module answers the vdd read with 3300.
        screen.type("rawCMD", "sys get vdd");
        screen.waitConsole("sys get vdd", "3300");
        screen.clearConsole();
        // Send raw sends again the text still in the field, so the same command and reply are
        // expected a second time.
        screen.press("Send raw");
        screen.waitConsole("sys get vdd", "3300");
        screen.clearConsole();
        screen.type("rawCMD", "mac tx uncnf 1 0A");
        // A raw uncnf transmission gets ok first and mac_tx_ok afterwards.
        screen.waitConsole("mac tx uncnf 1 0A", "ok", "mac_tx_ok");
    }

    @Test
    void clearsTheConsole() throws Exception {
        onTab("loraWANTab");
        screen.press("Force enable");
        screen.waitConsole("mac forceENABLE", "ok");
        screen.fire("clearLogButton");
        assertEquals("", screen.text("deviceConsole"));
    }

    @Test
    void readsTheRadioSettings() throws Exception {
        // As with the LoRaWAN tab, showing another tab first makes radioTab a real change, so its
        // six reads are started.
        screen.tab("macChannelsTab");
        screen.tab("radioTab");
        screen.waitConsole("radio get pwr", "radio get bw", "radio get freq", "radio get sf", "sys get vdd", "radio get snr");
        Fx.waitFor("the voltage", 10, () -> "3300".equals(((javafx.scene.control.TextField) screen.node("vddVoltage")).getText()));
        screen.clearConsole();
        screen.press("Get all");
        // Get all repeats the reads; only the first and the last of them are checked.
        screen.waitConsole("radio get pwr", "radio get snr");
    }

    @Test
    void setsEachRadioParameterAndAll() throws Exception {
        onTab("radioTab");
        screen.type("radioFrequency", "868500000");
        screen.choose("txPower", "10");
        screen.choose("radioLoraBandwidth", "250");
        screen.type("radioPreambleLength", "10");
        screen.fire("radioCrc");
        screen.type("radioSyncWord", "0x12");
        // radioCrc is a toggle, so its command is matched without a value; 0x12 is sent as sync
        // 12, as on the LoRaWAN tab.
        screen.waitConsole("radio set freq 868500000", "radio set pwr 10", "radio set bw 250", "radio set prlen 10",
                "radio set crc", "radio set sync 12");
        screen.clearConsole();
        screen.press("Set all");
        // Set all sends the values still held in the fields from the steps above.
        screen.waitConsole("radio set pwr 10", "radio set freq 868500000", "radio set sync 12");
    }

    @Test
    void transmitsAndReceives() throws Exception {
        onTab("radioTab");
        screen.fill("radioTxData", "0A0B");
        screen.fill("txAttempts", "2");
        screen.press("Transmit");
        // txAttempts of 2 gives two radio tx commands, and the MAC layer is paused before the raw
        // radio use and resumed after it.
        screen.waitConsole("mac pause", "radio tx 0A0B", "radio_tx_ok", "radio tx 0A0B", "mac resume");
        screen.clearConsole();
        screen.fill("receiveWindowLength", "100");
        screen.fire("rxWindowButton");
        // A 100 receive window with nothing to receive ends in radio_err and is still followed by
        // mac resume.
        screen.waitConsole("mac pause", "radio rx 100", "radio_err", "mac resume");
        screen.clearConsole();
        screen.fire("rxContinuous");
        // Continuous receive first sets the watchdog to 0 and then listens with rx 0.
        screen.waitConsole("radio set wdt 0", "mac pause", "radio rx 0", "mac resume");
        // The tab must be enabled again before later tests try to show it, so the test waits for
        // that.
        Fx.waitFor("the tabs unlocked", 10, () -> !((javafx.scene.control.Tab) screen.node("loraWANTab")).isDisable());
    }

    @Test
    void sleeps() throws Exception {
        onTab("radioTab");
        screen.fill("radioSleep", "100");
        screen.press("Sleep");
        screen.waitConsole("sys sleep 100", "ok");
    }

    @Test
    void setsAndGetsNvm() throws Exception {
        onTab("radioTab");
        screen.fill("nvmAddress", "300");
        screen.fill("nvmData", "AB");
        screen.press("Set NVM");
        screen.waitConsole("sys set nvm 300 AB");
        // The field is emptied first, so the AB seen after Get NVM can only come from the read.
        screen.fill("nvmData", "");
        screen.press("Get NVM");
        screen.waitConsole("sys get nvm 300");
        Fx.waitFor("the NVM data", 10, () -> "AB".equals(((javafx.scene.control.TextField) screen.node("nvmData")).getText()));
    }

    @Test
    void setsAndGetsGpio() throws Exception {
        onTab("radioTab");
        screen.choose("selectGPIO", "GPIO1");
        screen.waitConsole("sys get pindig GPIO1");
        screen.clearConsole();
        screen.choose("selectGPIOMode", "digout");
        screen.waitConsole("sys set pinmode GPIO1 digout", "sys get pindig GPIO1");
        // Lets the pindig read started by the mode change finish before the value is filled in.
        Thread.sleep(300);
        screen.fill("refreshBox", "1");
        screen.fire("gpioSetButton");
        screen.waitConsole("sys set pindig GPIO1 1");
        screen.choose("selectGPIOMode", "ana");
        // In ana mode the screen reads the pin with pinana instead of pindig.
        screen.waitConsole("sys set pinmode GPIO1 ana", "sys get pinana GPIO1");
        screen.clearConsole();
        screen.fire("gpioGetButton");
        screen.waitConsole("sys get pinana GPIO1");
    }

    @Test
    void readsAndConfiguresAChannel() throws Exception {
        onTab("macChannelsTab");
        screen.choose("channelList", "3");
        screen.waitConsole("mac get ch freq 3", "mac get ch drrange 3", "mac get ch dcycle 3", "mac get ch status 3");
        Thread.sleep(500);
        // The channel's data rate range is read back as 0 to 5, and neither field is marked red
        // for it.
        Fx.waitFor("the DR max read", 10, () -> "5".equals(((javafx.scene.control.TextField) screen.node("channelDataRateMax")).getText()));
        assertEquals("0", screen.text("channelDataRateMin"));
        assertFalse(screen.style("channelDataRateMin").contains("red"));
        assertFalse(screen.style("channelDataRateMax").contains("red"));
        screen.clearConsole();
        screen.fill("channelFrequency", "868300000");
        screen.fill("channelDutyCycle", "99");
        screen.press("Configure channel");
        // Configure channel sends the range just read, so drrange goes out as 0 5 together with
        // the new frequency and duty cycle.
        screen.waitConsole("mac set ch freq 3 868300000", "mac set ch drrange 3 0 5", "mac set ch dcycle 3 99", "mac set ch status 3");
    }

    @Test
    void turnsChannelsOnAndOffTogether() throws Exception {
        onTab("macChannelsTab");
        screen.choose("channelList", "3");
        screen.waitConsole("mac get ch status 3");
        Thread.sleep(300);
        screen.fire("channelAllOff");
        // On this module the all-off and all-on commands are checked from channel 0 up to channel
        // 15.
        screen.waitConsole("mac set ch status 0 off", "mac set ch status 15 off");
        screen.clearConsole();
        screen.fire("channelAllOn");
        screen.waitConsole("mac set ch status 0 on", "mac set ch status 15 on");
        screen.clearConsole();
        screen.fire("channel8");
        screen.waitConsole("mac set ch status 0", "mac set ch status 7");
        // channel8 turns on channels 0 to 7, and no status command may name channel 8 itself.
        assertFalse(screen.console().contains("mac set ch status 8 "));
    }

    @Test
    void runsAndStopsTheContinuousWaveTest() throws Exception {
        onTab("fccTab");
        screen.fire("fcc868CwLow");
        // The 868 low CW test starts by tuning to 863000000 before turning the carrier on.
        screen.waitConsole("radio set freq 863000000", "radio cw on");
        screen.fire("fccStopCWTestButton");
        screen.waitConsole("radio cw off");
    }

    @Test
    void repeatsASingleChannelTestUntilStopped() throws Exception {
        onTab("fccTab");
        screen.fire("fcc868NarrowLow");
        screen.waitConsole("radio set freq 863000000", "radio tx", "radio tx");
        screen.fire("fccStopTestButton");
        // The first sleep lets a transmission already under way end. If the test were still
        // running, the count would grow during the second sleep.
        Thread.sleep(1500);
        int sent = screen.count("radio tx");
        Thread.sleep(1500);
        assertEquals(sent, screen.count("radio tx"), "the test stopped");
    }

    @Test
    void hopsAndSweepsUntilStopped() throws Exception {
        onTab("fccTab");
        screen.fire("fccNarrowHopping");
        // Hopping alternates transmissions with frequency changes, so at least two hops are waited
        // for.
        screen.waitConsole("radio tx", "radio set freq", "radio tx", "radio set freq", "radio tx");
        screen.fire("fccStopTestButton");
        Thread.sleep(1500);
        screen.clearConsole();
        screen.fire("fccWideSweep");
        screen.waitConsole("radio tx", "radio set freq", "radio tx");
        screen.fire("fccStopTestButton");
        // Gives the stop time to take effect before the next test uses the radio.
        Thread.sleep(1500);
    }

    @Test
    void runsAndStopsTheCustomTest() throws Exception {
        onTab("fccTab");
        screen.fill("fccCustomFrequency", "868100000");
        screen.choose("fccCustomBandWidth", "125");
        screen.fire("fccCustomStart");
        // The custom test tunes to the frequency given in the field before it transmits.
        screen.waitConsole("radio set freq 868100000", "radio tx", "radio tx");
        screen.fire("fccStopCustomTestButton");
        Thread.sleep(1500);
        int sent = screen.count("radio tx");
        Thread.sleep(1500);
        assertEquals(sent, screen.count("radio tx"), "the test stopped");
    }
}
