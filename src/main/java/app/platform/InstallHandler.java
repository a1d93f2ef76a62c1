/*
 * Installs a package file through PackageInstaller and finishes an install call that was held
 * while the user visited the settings screen. Other code stores the waiting Result and File in the
 * pending fields. finishPending, which MainActivity runs when that screen returns, takes them,
 * checks the install permission and answers the Result.
 */
package app.platform;

import com.taivault.taivault.MainActivity;

import result.Result;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class InstallHandler {
    public final MainActivity activity;
    /**
     * Set together outside this class and cleared together by finishPending; a null pendingResult
     * means no call is waiting.
     */
    public Result pendingResult;
    public File pendingFile;

    public InstallHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * isFile is false both for a missing path and for a directory, so both throw.
     */
    public void checkFile(File file) {
        if (!file.isFile()) {
            throw new IllegalArgumentException("安装包不存在，请重新下载");
        }
    }

    public void install(File file) throws IOException {
        PackageInstaller installer = activity.getPackageManager().getPackageInstaller();
        int sessionId = installer.createSession(new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL));
        try (PackageInstaller.Session session = installer.openSession(sessionId)) {
            try (InputStream in = new FileInputStream(file); OutputStream out = session.openWrite("package", 0, file.length())) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            Intent status = new Intent(activity, MainActivity.class);
            // The session is committed with a mutable PendingIntent that leads back to
            // MainActivity, so the installer can add its status extras to the intent it sends.
            session.commit(PendingIntent.getActivity(activity, 0, status, PendingIntent.FLAG_MUTABLE).getIntentSender());
        }
    }

    // Finishes the call that waited for the settings screen.
    public void finishPending() {
        Result result = pendingResult;
        File file = pendingFile;
        // Clearing the fields before answering means a second return from the settings screen
        // finds nothing and answers nothing.
        pendingResult = null;
        pendingFile = null;
        if (result == null) {
            return;
        }
        if (!activity.getPackageManager().canRequestPackageInstalls()) {
            result.error("install_failed", "未获得安装权限", null);
            return;
        }
        try {
            install(file);
            result.success(Boolean.TRUE);
        } catch (Exception e) {
            String message = e.getMessage();
            result.error("install_failed", message != null ? message : "无法打开系统安装器", null);
        }
    }
}
