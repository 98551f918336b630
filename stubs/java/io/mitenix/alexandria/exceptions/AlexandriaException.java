// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.exceptions;

/**
 * A request that did not go through: refused by the server, failed on it, or never reached it.
 */
public class AlexandriaException extends Exception {
	public AlexandriaException(String message) {
		super(message);
	}

	public String message() {
		return getMessage();
	}
}
