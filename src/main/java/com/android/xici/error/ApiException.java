/*
 * Checked exception that carries only a message, so callers must catch or declare it.
 */
package com.android.xici.error;

public class ApiException extends Exception {
	public ApiException(String message) {
		super(message);
	}
}
