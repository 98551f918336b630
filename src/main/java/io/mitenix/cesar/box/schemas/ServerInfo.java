/*
 * Describes one server as a mutable, serializable record. Each property has a no-argument reader
 * named after it and a same-named one-argument writer that stores the value and returns this, so
 * values can be set in one chain such as new ServerInfo().id(x).cores(4). Connection details sit
 * in the nested RemoteConnection, which follows the same pattern and is attached through
 * remoteConnection(...).
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;

@SuppressWarnings("unused")
public class ServerInfo implements Serializable {
    private String id;
    private String alias;
    /**
     * Boxed, so it starts false, but active(null) stores null, and a caller unboxing active()
     * would then get a NullPointerException.
     */
    private Boolean active = false;
    private String ip;
    private String architecture;
    private String os;
    private String jvm;
    private int cores = 0;
    private double memorySize = 0;
    /**
     * Also boxed: it starts at 0L yet may be set to null through diskSize(Long).
     */
    private Long diskSize = 0L;
    /**
     * Null until set; it must be Serializable for a ServerInfo to serialize, which
     * RemoteConnection is.
     */
    private RemoteConnection remoteConnection;

    public String id() {
        return id;
    }

    public String alias() {
        return alias;
    }

    public Boolean active() {
        return active;
    }

    public String ip() {
        return ip;
    }

    public String architecture() {
        return architecture;
    }

    public String os() {
        return os;
    }

    public String jvm() {
        return jvm;
    }

    public int cores() {
        return cores;
    }

    public double memorySize() {
        return memorySize;
    }

    public Long diskSize() {
        return diskSize;
    }

    public RemoteConnection remoteConnection() {
        return remoteConnection;
    }

    public ServerInfo id(String id) {
        this.id = id;
        return this;
    }

    public ServerInfo alias(String alias) {
        this.alias = alias;
        return this;
    }

    public ServerInfo active(Boolean active) {
        this.active = active;
        return this;
    }

    public ServerInfo ip(String ip) {
        this.ip = ip;
        return this;
    }

    public ServerInfo architecture(String architecture) {
        this.architecture = architecture;
        return this;
    }

    public ServerInfo os(String os) {
        this.os = os;
        return this;
    }

    public ServerInfo jvm(String jvm) {
        this.jvm = jvm;
        return this;
    }

    public ServerInfo cores(int cores) {
        this.cores = cores;
        return this;
    }

    public ServerInfo memorySize(double memorySize) {
        this.memorySize = memorySize;
        return this;
    }

    public ServerInfo diskSize(Long diskSize) {
        this.diskSize = diskSize;
        return this;
    }

    public ServerInfo remoteConnection(RemoteConnection remoteConnection) {
        this.remoteConnection = remoteConnection;
        return this;
    }

    /**
     * Static nested, so a RemoteConnection holds no reference to an outer ServerInfo and can be
     * built and serialized on its own; port stays 0 until set.
     */
    public static class RemoteConnection implements Serializable {
        private String url;
        private int port = 0;
        private String user;

        public String url() {
            return url;
        }

        public int port() {
            return port;
        }

        public String user() {
            return user;
        }

        public RemoteConnection url(String url) {
            this.url = url;
            return this;
        }

        public RemoteConnection port(int port) {
            this.port = port;
            return this;
        }

        public RemoteConnection user(String user) {
            this.user = user;
            return this;
        }
    }
}
