/*
 * Checked exception carrying only a message; callers must catch or declare it.
 */
package io.mitenix.legiodeployer;

public class MitenixException extends Exception {

	public MitenixException(String message) {
		super(message);
	}

}
