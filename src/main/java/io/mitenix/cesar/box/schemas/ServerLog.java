/*
 * Holds one log entry for serialization: a timestamp, a level and message as free text, the class
 * and method it came from, and a stack trace as a single string. Each field has a same-named
 * reader and a writer that returns this for chaining; all fields start null.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

@SuppressWarnings("unused")
public class ServerLog implements Serializable {
    /**
     * Instant is Serializable, so the timestamp travels with the record without conversion.
     */
    private Instant ts;
    private String level;
    private String message;
    private String sourceClass;
    private String sourceMethod;
    private String stackTrace;

    public Instant ts() {
        return ts;
    }

    public String level() {
        return level;
    }

    public String message() {
        return message;
    }

    public String sourceClass() {
        return sourceClass;
    }

    public String sourceMethod() {
        return sourceMethod;
    }

    public String stackTrace() {
        return stackTrace;
    }

    public ServerLog ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public ServerLog level(String level) {
        this.level = level;
        return this;
    }

    public ServerLog message(String message) {
        this.message = message;
        return this;
    }

    public ServerLog sourceClass(String sourceClass) {
        this.sourceClass = sourceClass;
        return this;
    }

    public ServerLog sourceMethod(String sourceMethod) {
        this.sourceMethod = sourceMethod;
        return this;
    }

    public ServerLog stackTrace(String stackTrace) {
        this.stackTrace = stackTrace;
        return this;
    }
}
