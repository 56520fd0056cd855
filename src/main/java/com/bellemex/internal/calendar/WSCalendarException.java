/*
 * Calendar failure that carries an ErrorCode and a message. getErrorMessage returns the same text
 * as getMessage.
 */
package com.bellemex.internal.calendar;

public class WSCalendarException extends Exception {

	public enum ErrorCode { OK, INVALID_EVENT, DOWNLOAD_FAILED }

	private final ErrorCode errorCode;

	public WSCalendarException(ErrorCode errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return getMessage();
	}
}
