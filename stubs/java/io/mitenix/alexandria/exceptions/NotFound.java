// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.exceptions;

public class NotFound extends AlexandriaException {
	public NotFound(String message) {
		super(message);
	}
}
