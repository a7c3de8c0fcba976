/*
 * Adds setThreadSafe, which posts the write to the JavaFX application thread through
 * Platform.runLater so listeners and bound controls update there; the value changes once that
 * thread runs the task, not when the call returns.
 */
package server.model;

import javafx.application.Platform;
import javafx.beans.property.SimpleStringProperty;

public class ThreadSafeSimpleStringProperty extends SimpleStringProperty {

    public ThreadSafeSimpleStringProperty(){
        super();
    }
    
    public ThreadSafeSimpleStringProperty(String initialValue){
        super(initialValue);
    }
    
    @Override
    public void set(String newValue) {
        super.set(newValue);
    }

    public void setThreadSafe(final String newValue) {

        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                set(newValue);
            }
        });
    }

}
