/*
 * Callback interface that receives a MethodCall and the Result used to answer it.
 */
package common;

import message.MethodCall;

import result.Result;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, Result result);
}
