// Stand-in for the engine side of the method channels, which can't be had here: it keeps each
// handler under its channel name and delivers calls from the UI side to it.
package common;

import message.MethodCall;

import result.Result;

import java.util.HashMap;
import java.util.Map;

public final class MethodChannel {
    private static final Map<String, MethodCallHandler> handlers = new HashMap<>();
    public final String name;

    public MethodChannel(String name) {
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        handlers.put(name, handler);
    }

    public static void invoke(String name, MethodCall call, Result result) {
        handlers.get(name).onMethodCall(call, result);
    }
}
