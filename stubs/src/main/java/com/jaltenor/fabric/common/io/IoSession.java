// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// a session on a message broker.
package com.jaltenor.fabric.common.io;

import java.util.Map;

public interface IoSession extends AutoCloseable {

    Publisher publisher(Map<String, Object> params) throws Exception;

    interface Publisher {
        /**
         * The params name the topic the message goes to.
         */
        void send(Object message, Map<String, Object> params) throws Exception;
    }
}
