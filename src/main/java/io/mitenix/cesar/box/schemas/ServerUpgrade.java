/*
 * Records that a server, identified by id, reached a version at instant ts; all three fields start
 * null and each writer returns this, so a record can be built in one chain as new
 * ServerUpgrade().ts(t).id(i).version(v).
 */
package io.mitenix.cesar.box.schemas;

import java.io.Serializable;
import java.time.Instant;

@SuppressWarnings("unused")
public class ServerUpgrade implements Serializable {
    private Instant ts;
    private String id;
    private String version;

    public Instant ts() {
        return ts;
    }

    public String id() {
        return id;
    }

    public String version() {
        return version;
    }

    public ServerUpgrade ts(Instant ts) {
        this.ts = ts;
        return this;
    }

    public ServerUpgrade id(String id) {
        this.id = id;
        return this;
    }

    public ServerUpgrade version(String version) {
        this.version = version;
        return this;
    }
}
