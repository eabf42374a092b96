/*
 * Stand-in for org.apache.http.NameValuePair as repackaged under "original.apache.http", which no
 * Maven registry serves. Only the members the app calls.
 */
package original.apache.http;

/** A name and its value, one field of a form post. */
public interface NameValuePair {

	String getName();

	/** May be null. */
	String getValue();
}
