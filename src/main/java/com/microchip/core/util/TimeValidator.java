package com.microchip.core.util;

/**
 * The time part of the gateway's time, HH:MM:SS.
 */
public class TimeValidator extends AValidator {

	public TimeValidator() {
		super("([01]\\d|2[0-3]):[0-5]\\d:[0-5]\\d");
	}
}
