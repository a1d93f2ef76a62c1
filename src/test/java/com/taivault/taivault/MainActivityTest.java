/*
 * Robolectric tests that drive a set-up MainActivity through MethodChannel.invoke, as calls from
 * the UI side arrive, and check the Result answers collected in answers along with activity,
 * window and shadow state. They cover orientation changes and the install flow. The install cases
 * are waiting for the permission, refusing a second call while waiting, failing when the
 * permission is refused, and installing at once when it is granted.
 */
package com.taivault.taivault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import common.MethodChannel;
import message.MethodCall;
import result.Result;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public final class MainActivityTest {
    /**
     * Set up for each test; its onCreate registers the channel handlers that call() reaches.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final List<Object> answers = new ArrayList<>();
    /**
     * Records each answer in order: success values as they are, errors as "code: message", and
     * notImplemented as that word.
     */
    private final Result result = new Result() {
        public void success(Object value) { answers.add(value); }
        public void error(String code, String message, Object details) { answers.add(code + ": " + message); }
        public void notImplemented() { answers.add("notImplemented"); }
    };

    /**
     * Arguments must come in key, value pairs; each pair becomes one entry of the arguments map.
     */
    private void call(String channel, String method, Object... arguments) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < arguments.length; i += 2) {
            map.put((String) arguments[i], arguments[i + 1]);
        }
        MethodChannel.invoke(channel, new MethodCall(method, map), result);
    }

    private String apk() throws Exception {
        // An empty temporary file in the cache directory is enough to pass checkFile; installing
        // it writes zero bytes into the session.
        File file = File.createTempFile("app", ".apk", activity.getCacheDir());
        return file.getPath();
    }

    private void grantInstalls(boolean granted) {
        // Sets what canRequestPackageInstalls returns; the tests that never grant the permission
        // expect it to start off.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(granted);
    }

    // The committed session reports its status to MainActivity.
    private void assertInstalled() {
        Intent status = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), status.getComponent().getClassName());
    }

    @Test
    public void setOrientationRequestsTheOrientation() {
        call("orientation", "setOrientation", "landscape", true);
        // landscape true gives requested orientation 11 and the short-edges cutout mode; landscape
        // false gives 12, and a call with null arguments gives 2.
        assertEquals(11, activity.getRequestedOrientation());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES,
                activity.getWindow().getAttributes().layoutInDisplayCutoutMode);
        call("orientation", "setOrientation", "landscape", false);
        assertEquals(12, activity.getRequestedOrientation());
        MethodChannel.invoke("orientation", new MethodCall("setOrientation", null), result);
        assertEquals(2, activity.getRequestedOrientation());
        call("orientation", "rotate");
        // Each handled setOrientation succeeds with null; the unknown rotate method gets
        // notImplemented.
        assertEquals(Arrays.asList(null, null, null, "notImplemented"), answers);

        // Creating a second activity registers its handlers again under the same channel names,
        // replacing the first activity's, so the next call reaches slow.
        MainActivity slow = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With fast false, the orientation still becomes 11, but the cutout mode stays default,
        // unlike the first call, which had no fast key.
        call("orientation", "setOrientation", "landscape", true, "fast", false);
        assertEquals(11, slow.getRequestedOrientation());
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT,
                slow.getWindow().getAttributes().layoutInDisplayCutoutMode);
    }

    @Test
    public void installWaitsForThePermission() throws Exception {
        // Without the permission, install opens the unknown-sources settings screen for this
        // package with request code 9173 and leaves the call unanswered.
        call("install", "install", "path", apk());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.intent.getAction());
        assertEquals("package:com.taivault.taivault", settings.intent.getDataString());
        assertEquals(9173, settings.requestCode);
        assertTrue(answers.isEmpty());

        // A second install call while the first is waiting is refused at once with a busy error.
        call("install", "install", "path", apk());
        assertEquals(Arrays.asList("busy: 正在等待安装授权，请返回应用后重试"), answers);

        grantInstalls(true);
        // Granting the permission and returning from the settings screen runs onActivityResult,
        // which answers the waiting call with true and commits the session.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("busy: 正在等待安装授权，请返回应用后重试", true), answers);
        assertInstalled();
    }

    @Test
    public void installFailsWhenThePermissionIsRefused() throws Exception {
        call("install", "install", "path", apk());
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // Returning without the permission answers the waiting call with install_failed.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        // With no call waiting, a returning settings screen answers nothing.
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);

        assertEquals(Arrays.asList("install_failed: 未获得安装权限"), answers);
    }

    @Test
    public void installRunsAtOnceWithThePermission() throws Exception {
        grantInstalls(true);
        // A missing file and a call with no path both get install_failed with checkFile's
        // missing-package message.
        call("install", "install", "path", new File(activity.getCacheDir(), "missing.apk").getPath());
        call("install", "install");
        // An existing file installs at once, with no settings screen, and is answered with true.
        call("install", "install", "path", apk());

        assertEquals(Arrays.asList("install_failed: 安装包不存在，请重新下载",
                "install_failed: 安装包不存在，请重新下载", true), answers);
        assertInstalled();
    }
}
