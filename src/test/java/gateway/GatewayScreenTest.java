/*
 * Checks the gateway screen: reading its configuration, statistics, version and date; writing each
 * setting and marking wrong input; applying all and saving; choosing an NTP server and setting the
 * clock; raw commands; and polling the report. One Screen is shared by all tests, and each clears
 * the console itself before the commands it checks.
 */
package gateway;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.scene.control.Button;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;

import lora.Fx;
import lora.Screen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The gateway screen of the gateway stand-in on /dev/ttyS91.
 */
class GatewayScreenTest {

    static Screen screen;

    @BeforeAll
    static void open() throws Exception {
        screen = Screen.open("Gateway", "/dev/ttyS91");
        // Showing the gateway tab starts its reads; waiting for sys date and a short sleep lets
        // them end before the first test clears the console.
        screen.tab("gatewayTab");
        screen.waitConsole("sys date");
        Thread.sleep(500);
    }

    @Test
    void readsConfigurationStatisticsAndDate() throws Exception {
        screen.clearConsole();
        screen.press("Read configuration");
        screen.waitConsole("sys get build", "sys get gwid", "sys get ifmode", "sys get ifip", "sys get ifgw", "sys get ifmsk",
                "sys get svip", "sys get svup", "sys get svdn", "sys get stat", "sys get heart", "sys get sync", "sys get report", "sys date");
        // The statistics label is filled from a reply some time after the read, so it is polled.
        Fx.waitFor("the statistics", 10, () -> "120".equals(((javafx.scene.control.Label) screen.node("statPacketReceived")).getText()));
        // Only the shape is checked, four-digit year then month and day, and two-digit hours,
        // minutes and seconds, because the values come from the device's clock.
        assertTrue(screen.text("ntpDate").matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(screen.text("ntpTime").matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals("Gateway 1.0.0 stand-in", screen.text("gatewayVersionLabel"));
    }

    @Test
    void setsEachSettingAndMarksAWrongOne() throws Exception {
        screen.clearConsole();
        screen.type("gatewayId", "0xAA555A0000000102");
        // Switching to DHCP first makes the static choice a real change, so sys set ifmode static
        // is sent.
        screen.fire("dhcpMode");
        screen.fire("staticMode");
        screen.type("boardIp", "127.0.0.2");
        screen.type("routerIp", "127.0.0.1");
        screen.type("defaultMaskIp", "255.255.0.0");
        screen.type("serverIP", "127.0.0.1");
        screen.type("serverUpPort", "1701");
        screen.type("serverDownPort", "1702");
        screen.type("statisticInterval", "60");
        screen.type("keepAliveInterval", "20");
        screen.type("gatewaySynchWord", "12");
        screen.waitConsole("sys set gwid AA555A0000000102", "sys set ifmode static", "sys set ifip 127.0.0.2", "sys set ifgw 127.0.0.1",
                "sys set ifmsk 255.255.0.0", "sys set svip 127.0.0.1", "sys set svup 1701", "sys set svdn 1702", "sys set stat 60",
                "sys set heart 20", "sys set sync 12");
        // 300 is above 255, the largest value of an IPv4 byte, so the address field turns red; a
        // three-digit sync word is marked red too.
        screen.fill("boardIp", "127.0.0.300");
        assertTrue(screen.style("boardIp").contains("red"));
        screen.fill("gatewaySynchWord", "123");
        assertTrue(screen.style("gatewaySynchWord").contains("red"));
        // Puts valid values back so the Apply all test does not send the wrong ones.
        screen.fill("boardIp", "127.0.0.2");
        screen.fill("gatewaySynchWord", "12");
    }

    @Test
    void appliesAllAndSaves() throws Exception {
        screen.clearConsole();
        screen.press("Apply all");
        // Apply all writes the settings from the fields, sets the mode and ends with sys save.
        screen.waitConsole("sys set gwid", "sys set ifip", "sys set svdn", "sys set heart", "sys set ifmode", "sys save");
        screen.clearConsole();
        screen.press("Save to SD card");
        screen.waitConsole("sys save", "ok");
    }

    @Test
    void setsTheNtpServerAndTheDate() throws Exception {
        screen.clearConsole();
        screen.fire("customNTP");
        screen.fill("ntpIP", "127.0.0.1");
        screen.fire("ntpButton");
        // Setting a server is followed by a date read, so the new time is shown.
        screen.waitConsole("sys ntp 127.0.0.1", "sys date");
        screen.clearConsole();
        screen.fire("usNTP");
        // The preset button sends its fixed server and changes the label to that server's name.
        screen.waitConsole("sys ntp 128.138.141.172", "sys date");
        assertEquals("University of Colorado #2:", screen.text("ntpLabel"));
        screen.clearConsole();
        screen.fill("ntpDate", "2026-12-17");
        screen.fill("ntpTime", "10:20:30");
        screen.press("Set date and time");
        // The date and time fields are joined with T and sent with a trailing Z, as one ISO 8601
        // UTC timestamp.
        screen.waitConsole("sys date 2026-12-17T10:20:30Z", "ok");
    }

    @Test
    void sendsARawCommand() throws Exception {
        screen.clearConsole();
        screen.type("gatewayRawCommand", "sys get svup");
        screen.waitConsole("sys get svup");
    }

    @Test
    void pollsTheReportAtTheSetRate() throws Exception {
        screen.type("gwPollingRate", "0");
        screen.fire("getReportButton");
        // A rate of 0 is refused with a console message and no polling, so the button keeps its
        // Start text.
        screen.waitConsole("Invalid Polling Rate.");
        assertEquals("Start", screen.text("getReportButton"));
        screen.type("gwPollingRate", "1");
        screen.clearConsole();
        screen.fire("getReportButton");
        // At a rate of 1, two report reads must appear, and the button switches to Stop.
        screen.waitConsole("Starting Polling @ 1 Seconds.", "sys get report", "sys get report");
        assertEquals("Stop", screen.text("getReportButton"));
        // The status circle turns green once a report has been answered.
        Fx.waitFor("the status circle", 10, () -> Color.GREEN.equals(((Circle) screen.node("statusCircle")).getFill()));
        screen.fire("getReportButton");
        assertEquals("Start", screen.text("getReportButton"));
        // The sleep lets a read already under way end; no more reads may appear in the two seconds
        // after.
        Thread.sleep(1500);
        int polls = screen.count("sys get report");
        Thread.sleep(2000);
        assertEquals(polls, screen.count("sys get report"), "polling stopped");
    }

    @Test
    void clearsTheConsole() throws Exception {
        screen.press("Clear console");
        assertEquals("", screen.text("deviceConsole"));
    }
}
