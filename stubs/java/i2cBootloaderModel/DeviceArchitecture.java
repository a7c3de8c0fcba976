/*
 * Stand-in for the vendor's bootloader library (not available): the device families.
 */
package i2cBootloaderModel;

public enum DeviceArchitecture {
    PIC18
}
