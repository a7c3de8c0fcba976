/*
 * Stand-in for the vendor's serial communications library (not available): a serial port through
 * jssc. Connect opens it at 57600 baud, 8 data bits, 1 stop bit, no parity.
 */
package com.microchip.mcu8.communications.controllers;

import com.microchip.mcu8.communications.core.Controller;
import com.microchip.mcu8.communications.core.Transport;
import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

import commconfig.SerialConfig;

import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortTimeoutException;

public class JsscUARTController extends Controller<SerialConfig> implements Transport {

    private final SerialPort port;

    public JsscUARTController(String portName) {
        port = new SerialPort(portName);
        transport = this;
    }

    @Override
    public boolean Connect() {
        try {
            if (!port.openPort()) {
                return false;
            }
            // The result is not checked: on a pseudo-terminal, which has no modem lines, jssc
            // reports false although the settings are applied.
            port.setParams(57600, 8, 1, SerialPort.PARITY_NONE);
            // What came in while the port was closed is dropped, as it is on a closed serial port;
            // the stand-ins' terminals keep it otherwise.
            port.purgePort(SerialPort.PURGE_RXCLEAR | SerialPort.PURGE_TXCLEAR);
            return true;
        } catch (SerialPortException ex) {
            return false;
        }
    }

    @Override
    public boolean Disconnect() {
        try {
            return !port.isOpened() || port.closePort();
        } catch (SerialPortException ex) {
            return false;
        }
    }

    @Override
    public String getPortName() {
        return port.getPortName();
    }

    /** Applies the settings to the open port; parity enabled is even parity. */
    @Override
    public void setConfiguration(SerialConfig setting) {
        try {
            port.setParams(setting.baudRate, setting.dataBits, setting.stopBits,
                    setting.parity ? SerialPort.PARITY_EVEN : SerialPort.PARITY_NONE);
        } catch (SerialPortException ex) {
            System.out.println("Serial settings not applied: " + ex.getMessage());
        }
    }

    @Override
    public int WriteI2cData(byte[] data, Object unused, int timeout) throws ReadWriteStopException {
        try {
            if (!port.writeBytes(data)) {
                throw new ReadWriteStopException("Write failed on " + port.getPortName());
            }
            return data.length;
        } catch (SerialPortException ex) {
            throw new ReadWriteStopException(ex.getMessage());
        }
    }

    @Override
    public int ReadI2cData(byte[] data, Object unused, int timeout) throws ReadWriteStopException {
        try {
            byte[] read = port.readBytes(data.length, timeout);
            System.arraycopy(read, 0, data, 0, read.length);
            return read.length;
        } catch (SerialPortTimeoutException ex) {
            return 0;
        } catch (SerialPortException ex) {
            throw new ReadWriteStopException(ex.getMessage());
        }
    }
}
