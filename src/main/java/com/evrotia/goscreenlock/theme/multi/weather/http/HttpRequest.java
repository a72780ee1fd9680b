package com.evrotia.goscreenlock.theme.multi.weather.http;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * A GET request to the weather server. The system property weather.guide.origin, when set,
 * replaces the server's origin, so that runs and tests use a server on this machine.
 */
public class HttpRequest {

	public static final String ORIGIN = "http://weather-guide.example";
	public static final String ORIGIN_PROPERTY = "weather.guide.origin";

	private final StringBuilder url;
	private boolean hasParams;

	public HttpRequest(String url) {
		String origin = System.getProperty(ORIGIN_PROPERTY);
		if (origin != null && url.startsWith(ORIGIN)) {
			url = origin + url.substring(ORIGIN.length());
		}
		this.url = new StringBuilder(url);
	}

	public void addParam(String name, String value) {
		try {
			url.append(hasParams ? '&' : '?').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
			hasParams = true;
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Adds what every request carries: the language the answers are wanted in and the asking app.
	 */
	public void addCommonParams(Context context, String language) {
		addParam("lang", language);
		addParam("pkg", context.getPackageName());
	}

	/**
	 * Runs the request on the calling thread and puts the status and body into the response.
	 */
	public void execute(HttpResponse response) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url.toString()).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_NO_CONTENT) {
				response.setStatus(HttpResponse.SERVER_ERROR);
				return;
			}
			String body = code == HttpURLConnection.HTTP_OK ? read(connection.getInputStream()) : "";
			response.setBody(body);
			response.setStatus(body.length() > 0 ? HttpResponse.OK : HttpResponse.EMPTY);
		} catch (SocketTimeoutException e) {
			response.setStatus(HttpResponse.TIMEOUT);
		} catch (IOException e) {
			response.setStatus(HttpResponse.NETWORK_ERROR);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
