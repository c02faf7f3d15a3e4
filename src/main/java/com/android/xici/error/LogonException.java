/*
 * Checked exception with only a message. DownloadCallback.openFile declares it next to
 * ApiException.
 */
package com.android.xici.error;

public class LogonException extends Exception {
	public LogonException(String message) {
		super(message);
	}
}
