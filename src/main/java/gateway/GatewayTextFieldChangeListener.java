/*
 * Checks each edit of a gateway IP text field. When the text passes IPValidator, it colours the
 * field blue and copies the validated address into the model's server configuration; otherwise it
 * colours the field red and restarts the inherited animation.
 */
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
        // A non-null result counts as valid, and the returned string, not newValue, is what gets
        // stored.
        String validatedValue = new IPValidator().validate(newValue);
        if (validatedValue != null) {
            animation.stop();
            textField.setStyle("-fx-text-inner-color: blue; -fx-border-color: blue; -fx-opacity: 1.0");
            // The field's id (as in the gateway view) picks the one address that it holds.
            if (device.updateValueFlag) {
                // String.valueOf turns a null id into the text "null", which falls to the default
                // case instead of throwing in the switch.
                switch (String.valueOf(textField.getId())) {
                    case "serverIP":
                        device.serverConfig.setServerIP(validatedValue);
                        break;
                    case "boardIp":
                        device.serverConfig.setBoardIp(validatedValue);
                        break;
                    case "routerIp":
                        device.serverConfig.setRouterIp(validatedValue);
                        break;
                    case "defaultMaskIp":
                        device.serverConfig.setDefaultMaskIp(validatedValue);
                        break;
                    default:
                        break;
                }
            }
        } else {
            textField.setStyle("-fx-text-inner-color: red; -fx-border-color: red; -fx-background-color: lightpink");
            animation.playFromStart();
        }
    }
}
