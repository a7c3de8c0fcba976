/*
 * Stand-in for the vendor's bootloader library (not available): what the chain learns of the
 * bootloader, here the version it answered.
 */
package i2cBootloaderModel;

public class BootloaderModel {

    public String version;
}
