package com.microchip.core.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A hexadecimal number, its digits with or without 0x before them, with no more digits than
 * maxBitCount bits take and no fewer than minBitCount bits take. The value is returned as typed,
 * without surrounding blanks.
 */
public class HexOnlyValidator extends AValidator {

	private static final Pattern hexPattern = Pattern.compile("^\\s*(?:0[xX])?([\\da-fA-F]+)\\s*$");

	private int maxBitCount = 32;
	private int minBitCount = 0;

	public HexOnlyValidator() {
		super();
	}

	@Override
	public String validate(String input) {
		if (input == null) {
			return null;
		}
		Matcher matcher = hexPattern.matcher(input);
		if (!matcher.matches()) {
			return null;
		}
		String digits = matcher.group(1);
		if (digits.length() * 4 > maxBitCount || digits.length() * 4 < minBitCount) {
			return null;
		}
		return input.trim();
	}

	public void setMaxBitCount(int maxBitCount) {
		this.maxBitCount = maxBitCount;
	}

	public void setMinBitCount(int minBitCount) {
		this.minBitCount = minBitCount;
	}
}
