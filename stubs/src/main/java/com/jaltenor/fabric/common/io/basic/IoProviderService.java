// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// opens sessions; both broker:memory and pubsub:// are served by the in-memory MemoryBroker.
package com.jaltenor.fabric.common.io.basic;

import com.jaltenor.fabric.common.io.IoSession;

import java.util.Map;

public class IoProviderService {
    private static final IoProviderService INSTANCE = new IoProviderService();

    public static IoProviderService instance() {
        return INSTANCE;
    }

    public IoSession createSession(String uri, Map<String, Object> params) {
        if (uri.startsWith("broker:memory") || uri.startsWith("pubsub://")) {
            return MemoryBroker.session();
        }
        throw new IllegalArgumentException("No provider for " + uri);
    }
}
