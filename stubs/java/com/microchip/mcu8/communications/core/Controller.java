/*
 * Stand-in for the vendor's serial communications library (not available): the base of every
 * connection the program opens. T is the type of the connection's configuration.
 */
package com.microchip.mcu8.communications.core;

public abstract class Controller<T> {

    /** Writes and reads the bytes of the connection; null where the connection has no byte stream. */
    public Transport transport;

    public abstract boolean Connect();

    public abstract boolean Disconnect();

    public abstract String getPortName();

    public abstract void setConfiguration(T setting);
}
