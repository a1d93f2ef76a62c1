/*
 * Static wrappers that each make one platform call: a task description from a label and colour
 * with 0 as the middle argument, software allocation for an ImageDecoder, and short-edge
 * display-cutout layout for window attributes.
 */
package app.platform;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.view.WindowManager;

public abstract class ApiCompat {
    public static ActivityManager.TaskDescription createTaskDescription(String label, int color) {
        return new ActivityManager.TaskDescription(label, 0, color);
    }

    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setShortEdgeCutoutMode(WindowManager.LayoutParams layoutParams) {
        layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
