/*
 * Stand-in for org.apache.http.message.BasicNameValuePair as repackaged under
 * "original.apache.http", which no Maven registry serves. Only the members the app calls.
 */
package original.apache.http.message;

import original.apache.http.NameValuePair;

/** Holds a name and a (possibly null) value. */
public class BasicNameValuePair implements NameValuePair {

	private final String name;
	private final String value;

	public BasicNameValuePair(final String name, final String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}
}
