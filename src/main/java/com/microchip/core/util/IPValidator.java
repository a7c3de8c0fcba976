package com.microchip.core.util;

/**
 * A dotted IPv4 address, each of the four numbers 0 to 255.
 */
public class IPValidator extends AValidator {

	public IPValidator() {
		super("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	}
}
