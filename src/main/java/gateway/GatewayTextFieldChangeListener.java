package gateway;

import com.microchip.core.util.IPValidator;

import gateway.model.GatewayModel;

import javafx.beans.value.ObservableValue;
import javafx.scene.control.TextField;

import lora.JavaFXTextFieldChangeListener;

public class GatewayTextFieldChangeListener extends JavaFXTextFieldChangeListener<GatewayModel> {

    public GatewayTextFieldChangeListener(TextField textField, GatewayModel device) {
        super(textField, device);
    }

    @Override
    public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
        String validatedValue = new IPValidator().validate(newValue);
        if (validatedValue != null) {
            animation.stop();
            textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
            if (device.updateValueFlag) {
                device.serverConfig.setServerIP(validatedValue);
                device.serverConfig.setBoardIp(validatedValue);
                device.serverConfig.setRouterIp(validatedValue);
                device.serverConfig.setDefaultMaskIp(validatedValue);
            }
        } else {
            textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
            animation.playFromStart();
        }
    }
}
