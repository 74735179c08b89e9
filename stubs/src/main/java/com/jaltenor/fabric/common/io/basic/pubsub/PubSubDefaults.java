// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// the names of the pubsub send parameters.
package com.jaltenor.fabric.common.io.basic.pubsub;

public enum PubSubDefaults {
    TOPIC("topic");

    private final String name;

    PubSubDefaults(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
