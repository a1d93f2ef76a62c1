/*
 * One adapter implements many callback interfaces: kind selects the behaviour and delegate holds
 * the object that behaviour acts on. Each interface method casts delegate to the type its
 * behaviour needs, so a kind paired with the wrong delegate fails with ClassCastException only
 * when that method is called. accept, dispatch, process and onMethodCall switch on kind, while
 * matches, create, onReply and scaleTime ignore it. Two constructors set the kind themselves: one
 * to 18, the other to 17 with the LoadError as delegate.
 */
package app.platform;

import keyboard.KeyHandler;

import message.MethodCall;

import codec.Codec;

import media.Format;
import media.Listener;
import media.Metadata;
import media.Sink;
import media.Source;
import media.TrackGroup;

import tags.Tags;

import subtitle.Entry;
import subtitle.Parser;
import subtitle.Sample;

import util.Action;
import util.Consumer;
import util.ParsableByteArray;
import util.Util;

import matcher.ViewMatcher;

import result.Result;

import core.Counters;
import core.Holder;

import selection.SampleFactory;
import selection.ViewFilter;

import analytics.Frame;
import analytics.Owner;

import extractor.Context;

import messaging.Receiver;

import loading.LoadError;

import datasource.DataSpec;

import tracks.Builder;
import tracks.SampleQueue;
import tracks.TimeScaler;

import common.Clock;
import common.MethodCallHandler;
import common.Output;

import com.google.common.collect.ImmutableList;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import com.taivault.taivault.MainActivity;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class DelegatingListener implements ViewFilter, Consumer, SampleFactory, Action, ViewMatcher, Receiver, TimeScaler, MethodCallHandler {
    /**
     * Selects the branch in accept, dispatch, process and onMethodCall; a value with no case takes
     * that switch's default branch.
     */
    public final int kind;
    /**
     * Cast on every use to the type the current kind expects; because it is final, the pairing
     * with kind is fixed at construction.
     */
    public final Object delegate;

    @Override
    public final boolean matches(View view) {
        // The delegate must be a Class array; a view matches when it is an instance of any listed
        // class, subclasses included, and an empty array matches nothing.
        Class[] classes = (Class[]) this.delegate;
        for (int i = 0; i < classes.length; i++) {
            if (classes[i].isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 3:
                // Kind 3 turns a sample into an entry holding its start time plus the encoded
                // duration and items, and always records that entry in parser.samples.
                Parser parser = (Parser) this.delegate;
                Sample sample = (Sample) obj;
                long startTime = sample.startTime;
                ImmutableList immutableList = sample.items;
                Entry entry = new Entry(startTime, Codec.encode(sample.duration, immutableList));
                parser.samples.add(entry);
                long seekTime = parser.seekTime;
                // The entry is written only when seekTime equals -9223372036854775807L or the
                // sample ends at or after seekTime; for example, seekTime 1000 with endTime 900
                // leaves the entry stored but unwritten.
                if (seekTime == -9223372036854775807L || sample.endTime >= seekTime) {
                    parser.write(entry);
                    return;
                }
                return;
            default:
                ((ImmutableList.Builder) this.delegate).add((Sample) obj);
                return;
        }
    }

    @Override
    public final void dispatch(Object obj) {
        // obj is the receiver: kinds 8 to 13 treat it as a Listener and kinds 15 to 17 as a Frame,
        // while the default branch, reached by 14, 18 and any unlisted kind, only dereferences it.
        int i = this.kind;
        Object value = this.delegate;
        switch (i) {
            case 8:
                ((Listener) obj).onSinkChanged((Sink) value);
                return;
            case 9:
                ((Listener) obj).onSourceChanged((Source) value);
                return;
            case 10:
                ((Listener) obj).onTagsChanged((Tags) value);
                return;
            case 11:
                ((Listener) obj).onSinkChanged(((Holder) value).info.sink);
                return;
            case 12:
                ((Listener) obj).onMetadata((Metadata) value);
                return;
            case 13:
                ((Listener) obj).onListChanged((List) value);
                return;
            default:
                ((Frame) obj).getClass();
                return;
            case 15:
                ((Frame) obj).format = (Format) value;
                return;
            case 16:
                Counters counters = (Counters) value;
                Frame frame = (Frame) obj;
                // Counts accumulate across calls: a droppedTotal of 5 plus a report of 2 dropped
                // gives 7, and skipped totals add up the same way.
                frame.droppedTotal += counters.dropped;
                frame.skippedTotal += counters.skipped;
                return;
            case 17:
                LoadError error = (LoadError) value;
                Frame errorFrame = (Frame) obj;
                // Only the error code is copied; the frame keeps its earlier format and totals.
                errorFrame.errorCode = error.code;
                return;
        }
    }

    @Override
    public final ImmutableList create(int i, TrackGroup trackGroup, int[] iArr) {
        // One sample queue is built per track in the group, each given its index and the matching
        // entry of iArr, so iArr needs at least trackGroup.length entries; a group of length 0
        // yields an empty list.
        Builder builder = (Builder) this.delegate;
        ImmutableList.Builder listBuilder = ImmutableList.builder();
        for (int index = 0; index < trackGroup.length; index++) {
            listBuilder.add(new SampleQueue(i, trackGroup, index, builder, iArr[index]));
        }
        return listBuilder.build();
    }

    @Override
    public final void process(long j, ParsableByteArray parsableByteArray) {
        switch (this.kind) {
            // Kind 20 hands the data to Output.consume and every other kind hands it to
            // Output.consumeAll, both with the Context's outputs.
            case 20:
                Output.consume(j, parsableByteArray, ((Context) this.delegate).outputs);
                return;
            default:
                Output.consumeAll(j, parsableByteArray, ((Context) this.delegate).outputs);
                return;
        }
    }

    @Override
    public final void onReply(Object obj) {
        // The delegate is itself a DelegatingListener whose own delegate is the key handler
        // waiting for the answer.
        DelegatingListener delegatingListener = (DelegatingListener) this.delegate;
        boolean handled = false;
        // A null reply, or a JSON object without a readable boolean handled field, leaves handled
        // false, and the key handler is still completed in those cases.
        if (obj != null) {
            try {
                handled = ((JSONObject) obj).getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }
        ((KeyHandler) delegatingListener.delegate).complete(handled);
    }

    @Override
    public final long scaleTime(long time) {
        // Converts time to a sample index by multiplying by sampleRate before dividing by 1000000,
        // then bounds it with Util.clamp between 0 and totalSamples - 1; for example, 500000 at
        // sampleRate 48000 gives 24000 before bounding.
        Clock clock = (Clock) this.delegate;
        return Util.clamp((time * clock.sampleRate) / 1000000, 0L, clock.totalSamples - 1);
    }

    @Override
    public final void onMethodCall(MethodCall methodCall, Result result) {
        int i = this.kind;
        Object obj = this.delegate;
        switch (i) {
            // Kind 0 serves only setOrientation for the activity; any other method name is
            // answered with notImplemented.
            case 0:
                MainActivity mainActivity = (MainActivity) obj;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (!Intrinsics.areEqual(methodCall.method, "setOrientation")) {
                    result.notImplemented();
                    return;
                }
                Boolean landscape = methodCall.argument("landscape");
                Boolean fast = methodCall.argument("fast");
                // fast defaults to true when absent, so callers get the transition-suppressing
                // path unless they pass false.
                boolean fastPath = fast != null ? fast.booleanValue() : true;
                // Each step has its own try block, so a failure in one still lets the next step
                // and the orientation request run.
                if (fastPath) {
                    try {
                        mainActivity.overridePendingTransition(0, 0);
                    } catch (Exception ignored) {
                    }
                    try {
                        mainActivity.getResources().getConfiguration();
                    } catch (Exception ignored) {
                    }
                    try {
                        // On Android P and later the window attributes are switched to short-edge
                        // cutout layout and then applied back with setAttributes, because the
                        // change has no effect until they are set again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            Window window = mainActivity.getWindow();
                            WindowManager.LayoutParams attributes = mainActivity.getWindow().getAttributes();
                            ApiCompat.setShortEdgeCutoutMode(attributes);
                            window.setAttributes(attributes);
                        }
                    } catch (Exception ignored) {
                    }
                }
                int orientation;
                // A missing argument gives the user orientation.
                if (Intrinsics.areEqual(landscape, Boolean.TRUE)) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
                } else if (Intrinsics.areEqual(landscape, Boolean.FALSE)) {
                    orientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
                } else {
                    if (landscape != null) {
                        throw new NoWhenBranchMatchedException();
                    }
                    orientation = ActivityInfo.SCREEN_ORIENTATION_USER;
                }
                mainActivity.setRequestedOrientation(orientation);
                // The transition is suppressed again after the request, so fast calls suppress it
                // both before and after the orientation changes.
                if (fastPath) {
                    try {
                        mainActivity.overridePendingTransition(0, 0);
                    } catch (Exception ignored) {
                    }
                }
                // Success carries no value and is sent even when fast-path steps failed.
                result.success(null);
                return;
            default:
                // Every other kind serves only install for the InstallHandler.
                InstallHandler installHandler = (InstallHandler) obj;
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (!Intrinsics.areEqual(methodCall.method, "install")) {
                    result.notImplemented();
                    return;
                }
                Result pendingResult = installHandler.pendingResult;
                MainActivity activity = installHandler.activity;
                // Only one install may wait for permission at a time; while a result is parked,
                // new calls get a busy error instead of replacing it.
                if (pendingResult != null) {
                    result.error("busy", "正在等待安装授权，请返回应用后重试", null);
                    return;
                }
                try {
                    String path = methodCall.argument("path");
                    // A missing path throws into the catch below, so the caller sees
                    // install_failed with this message.
                    if (path == null) {
                        throw new IllegalArgumentException("安装包不存在，请重新下载");
                    }
                    // The path is resolved to its canonical form before checkFile sees it, so
                    // checks apply to the real location rather than one reached through dot
                    // segments or symbolic links.
                    File canonicalFile = new File(path).getCanonicalFile();
                    Intrinsics.checkNotNull(canonicalFile);
                    installHandler.checkFile(canonicalFile);
                    // Below Android O there is no per-app install permission to ask for, so
                    // installation goes ahead directly; on O and later it does so only when
                    // installs are already allowed.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || activity.getPackageManager().canRequestPackageInstalls()) {
                        installHandler.install(canonicalFile);
                        result.success(Boolean.TRUE);
                        return;
                    }
                    // Otherwise the result and file are parked and this call returns without
                    // answering; the parked result is what makes later calls busy until it is
                    // cleared.
                    installHandler.pendingResult = result;
                    installHandler.pendingFile = canonicalFile;
                    activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + activity.getPackageName())), 9173);
                    return;
                } catch (Exception e) {
                    // Clearing both fields here keeps a failure, including one after they were
                    // set, from leaving later calls stuck on busy.
                    installHandler.pendingResult = null;
                    installHandler.pendingFile = null;
                    String message = e.getMessage();
                    // A null exception message falls back to a fixed text, so the error always
                    // carries a message.
                    if (message == null) {
                        message = "无法打开系统安装器";
                    }
                    result.error("install_failed", message, null);
                    return;
                }
        }
    }

    /**
     * Pairs a kind with its delegate; nothing checks that the two match.
     */
    public DelegatingListener(int i, Object obj) {
        this.kind = i;
        this.delegate = obj;
    }

    /**
     * The owner is not kept; only kind and delegate are stored.
     */
    public DelegatingListener(Owner owner, Object obj, int i) {
        this.kind = i;
        this.delegate = obj;
    }

    public DelegatingListener(Owner owner, Object obj, long j) {
        // Kind 18 has no case in dispatch, so such listeners take its default branch.
        this.kind = 18;
        this.delegate = obj;
    }

    public DelegatingListener(Owner owner, DataSpec dataSpec, LoadError loadError, IOException exception, boolean flag) {
        // Kind 17 keeps only the LoadError, whose code dispatch later copies into a frame.
        this.kind = 17;
        this.delegate = loadError;
    }
}
