// Stand-in for the REST framework that ApiAccessor calls: plain JDK HTTP and Gson do the work.
package io.mitenix.alexandria.exceptions;

public class Forbidden extends AlexandriaException {
	public Forbidden(String message) {
		super(message);
	}
}
