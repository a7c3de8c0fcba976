/*
 * Stand-in for the vendor's serial communications library (not available): a port error while
 * reading or writing.
 */
package com.microchip.mcu8.communications.core.exceptions;

public class ReadWriteStopException extends Exception {

    public String exceptionType;

    public ReadWriteStopException(String exceptionType) {
        super(exceptionType);
        this.exceptionType = exceptionType;
    }
}
