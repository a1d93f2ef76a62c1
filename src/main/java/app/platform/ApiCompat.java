package app.platform;

import android.app.ActivityManager;
import android.graphics.ImageDecoder;
import android.view.WindowManager;

public abstract class ApiCompat {
    public static ActivityManager.TaskDescription createTaskDescription(String str, int i) {
        // Passes 0 as the icon resource, so the description has only a label and a color.
        return new ActivityManager.TaskDescription(str, 0, i);
    }

    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
        // 1 selects the software allocator.
        imageDecoder.setAllocator(1);
    }

    public static void setShortEdgeCutoutMode(WindowManager.LayoutParams layoutParams) {
        // 1 is the short-edges cutout mode.
        layoutParams.layoutInDisplayCutoutMode = 1;
    }
}
