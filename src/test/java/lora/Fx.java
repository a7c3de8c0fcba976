/*
 * Helpers shared by the screen and main-window tests. startToolkit must run before call, run or
 * waitFor, since those post work to the JavaFX thread and wait for it; startProgram does this,
 * builds the main window and waits for its first port scan. lookup searches the current stage's
 * scene by CSS selector, find also searches inside every tab's content, and removeLabel and
 * menuItem reach the list rows and menus a user clicks.
 */
package lora;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.concurrent.Callable;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.Menu;
import javafx.scene.control.MenuBar;
import javafx.scene.control.MenuItem;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Runs the program's windows in tests: starts the JavaFX toolkit once, runs code on its thread,
 * waits for what the screen shows. The stand-ins must be started first (stubs/stand-ins.sh).
 */
public final class Fx {

    /**
     * Set under the class lock, so the toolkit start runs only once even when several tests ask
     * for it.
     */
    private static boolean started;

    private Fx() {
    }

    public static synchronized void startToolkit() throws InterruptedException {
        if (!started) {
            CountDownLatch latch = new CountDownLatch(1);
            Platform.startup(latch::countDown);
            // Without this, closing the last window would end the toolkit, and the next test could
            // not use it.
            Platform.setImplicitExit(false);
            latch.await();
            started = true;
        }
    }

    /** Runs the call on the JavaFX thread and returns its result. */
    public static <T> T call(Callable<T> callable) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        CountDownLatch latch = new CountDownLatch(1);
        Platform.runLater(() -> {
            try {
                // An Exception is caught and thrown again on the test thread. An Error such as a
                // failed assertion is not caught, but finally still releases the latch, so call
                // returns null instead of waiting the full minute.
                result.set(callable.call());
            } catch (Exception ex) {
                error.set(ex);
            } finally {
                latch.countDown();
            }
        });
        // A busy or blocked JavaFX thread fails the test after 60 seconds instead of hanging it.
        assertTrue(latch.await(60, TimeUnit.SECONDS), "JavaFX thread did not answer");
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    public static void run(Runnable runnable) throws Exception {
        call(() -> {
            runnable.run();
            return null;
        });
    }

    /** Waits, checking on the JavaFX thread, until the condition holds. */
    public static void waitFor(String what, long seconds, BooleanSupplier condition) throws Exception {
        // The condition is checked on the JavaFX thread every 100 ms until the deadline; with 10
        // seconds that is about 100 checks before the assertion fails.
        long end = System.currentTimeMillis() + seconds * 1000;
        while (!call(condition::getAsBoolean)) {
            assertTrue(System.currentTimeMillis() < end, "Timed out waiting for " + what);
            Thread.sleep(100);
        }
    }

    /** Starts the program's main window as LoRa.start does and waits for its first scan to end. */
    public static LoRa startProgram() throws Exception {
        startToolkit();
        LoRa application = new LoRa();
        run(() -> {
            try {
                application.start(new Stage());
            } catch (Exception ex) {
                // Runnable cannot throw checked exceptions, so start's exception is wrapped; call
                // then throws it on the test thread.
                throw new IllegalStateException(ex);
            }
        });
        waitForScan(application);
        return application;
    }

    public static void waitForScan(LoRa application) throws Exception {
        // The short sleep gives the scan time to hide the button, so the wait does not see it
        // still visible from before the scan began.
        Thread.sleep(200);
        waitFor("the scan", 120, () -> lookup(application, "#scanComPortsButton").isVisible());
    }

    public static Scene scene(LoRa application) {
        return application.currentStage.getScene();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Node> T lookup(LoRa application, String selector) {
        return (T) scene(application).lookup(selector);
    }

    /** Finds a tab, or a node of the view, also inside tabs that are not shown. */
    @SuppressWarnings("unchecked")
    public static <T> T find(Parent root, String id) {
        // Collects every tab of every TabPane in the graph, so a tab can be found by its id; a Tab
        // is not a Node and lookup alone would not return it.
        List<Tab> tabs = root.lookupAll(".tab-pane").stream()
                .flatMap(pane -> ((TabPane) pane).getTabs().stream()).toList();
        for (Tab tab : tabs) {
            if (id.equals(tab.getId())) {
                return (T) tab;
            }
        }
        // The content of a tab not shown may be missing from the scene graph, so each tab's
        // content is searched until a match is found; null is returned when none is.
        Object found = root.lookup("#" + id);
        for (Tab tab : tabs) {
            if (found == null && tab.getContent() != null) {
                found = tab.getContent().lookup("#" + id);
            }
        }
        return (T) found;
    }

    /** The remove label of the entry's row in the main window's list, as shown. */
    public static Label removeLabel(LoRa application, String name) {
        ListView<?> list = lookup(application, "#deviceList");
        // Applying CSS and layout first makes the list cells exist and hold the current items
        // before they are searched.
        list.applyCss();
        list.layout();
        return (Label) list.lookupAll(".list-cell").stream()
                .filter(cell -> cell.isVisible() && name.equals(((ListCell<?>) cell).getItem()))
                .findFirst().get().lookup("#RemoveButtonX");
    }

    public static MenuItem menuItem(LoRa application, String id) {
        MenuBar bar = lookup(application, "#mainMenuBar");
        for (Menu menu : bar.getMenus()) {
            if (id.equals(menu.getId())) {
                return menu;
            }
            for (MenuItem item : menu.getItems()) {
                // Items match by id or by shown text, and menus by id only; an unknown id ends in
                // IllegalArgumentException.
                if (id.equals(item.getId()) || id.equals(item.getText())) {
                    return item;
                }
            }
        }
        throw new IllegalArgumentException(id);
    }
}
