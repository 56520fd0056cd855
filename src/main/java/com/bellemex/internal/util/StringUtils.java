/*
 * isBlank is true for null, for empty text and for text of only whitespace, such as a single
 * space.
 */
package com.bellemex.internal.util;

public class StringUtils {

	public static boolean isBlank(String value) {
		return value == null || value.trim().isEmpty();
	}
}
