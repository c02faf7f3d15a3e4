package com.android.xici.error;

public class UnknownException extends Exception {
	public UnknownException(String message) {
		super(message);
	}
}
