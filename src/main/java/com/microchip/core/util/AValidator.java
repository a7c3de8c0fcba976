package com.microchip.core.util;

import java.util.regex.Pattern;

/**
 * Base of the validators. With a pattern, validate accepts the trimmed input when it matches the
 * whole pattern and returns null otherwise. A stored value is displayed as it is, and the caret
 * goes to the end of the last displayed text.
 */
public abstract class AValidator implements IValidator {

	protected Pattern pattern;
	protected int caretPosition = -1;

	public AValidator() {
	}

	protected AValidator(String regex) {
		pattern = Pattern.compile(regex);
	}

	@Override
	public String validate(String input) {
		if (input == null || !pattern.matcher(input.trim()).matches()) {
			return null;
		}
		return input.trim();
	}

	@Override
	public String display(String value) {
		if (value != null) {
			caretPosition = value.length();
		}
		return value;
	}

	@Override
	public int positionCaret() {
		return caretPosition;
	}
}
