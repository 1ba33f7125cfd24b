package com.elralor.sdk.api;

/**
 * General exception thrown by the API.
 *
 */
public class HealthMonitorException extends RuntimeException {
	public final String domain;
	public final int errorCode;

	/**
	 * Without a description the message is the decimal error code, so getMessage() for code 42
	 * returns "42".
	 */
	public HealthMonitorException(String domain, int errorCode) {
		super(String.valueOf(errorCode));
		this.domain = domain;
		this.errorCode = errorCode;
	}

    public HealthMonitorException(String domain, int errorCode, String messageDescription) {
        super(messageDescription);
        this.domain = domain;
        this.errorCode = errorCode;
    }

	/**
	 * @return Domain of the exception
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * @return Code of the exception
	 */
	public int getErrorCode() {
		return errorCode;
	}
}
