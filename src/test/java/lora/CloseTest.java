/*
 * Starts the program, fires the Close menu item, and expects no open file left on the first
 * module's port or on the gateway port, and no more work run on the JavaFX thread.
 */
package lora;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;

import org.junit.jupiter.api.Test;

/**
 * Close ends the JavaFX toolkit, so it runs in a JVM of its own.
 */
class CloseTest {

    @Test
    void closeClosesEveryPortAndEndsTheProgram() throws Exception {
        LoRa application = Fx.startProgram();
        assertTrue(MainWindowTest.openFiles("/dev/ttyS90") > 0);
        Fx.run(() -> Fx.menuItem(application, "Close").fire());
        assertEquals(0, MainWindowTest.openFiles("/dev/ttyS90"));
        assertEquals(0, MainWindowTest.openFiles("/dev/ttyS91"));
        CountDownLatch ran = new CountDownLatch(1);
        Platform.runLater(ran::countDown);
        // Work posted after Close must not run within two seconds; the latch would be released at
        // once if the JavaFX thread were still running.
        assertTrue(!ran.await(2, TimeUnit.SECONDS), "the JavaFX toolkit has ended");
    }
}
