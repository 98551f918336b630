/*
 * Serializable log entry holding a timestamp, a level, a source class and method, and a message.
 * Each setter returns the same instance so calls chain, and every field stays null until it is
 * set.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Log implements Serializable {
	private Instant ts;
	private String level;
	private String sourceClass;
	private String sourceMethod;
	private String message;

	public Instant ts() {
		return ts;
	}

	public String level() {
		return level;
	}

	public String sourceClass() {
		return sourceClass;
	}

	public String sourceMethod() {
		return sourceMethod;
	}

	public String message() {
		return message;
	}

	/**
	 * Chaining fills one object in one expression, e.g. new Log().level(l).message(m).
	 */
	public Log ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public Log level(String level) {
		this.level = level;
		return this;
	}

	public Log sourceClass(String sourceClass) {
		this.sourceClass = sourceClass;
		return this;
	}

	public Log sourceMethod(String sourceMethod) {
		this.sourceMethod = sourceMethod;
		return this;
	}

	public Log message(String message) {
		this.message = message;
		return this;
	}
}
