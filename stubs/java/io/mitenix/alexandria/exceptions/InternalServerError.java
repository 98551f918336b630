// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.exceptions;

public class InternalServerError extends AlexandriaException {
	public InternalServerError(String message) {
		super(message);
	}
}
