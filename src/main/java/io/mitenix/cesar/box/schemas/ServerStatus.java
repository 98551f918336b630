/*
 * Captures one sample of a server's state: when it was taken, when the machine booted, the server
 * id, four resource readings as doubles and three counts. Readers and writers share each field's
 * name, and writers return this so a sample can be filled in one chain; the two Instants and the
 * id stay null until set.
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

@SuppressWarnings("unused")
public class ServerStatus implements Serializable {
    /**
     * The two Instants are independent values; nothing here checks that bootTime precedes ts.
     */
    private Instant ts;
    private Instant bootTime;
    private String id;
    /**
     * Readings are primitives defaulting to 0, so an unset reading cannot be told apart from a
     * measured 0.
     */
    private double memory = 0;
    private double hdd = 0;
    private double cpu = 0;
    private double temperature = 0;
    /**
     * Counts are int, and the writers store any int given, including negatives.
     */
    private int processes = 0;
    private int inboundConnections = 0;
    private int outboundConnections = 0;

    public Instant ts() {
        return ts;
    }

    public Instant bootTime() {
        return bootTime;
    }

    public String id() {
        return id;
    }

    public double memory() {
        return memory;
    }

    public double hdd() {
        return hdd;
    }

    public double cpu() {
        return cpu;
    }

    public double temperature() {
        return temperature;
    }

    public int processes() {
        return processes;
    }

    public int inboundConnections() {
        return inboundConnections;
    }

    public int outboundConnections() {
        return outboundConnections;
    }

    public ServerStatus ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public ServerStatus bootTime(Instant bootTime) {
        this.bootTime = bootTime;
        return this;
    }

    public ServerStatus id(String id) {
        this.id = id;
        return this;
    }

    public ServerStatus memory(double memory) {
        this.memory = memory;
        return this;
    }

    public ServerStatus hdd(double hdd) {
        this.hdd = hdd;
        return this;
    }

    public ServerStatus cpu(double cpu) {
        this.cpu = cpu;
        return this;
    }

    public ServerStatus temperature(double temperature) {
        this.temperature = temperature;
        return this;
    }

    public ServerStatus processes(int processes) {
        this.processes = processes;
        return this;
    }

    public ServerStatus inboundConnections(int inboundConnections) {
        this.inboundConnections = inboundConnections;
        return this;
    }

    public ServerStatus outboundConnections(int outboundConnections) {
        this.outboundConnections = outboundConnections;
        return this;
    }

}
