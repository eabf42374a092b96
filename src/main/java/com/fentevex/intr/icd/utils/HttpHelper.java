package com.fentevex.intr.icd.utils;

import com.telterex.logs.Logs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Plain HTTP calls to the app's server. Each returns the response body, or null when the server
 * cannot be reached or answers with an error status.
 */
public final class HttpHelper {

	private static final int TIMEOUT_MS = 15000;

	private HttpHelper() {
	}

	/**
	 * @param url -- address to get.
	 * @return the response body, or null.
	 */
	public static String getData(final String url) {
		Logs.d("GET " + url);
		HttpURLConnection connection = null;
		try {
			connection = open(url);
			return readBody(connection);
		} catch (final IOException e) {
			Logs.e("GET failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Posts the pairs form-encoded (name=value joined by &amp;; a null value sends the name
	 * alone).
	 * @return the response body, or null.
	 */
	public static String postData(final String url, final List<NameValuePair> nameValuePairs) {
		Logs.d("POST " + url);
		HttpURLConnection connection = null;
		try {
			final StringBuilder form = new StringBuilder();
			for (final NameValuePair pair : nameValuePairs) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				if (pair.getValue() != null) {
					form.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			final byte[] body = form.toString().getBytes("UTF-8");
			connection = open(url);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			final OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			return readBody(connection);
		} catch (final IOException e) {
			Logs.e("POST failed: " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static HttpURLConnection open(final String url) throws IOException {
		final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT_MS);
		connection.setReadTimeout(TIMEOUT_MS);
		return connection;
	}

	private static String readBody(final HttpURLConnection connection) throws IOException {
		final int status = connection.getResponseCode();
		if (status < 200 || status >= 300) {
			Logs.e("Server answered " + status);
			return null;
		}
		final InputStream in = connection.getInputStream();
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, read);
		}
		in.close();
		return bytes.toString("UTF-8");
	}
}
