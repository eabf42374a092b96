/*
 * Unchecked exception for the logging library; each of the four constructors hands a message, a
 * cause, both or neither straight to RuntimeException.
 */
package com.telterex.exception;

/**
 * Custom Exception for the Logs Library.
 * 
 *
 */
public class LogsLibraryException extends RuntimeException {

	private static final long serialVersionUID = -1201062757853026563L;

	public LogsLibraryException() {
		super();
	}

	public LogsLibraryException(String detailMessage) {
		super(detailMessage);
	}

	public LogsLibraryException(Throwable throwable) {
		super(throwable);
	}

	public LogsLibraryException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
