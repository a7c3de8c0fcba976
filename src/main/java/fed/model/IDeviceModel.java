/*
 * Contract implemented by DeviceModel and BootloaderModel. It covers device name and version, an
 * injected communications Controller, two separate observer lists, and a console text queue filled
 * by setConsoleText and drained by getConsoleText.
 */
package fed.model;

import com.microchip.mcu8.communications.core.Controller;

import observers.ALoraObserver;

public interface IDeviceModel {

    void setDeviceName(String deviceName);

    String getDeviceName();

    void setVersion(String version);

    String getVersion();

    void injectController(Controller myController);

    Controller getController();

    void addPropertyChangeListener(ALoraObserver listener);

    void callObservers();

    void addConsolePropertyChangeListener(ALoraObserver listener);

    void callConsoleObservers();

    void setConsoleText(String text);

    String getConsoleText();
}
