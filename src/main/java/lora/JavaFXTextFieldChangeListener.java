package lora;

import com.microchip.core.util.IValidator;

import fed.model.IDeviceModel;

import javafx.animation.Animation;
import javafx.animation.FadeTransition;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;
import javafx.util.Duration;

/**
 * A {@code ChangeListener} associated with a javaFX {@code TextField}
 * control and a {@code IDeviceModel} that fires predefined
 * methods on change accordingly with the associated {@code TextField}
 * 
 */
public abstract class JavaFXTextFieldChangeListener<T extends IDeviceModel> implements ChangeListener<String> {

    /**
     * Built in the constructor but never started here, so playing and stopping the pulse is left
     * to subclasses.
     */
    protected FadeTransition animation;
    
    protected static final int PULSE_MS = 500;

    protected TextField textField;

    protected T device;

    /**
     * Null until setValidator is called, so subclasses must handle a missing validator.
     */
    protected IValidator validator = null;

    /**
     * 
     * @param textField The javaFX {@code TextField} that is attached and asociated with this change listener
     * @param device The {@code IDeviceModel} that this {@code JavaFXTextFieldChangeListener} makes
     * changes to
     */
    public JavaFXTextFieldChangeListener(TextField textField, T device) {
        this.textField = textField;
        this.device = device;
        // Called after textField is assigned, because the transition binds to that field.
        animate();
    }


    public void animate() {
        // Opacity fades from 1.0 to 0.1 over 500 ms and auto-reverses, so one full pulse takes
        // 1000 ms and repeats until stopped.
        animation = new FadeTransition(Duration.millis(PULSE_MS), textField);
        animation.setFromValue(1.0);
        animation.setToValue(0.1);
        animation.setCycleCount(Animation.INDEFINITE);
        animation.setAutoReverse(true);
    }
    
    /**
     * Method called when the {@code TextField} value is changed and the {@code ChangeListener} 
     * is called corresponding to the change.
     * 
     * @param ov The {@code ObservableValue} corresponding to the listener
     * @param oldValue the previous value of the ObservableValue
     * @param newValue the new value of the ObservableValue
     */
    @Override
    public abstract void changed(ObservableValue<? extends String> ov, String oldValue, String newValue);

    
    /**
     * Replaces any earlier validator. Passing null removes it.
     */
    public void setValidator(IValidator validator) {
        this.validator = validator;
    }

    
    public IValidator getValidator() {
        return validator;
    }
}
