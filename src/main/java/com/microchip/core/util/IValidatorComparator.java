package com.microchip.core.util;

/**
 * Compares two inputs by their validated values; null when either is not valid.
 */
public interface IValidatorComparator {

	Integer compareTo(String s1, String s2);
}
