/*
 * Stand-in for the vendor's serial communications library (not available): the serial ports
 * found by jssc.
 */
package com.microchip.mcu8.communications.toollist;

import jssc.SerialPortList;

public class ToolListFactory {

    public String[] getToolList(String toolType) {
        return SerialPortList.getPortNames();
    }
}
