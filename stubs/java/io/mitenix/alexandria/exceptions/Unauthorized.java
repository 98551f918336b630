// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.exceptions;

public class Unauthorized extends AlexandriaException {
	public Unauthorized(String message) {
		super(message);
	}
}
