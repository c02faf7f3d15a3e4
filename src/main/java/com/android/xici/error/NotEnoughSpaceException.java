/*
 * Checked exception with only a message and no other state, so callers must catch or declare it.
 */
package com.android.xici.error;

public class NotEnoughSpaceException extends Exception {
	public NotEnoughSpaceException(String message) {
		super(message);
	}
}
