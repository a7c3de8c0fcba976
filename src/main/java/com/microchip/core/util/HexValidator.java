/*
 * Accepts one to validCount hexadecimal digits exactly as typed, with no blanks or 0x allowed.
 */
package com.microchip.core.util;

/**
 * One to validCount hexadecimal digits, returned as typed.
 */
public class HexValidator extends AValidator {

	private int validCount = 8;

	public HexValidator() {
		super();
	}

	@Override
	public String validate(String input) {
		// The pattern is rebuilt from validCount on each call, so with 8, "1A2B3C4D" passes but
		// nine digits fail.
		if (input == null || !input.matches("[\\da-fA-F]{1," + validCount + "}")) {
			return null;
		}
		return input;
	}

	public void setValidCount(int validCount) {
		this.validCount = validCount;
	}
}
