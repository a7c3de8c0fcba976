/*
 * Groups channel, frequency, duty cycle and data bit bounds as package-visible strings.
 */
package fed.model;

public class ModulePojo {
    
    String channel;
    String frequency;
    String dutyCycle;
    String dataBitMin;
    String dataBitMax;
    
}
