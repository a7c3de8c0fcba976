/*
 * Stand-in for the vendor's serial communications library (not available): makes the UART
 * connection of a serial port, which hands on to jssc.
 */
package com.microchip.mcu8.communications.controllers;

import com.microchip.mcu8.communications.core.Controller;

import commconfig.SerialConfig;

public class CommsControllerFactory {

    public static final String jsscuartController = "JSSC";

    /** A UART connection to the port, not yet opened. */
    public static Controller<SerialConfig> getUARTController(String type, String portName) {
        return new JsscUARTController(portName);
    }
}
