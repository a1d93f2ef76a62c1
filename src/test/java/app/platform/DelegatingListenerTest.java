/*
 * Robolectric tests that pin down what DelegatingListener does for each int passed first to its
 * constructor. The cases cover recording and writing subtitle samples, forwarding wrapped values
 * to a Listener or a Frame, and building sample queues. They also cover handing SEI payloads to
 * outputs, scaling times to sample positions, matching views by class, and completing a key
 * handler from a JSON reply. Each test wraps a plain value and checks the effects, mostly through
 * the shared got list.
 */
package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import analytics.Frame;
import codec.Codec;
import com.google.common.collect.ImmutableList;
import common.Clock;
import common.Output;
import core.Counters;
import core.Holder;
import datasource.DataSpec;
import extractor.Context;
import keyboard.KeyHandler;
import loading.LoadError;
import media.Format;
import media.Listener;
import media.Metadata;
import media.Sink;
import media.Source;
import media.TrackGroup;
import subtitle.Entry;
import subtitle.Parser;
import subtitle.Sample;
import tags.Tags;
import tracks.Builder;
import tracks.SampleQueue;
import util.ParsableByteArray;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class DelegatingListenerTest {
    /**
     * Collects what the callbacks under test receive, in order, for comparison with the expected
     * list.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Builds a sample holding one item, so endTime is startTime + duration, for example 100 + 50 =
     * 150.
     */
    private Sample sample(long startTime, long duration) {
        ImmutableList.Builder items = ImmutableList.builder();
        items.add("line");
        return new Sample(items.build(), startTime, duration);
    }

    @Test
    public void samplesAreRecordedAndWrittenFromSeekTime() {
        // The output records only each written sample's time, so got shows which samples were
        // written.
        Parser parser = new Parser((time, data) -> got.add(time));
        DelegatingListener listener = new DelegatingListener(3, parser);
        Sample first = sample(100, 50);
        // With seekTime unset, this first sample is both recorded in samples and written.
        listener.accept(first);
        // After seekTime becomes 200, the sample ending at 150 is recorded but not written, while
        // the one spanning 180 to 210 is written, as the size 3 and got [100, 180] assertions
        // show.
        parser.seekTime = 200;
        listener.accept(sample(100, 50));
        listener.accept(sample(180, 30));

        assertEquals(3, parser.samples.size());
        Entry entry = (Entry) parser.samples.get(0);
        assertEquals(100, entry.time);
        // The recorded entry keeps the start time, and its data is the sample's duration and items
        // as Codec.encode lays them out.
        assertArrayEquals(Codec.encode(50, first.items), entry.data);
        assertEquals(Arrays.asList(100L, 180L), got);

        ImmutableList.Builder builder = ImmutableList.builder();
        // With 4 and an ImmutableList.Builder, the sample object itself is added unchanged.
        new DelegatingListener(4, builder).accept(first);
        assertSame(first, builder.build().get(0));
    }

    @Test
    public void listenerGetsTheWrappedValue() {
        Listener listener = new Listener() {
            public void onSinkChanged(Sink sink) { got.add("sink"); got.add(sink); }
            public void onSourceChanged(Source source) { got.add("source"); got.add(source); }
            public void onTagsChanged(Tags tags) { got.add("tags"); got.add(tags); }
            public void onMetadata(Metadata metadata) { got.add("metadata"); got.add(metadata); }
            public void onListChanged(List list) { got.add("list"); got.add(list); }
        };
        Sink sink = new Sink();
        Source source = new Source();
        Tags tags = new Tags();
        Sink heldSink = new Sink();
        Metadata metadata = new Metadata();
        List list = Arrays.asList(1);
        // Values 8 to 13 each call the Listener method matching the wrapped value; the Holder is
        // unwrapped to its Info's sink, so onSinkChanged receives heldSink, not the Holder.
        new DelegatingListener(8, sink).dispatch(listener);
        new DelegatingListener(9, source).dispatch(listener);
        new DelegatingListener(10, tags).dispatch(listener);
        new DelegatingListener(11, new Holder(new Holder.Info(heldSink))).dispatch(listener);
        new DelegatingListener(12, metadata).dispatch(listener);
        new DelegatingListener(13, list).dispatch(listener);

        assertEquals(Arrays.asList("sink", sink, "source", source, "tags", tags, "sink", heldSink,
                "metadata", metadata, "list", list), got);
    }

    @Test
    public void frameGetsFormatTotalsAndErrorCode() {
        Frame frame = new Frame();
        Format format = new Format();
        // Counters dispatched twice add up rather than overwrite: dropped 2 + 2 = 4 and skipped 3
        // + 3 = 6.
        new DelegatingListener(15, format).dispatch(frame);
        DelegatingListener counts = new DelegatingListener(16, new Counters(2, 3));
        counts.dispatch(frame);
        counts.dispatch(frame);
        // The five-argument form copies the LoadError code into errorCode.
        new DelegatingListener(null, new DataSpec(), new LoadError(404), null, false).dispatch(frame);

        assertSame(format, frame.format);
        assertEquals(4, frame.droppedTotal);
        assertEquals(6, frame.skippedTotal);
        assertEquals(404, frame.errorCode);
        // With 14 and a null target, dispatch throws NullPointerException.
        assertThrows(NullPointerException.class, () -> new DelegatingListener(14, null).dispatch(null));
    }

    @Test
    public void createMakesOneQueuePerTrack() {
        Builder builder = new Builder();
        TrackGroup group = new TrackGroup(new Format(), new Format());
        // Gives one SampleQueue per format in the group. The second queue gets track index 1, the
        // second support value (5), and the renderer index and builder passed in.
        ImmutableList queues = new DelegatingListener(0, builder).create(2, group, new int[]{4, 5});

        assertEquals(2, queues.size());
        SampleQueue second = (SampleQueue) queues.get(1);
        assertEquals(2, second.rendererIndex);
        assertSame(group, second.group);
        assertEquals(1, second.trackIndex);
        assertSame(builder, second.builder);
        assertEquals(5, second.support);
    }

    @Test
    public void processHandsPayloadsToEveryOutput() {
        Output output = (time, data) -> got.add(time + ":" + Arrays.toString(data));
        Context context = new Context(new Output[]{output, output});
        // A type-4 payload, a skipped payload of type 256 (0xFF, 1), another type-4 payload and
        // the trailing bits.
        byte[] sei = {4, 2, 10, 11, (byte) 0xFF, 1, 1, 12, 4, 1, 13, (byte) 0x80};
        // With 20, the expected output is exactly what Output.consume gives for these bytes: each
        // type-4 payload reaches both outputs in turn, and the type-256 payload is skipped.
        new DelegatingListener(20, context).process(7, new ParsableByteArray(sei, sei.length));

        assertEquals(Arrays.asList("7:[10, 11]", "7:[10, 11]", "7:[13]", "7:[13]"), got);

        got.clear();
        ParsableByteArray data = new ParsableByteArray(new byte[]{1, 2, 3}, 3);
        data.position = 1;
        // With 21, everything from position 1 to the limit goes to every output, as
        // Output.consumeAll sends it, giving [2, 3] twice.
        new DelegatingListener(21, context).process(8, data);
        assertEquals(Arrays.asList("8:[2, 3]", "8:[2, 3]"), got);
    }

    @Test
    public void scaleTimeClampsToTheSamples() {
        // 44100 samples at 44100 per second span exactly one second.
        DelegatingListener listener = new DelegatingListener(0, new Clock(44100, 44100));

        // The expected values are timeUs * 44100 / 1,000,000, kept within 0 to totalSamples - 1:
        // 500000 gives 22050, 2000000 would give 88200 but gives 44099, and -500000 gives 0.
        assertEquals(22050, listener.scaleTime(500000));
        assertEquals(44099, listener.scaleTime(2000000));
        assertEquals(0, listener.scaleTime(-500000));
    }

    @Test
    public void matchesListedClasses() {
        android.content.Context context = RuntimeEnvironment.getApplication();

        // A view matches when it is an instance of a listed class; an empty array matches nothing.
        assertTrue(new DelegatingListener(0, new Class[]{TextView.class}).matches(new TextView(context)));
        assertFalse(new DelegatingListener(0, new Class[]{TextView.class}).matches(new View(context)));
        assertFalse(new DelegatingListener(0, new Class[0]).matches(new View(context)));
    }

    @Test
    public void replyCompletesTheKeyHandler() throws Exception {
        KeyHandler handler = got::add;
        // The KeyHandler is wrapped twice: the inner listener holds the handler, and the outer one
        // receives the replies.
        DelegatingListener listener = new DelegatingListener(0, new DelegatingListener(0, handler));
        // Only a reply whose handled field is true completes with true; a null reply, or one
        // without the field, completes with false, and each reply completes the handler once.
        listener.onReply(new JSONObject("{\"handled\":true}"));
        listener.onReply(null);
        listener.onReply(new JSONObject());

        assertEquals(Arrays.asList(true, false, false), got);
    }
}
