package com.microchip.core.util;

/**
 * Checks the text typed into a field. validate returns the value to store, or null when the text
 * is not valid; display returns the text to show for a stored value.
 */
public interface IValidator {

	String validate(String input);

	String display(String value);

	int positionCaret();
}
