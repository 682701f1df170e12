// Stand-in for io.flutter.plugin.common.MethodCall (Flutter): a method name and its arguments.
package io.flutter.plugin.common;

import java.util.Map;

public class MethodCall {

    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        if (arguments == null) {
            return null;
        }
        // Flutter also reads keys from a JSONObject argument; here any argument that is not a Map
        // throws ClassCastException.
        return (T) ((Map<?, ?>) arguments).get(key);
    }
}
