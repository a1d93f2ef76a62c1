/*
 * Robolectric tests for small platform helpers. One checks a byte formatter that prints two
 * lowercase hex digits. The others check ApiCompat and ApiHelpers methods that create or configure
 * a task description, the window cutout mode, the sRGB color space, an audio focus request, a
 * language range, autofill importance and an image decoder's allocator. Each assertion reads the
 * platform object back to check the helper's effect.
 */
package app.platform;

import static org.junit.Assert.assertEquals;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.media.AudioManager;
import android.view.View;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public final class ApiHelpersTest {
    @Test
    public void hexByteFormatterGivesTwoLowercaseDigits() {
        // The byte -1 is 0xFF and prints as ff, and 10 is padded to 0a, so the output is unsigned
        // and two digits long.
        assertEquals("ff", new HexByteFormatter().format((byte) -1));
        assertEquals("0a", new HexByteFormatter().format((byte) 10));
    }

    @Test
    public void helpersSetUpPlatformObjects() throws Exception {
        ActivityManager.TaskDescription description = ApiCompat.createTaskDescription("label", 0xFF112233);
        assertEquals("label", description.getLabel());
        assertEquals(0xFF112233, description.getPrimaryColor());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        ApiCompat.setShortEdgeCutoutMode(params);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);

        // The sRGB ColorSpace's id equals the ordinal of ColorSpace.Named.SRGB.
        assertEquals(ColorSpace.Named.SRGB.ordinal(), ApiHelpers.getSrgbColorSpace().getId());
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT,
                ApiHelpers.newAudioFocusRequestBuilder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT).build().getFocusGain());
        // The range comes back lowercased, as Locale.LanguageRange stores it.
        assertEquals("en-us", ApiHelpers.newLanguageRange("en-US").getRange());

        View host = new View(RuntimeEnvironment.getApplication());
        ApiHelpers.setImportantForAutofillYes(host);
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, host.getImportantForAutofill());

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 2 by 2 PNG gives ImageDecoder valid input, so the header listener runs and the
        // allocator set by useSoftwareAllocator can be read back.
        Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A one-element array lets the lambda pass the allocator out of the listener.
        int[] allocator = new int[1];
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(ByteBuffer.wrap(png.toByteArray())), (decoder, info, source) -> {
            ApiCompat.useSoftwareAllocator(decoder);
            allocator[0] = decoder.getAllocator();
        });
        assertEquals(ImageDecoder.ALLOCATOR_SOFTWARE, allocator[0]);
    }
}
