package com.microchip.core.util;

/**
 * The date part of the gateway's time, YYYY-MM-DD.
 */
public class DateValidator extends AValidator {

	public DateValidator() {
		super("\\d{4}-(0[1-9]|1[0-2])-(0[1-9]|[12]\\d|3[01])");
	}
}
