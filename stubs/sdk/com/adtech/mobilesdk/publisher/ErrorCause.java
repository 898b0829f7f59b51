// Stand-in for the unavailable Adtech SDK: the reason an ad was not shown.
package com.adtech.mobilesdk.publisher;

public class ErrorCause {
	private final String message;

	public ErrorCause(String message) {
		this.message = message;
	}

	@Override
	public String toString() {
		return message;
	}
}
