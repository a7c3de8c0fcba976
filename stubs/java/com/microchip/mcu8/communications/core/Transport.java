/*
 * Stand-in for the vendor's serial communications library (not available): the byte stream of a
 * connection. The second argument of each call is unused (the program always passes null).
 */
package com.microchip.mcu8.communications.core;

import com.microchip.mcu8.communications.core.exceptions.ReadWriteStopException;

public interface Transport {

    /** Writes all of data, waiting at most timeout ms; returns the number of bytes written. */
    int WriteI2cData(byte[] data, Object unused, int timeout) throws ReadWriteStopException;

    /** Reads data.length bytes; returns their number, or 0 when timeout ms pass first. */
    int ReadI2cData(byte[] data, Object unused, int timeout) throws ReadWriteStopException;
}
