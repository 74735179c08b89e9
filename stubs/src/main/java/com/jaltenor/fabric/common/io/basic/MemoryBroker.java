// Stand-in for the platform's common library (com.jaltenor.fabric.common), which can't be had here:
// an in-memory broker that keeps every message under its topic and logs it as JSON.
package com.jaltenor.fabric.common.io.basic;

import com.google.gson.Gson;
import com.jaltenor.fabric.common.Log;
import com.jaltenor.fabric.common.io.IoSession;
import com.jaltenor.fabric.common.io.basic.pubsub.PubSubDefaults;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MemoryBroker {
    private static final Log log = Log.a(MemoryBroker.class);
    private static final Map<String, List<Object>> TOPICS = new ConcurrentHashMap<>();

    private MemoryBroker() {
    }

    /**
     * A copy of what was sent to the topic so far, oldest first.
     */
    public static List<Object> sent(String topic) {
        List<Object> messages = TOPICS.getOrDefault(topic, List.of());
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    static IoSession session() {
        return new IoSession() {
            @Override
            public Publisher publisher(Map<String, Object> params) {
                return (message, sendParams) -> {
                    String topic = String.valueOf(sendParams.get(PubSubDefaults.TOPIC.getName()));
                    List<Object> messages = TOPICS.computeIfAbsent(topic, t -> new ArrayList<>());
                    synchronized (messages) {
                        messages.add(message);
                    }
                    log.info(topic + ": " + new Gson().toJson(message));
                };
            }

            @Override
            public void close() {
            }
        };
    }
}
