/*
 * Static one-line helpers that return the sRGB colour space, a new audio focus request builder, or
 * a locale language range, or that mark a view as important for autofill; noOp does nothing.
 */
package app.platform;

import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;
import android.view.View;

import java.util.Locale;

public abstract class ApiHelpers {
    public static ColorSpace getSrgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder(int i) {
        return new AudioFocusRequest.Builder(i);
    }

    public static Locale.LanguageRange newLanguageRange(String str) {
        return new Locale.LanguageRange(str);
    }

    public static void noOp() {
    }

    public static void setImportantForAutofillYes(View view) {
        view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
    }
}
