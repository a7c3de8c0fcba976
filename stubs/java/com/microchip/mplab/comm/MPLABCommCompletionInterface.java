/*
 * Stand-in for the vendor's bootloader library (not available): a completion callback type. The
 * program always passes null, and the stand-in reports failure by throwing instead.
 */
package com.microchip.mplab.comm;

public interface MPLABCommCompletionInterface {
}
