/*
 * Checks a text value as a decimal or 0x-prefixed hex integer against two accepted ranges and
 * returns it as decimal text, and renders stored decimal values back in decimal or hex for
 * display. validate records the units of the last accepted input in currentUnits, and display uses
 * them unless setUnits has fixed the units. A validate followed by display therefore echoes the
 * notation the user typed. compareTo runs validate on both sides, so it also moves currentUnits.
 * display records a caret position that positionCaret hands back.
 */
package com.microchip.core.util;

import java.math.BigInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FrequencyValidator extends AValidator implements IValidatorComparator  {

	protected static final String HEX_REGEX = "0x([\\da-fA-F]+)";
	protected static final String DECIMAL_REGEX = "[+-]?(\\d+)";

	protected final static Pattern hexPattern = Pattern.compile("^\\s*" + HEX_REGEX + "\\s*$");
	protected final static Pattern decimalPattern = Pattern.compile("^\\s*(" + DECIMAL_REGEX + ")\\s*$");
	/**
	 * When non-null, this overrides currentUnits at the start of every display call.
	 */
	protected Units setUnits;

	public enum Units {
		DECIMAL,
		HEX,
	}	 
	
	/**
	 * Display starts as hex and switches to the units of each input that validate accepts.
	 */
	protected Units currentUnits = Units.HEX;
	/**
	 * Stays -1 until display first returns a string.
	 */
	protected int caretPosition = -1;

	private Integer maxFreq = 32;
	private Integer minFreq = 0;
	private Integer maxLowFreq = 32;
	private Integer minLowFreq = 0;
	
	public FrequencyValidator() {

	}

	public FrequencyValidator(Integer validBitSize) {
		super();
		this.maxFreq = validBitSize;
	}

	/**
	 * A null argument keeps the default of 32, and text that does not parse as an int, such as
	 * "abc", also ends up as 32.
	 */
	public FrequencyValidator(String validBitLength) {
		super();
		if (validBitLength != null) {
			try {
				this.maxFreq = Integer.parseInt(validBitLength);
			} catch (NumberFormatException ex) {
				this.maxFreq = 32;
			}
		}
	}

	@Override
	public String validate(String input) {
		
		// Lowercasing lets "0X1F" match the hex pattern, whose prefix accepts only a lowercase x.
		input = input.toLowerCase();
		
		Matcher decimalMatcher = decimalPattern.matcher(input);
		Matcher hexMatcher = hexPattern.matcher(input);
		if (decimalMatcher.matches() || hexMatcher.matches()) {
			currentUnits = decimalMatcher.matches() ? Units.DECIMAL : Units.HEX;
			// Group 1 includes the sign, so " -5 " parses to -5; "0x33BE27A0" parses to 868100000.
			BigInteger integer = currentUnits == Units.DECIMAL ? new BigInteger(decimalMatcher.group(1)) : new BigInteger(hexMatcher.group(1), 16);
			
			// Rejects values above maxFreq, below minLowFreq, or strictly between maxLowFreq and
			// minFreq. With maxLowFreq 10 and minFreq 20 and the other defaults, 15 fails while 5
			// and 25 pass.
			if (integer.compareTo(BigInteger.valueOf(maxFreq)) > 0 || 
				(integer.compareTo(BigInteger.valueOf(minFreq)) < 0 && integer.compareTo(BigInteger.valueOf(maxLowFreq)) > 0)  ||
				integer.compareTo(BigInteger.valueOf(minLowFreq)) < 0) {
				System.out.println("Input " + integer + "has too many bits (" + maxFreq + "): " + integer.bitCount());
				return null;
			}
			
			// The result is decimal text whichever notation was entered.
			return integer.toString();
		} else {
			System.out.println("Input was not an unsigned decimal or hexadecimal number: " + "\"" + input + "\"");
			return null;
		}	
		
	}

	@Override
	public String display(String value) {

		if (value == null) {
			return null;
		}
		if (setUnits != null) {
			currentUnits = setUnits;
		}

		String displayString;

		try {
			switch (currentUnits) {

			case DECIMAL:
				BigInteger integer = new BigInteger(value);
				displayString =  integer.toString();
				break;

			case HEX:
				integer = new BigInteger(value);
				// A stored value of "255" is shown as "0xFF".
				displayString = "0x" + integer.toString(16).toUpperCase();
				break;

			default:
				System.out.println("Unexpected units: " + setUnits.name());
				displayString = value;
				break;
			}
		} catch (NumberFormatException ex) {
			System.out.println("Invalid value (" + value + ") for hexadecimal field");
			displayString =  value;			
		}

		// Places the caret after the last character of the shown text.
		caretPosition = displayString.length();
		return displayString;
	}

	@Override
	public int positionCaret() {
		return caretPosition;
	}

	/**
	 * Returns null if either side fails validate. Validating also switches currentUnits to the
	 * units of the inputs.
	 */
	@Override
	public Integer compareTo(String s1, String s2) {		

		String n1 = validate(s1);
		String n2 = validate(s2);

		if (n1 == null) {
			return null;
		}
		if (n2 == null) {
			return null;
		}
		
		BigInteger d1 = new BigInteger(n1);		
		BigInteger d2 = new BigInteger(n2);		
		// Gives -1, 0 or 1 from the numeric values, so "0x10" and "16" compare equal.
		return d1.compareTo(d2);
	}

	public void setUnits(Units units) {
		this.setUnits = units;
	}

	public void setMaxFreq(Integer freq) {
		maxFreq = freq;
		
	}
	public void setMinFreq(Integer freq){
		minFreq = freq;
	}
	public void setLowMaxFreq(Integer freq){
		maxLowFreq = freq;
	}
	public void setLowMinFreq(Integer freq){
		minLowFreq = freq;
	}
}
