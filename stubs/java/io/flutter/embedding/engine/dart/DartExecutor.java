// Stand-in for io.flutter.embedding.engine.dart.DartExecutor, the messenger between Dart and the
// host. It keeps the handlers set on each channel name: send() delivers a call to the method
// handler as the Dart side would, and each stream handler is listened to at once, with a sink
// that keeps the events sent on that channel (events()).
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor {

    private final Map<String, MethodChannel.MethodCallHandler> methodHandlers = new HashMap<>();
    private final Map<String, List<Object>> events = new HashMap<>();

    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        methodHandlers.put(channel, handler);
    }

    public void setStreamHandler(String channel, EventChannel.StreamHandler handler) {
        if (!events.containsKey(channel)) {
            events.put(channel, new ArrayList<>());
        }
        final List<Object> received = events.get(channel);
        handler.onListen(null, received::add);
    }

    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        methodHandlers.get(channel).onMethodCall(call, result);
    }

    public List<Object> events(String channel) {
        return events.get(channel);
    }
}
