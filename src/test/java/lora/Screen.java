package lora;

import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.event.ActionEvent;
import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ComboBoxBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;

/**
 * A device's screen as the main window shows it, driven as a user drives it: the program is
 * started, the entry selected, and the screen's controls typed into and fired.
 */
public class Screen {

    public final LoRa application;
    public final String name;
    public final Parent root;
    /** Every line the screen's console has shown, also those that the console has cleared since. */
    private final StringBuffer log = new StringBuffer();
    private int mark;
    private String shown = "";

    private Screen(LoRa application, String name) throws Exception {
        this.application = application;
        this.name = name;
        Fx.run(() -> ((javafx.scene.control.ListView<String>) Fx.lookup(application, "#deviceList")).getSelectionModel().select(name));
        this.root = Fx.call(() -> application.getDevice(name).getViewer());
        Fx.run(() -> {
            TextArea console = node("deviceConsole");
            shown = console.getText();
            log.append(shown);
            console.textProperty().addListener((javafx.beans.Observable value) -> {
                String after = console.getText();
                log.append(after.startsWith(shown) ? after.substring(shown.length()) : after);
                shown = after;
            });
        });
    }

    /** Starts the program and selects the entry of the device on the port. */
    public static Screen open(String prefix, String port) throws Exception {
        return open(Fx.startProgram(), prefix, port);
    }

    /** Selects the entry of the device on the port. */
    public static Screen open(LoRa application, String prefix, String port) throws Exception {
        String name = Fx.call(() -> application.connectedDeviceMap.keySet().stream()
                .filter(key -> key.startsWith(prefix)
                        && port.equals(application.getDevice(key).getModelComunicationsController().getPortName()))
                .findFirst().orElseThrow());
        return new Screen(application, name);
    }

    /** Selects the entry that the program lists under the name. */
    public static Screen select(LoRa application, String name) throws Exception {
        return new Screen(application, name);
    }

    @SuppressWarnings("unchecked")
    public <T> T node(String id) {
        Object found = Fx.find(root, id);
        if (found == null) {
            throw new IllegalArgumentException(id);
        }
        return (T) found;
    }

    /** The button or other labelled control with this text. */
    public ButtonBase button(String text) throws Exception {
        return Fx.call(() -> root.lookupAll(".button").stream()
                .map(node -> (ButtonBase) node).filter(button -> text.equals(button.getText())).findFirst()
                .orElseGet(() -> allTabs().stream().flatMap(tab -> tab.getContent().lookupAll(".button").stream())
                        .map(node -> (ButtonBase) node).filter(button -> text.equals(button.getText()))
                        .findFirst().orElseThrow(() -> new IllegalArgumentException(text))));
    }

    private java.util.List<Tab> allTabs() {
        return root.lookupAll(".tab-pane").stream().flatMap(pane -> ((TabPane) pane).getTabs().stream()).toList();
    }

    public void tab(String id) throws Exception {
        Fx.run(() -> {
            Tab tab = node(id);
            tab.getTabPane().getSelectionModel().select(tab);
        });
    }

    /** Types the text into the field and presses Enter. */
    public void type(String id, String text) throws Exception {
        Fx.run(() -> {
            TextField field = node(id);
            field.setText(text);
            field.fireEvent(new ActionEvent());
        });
    }

    /** Types the text into the field without pressing Enter. */
    public void fill(String id, String text) throws Exception {
        Fx.run(() -> ((TextField) node(id)).setText(text));
    }

    public void fire(String id) throws Exception {
        Fx.run(() -> ((ButtonBase) node(id)).fire());
    }

    public void press(String text) throws Exception {
        ButtonBase button = button(text);
        Fx.run(button::fire);
    }

    /** Picks the value from the combo box's list, as a user does. */
    public void choose(String id, String value) throws Exception {
        Fx.run(() -> {
            ComboBox<String> combo = node(id);
            combo.setValue(value);
            if (combo.getOnHidden() != null) {
                combo.getOnHidden().handle(new Event(ComboBoxBase.ON_HIDDEN));
            }
        });
    }

    public String text(String id) throws Exception {
        return Fx.call(() -> {
            Node node = node(id);
            return node instanceof TextField ? ((TextField) node).getText()
                    : node instanceof TextArea ? ((TextArea) node).getText() : ((Labeled) node).getText();
        });
    }

    public String style(String id) throws Exception {
        return Fx.call(() -> ((Node) node(id)).getStyle());
    }

    /** What the console has shown since the last clearConsole. */
    public String console() throws Exception {
        return Fx.call(() -> log.substring(mark));
    }

    /** Starts the console afresh for the lines that come next; the screen's console is left. */
    public void clearConsole() throws Exception {
        Fx.run(() -> mark = log.length());
    }

    /** Waits until the screen's console shows the line. */
    public void waitConsole(String line) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!console().contains(line)) {
            assertTrue(System.currentTimeMillis() < end, "console never showed \"" + line + "\" but:\n" + console());
            Thread.sleep(50);
        }
    }

    /** Waits until the console shows each line, in this order. */
    public void waitConsole(String... lines) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!inOrder(console(), lines)) {
            assertTrue(System.currentTimeMillis() < end,
                    "console never showed " + String.join(", ", lines) + " in this order but:\n" + console());
            Thread.sleep(50);
        }
    }

    private static boolean inOrder(String console, String... lines) {
        int at = 0;
        for (String line : lines) {
            at = console.indexOf(line, at);
            if (at < 0) {
                return false;
            }
            at += line.length();
        }
        return true;
    }

    public int count(String line) throws Exception {
        String console = console();
        int count = 0;
        for (int at = console.indexOf(line); at >= 0; at = console.indexOf(line, at + 1)) {
            count++;
        }
        return count;
    }
}
