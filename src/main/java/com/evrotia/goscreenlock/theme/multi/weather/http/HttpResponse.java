package com.evrotia.goscreenlock.theme.multi.weather.http;

/**
 * Status: 0 empty answer, 1 ok, 3 network error, 6 timeout, anything else a server error.
 */
public class HttpResponse {

	public static final int EMPTY = 0;
	public static final int OK = 1;
	public static final int SERVER_ERROR = 2;
	public static final int NETWORK_ERROR = 3;
	public static final int TIMEOUT = 6;

	private int status;
	private String body;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}
}
