/*
 * Stand-in for the vendor's bootloader library (not available): serial port settings.
 */
package commconfig;

public class SerialConfig {

    public int baudRate = 57600;
    public int dataBits = 8;
    public int stopBits = 1;
    public boolean parity;
}
