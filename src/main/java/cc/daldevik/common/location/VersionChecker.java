package cc.daldevik.common.location;

import android.content.Context;
import android.content.pm.PackageManager;

import cc.daldevik.common.LoginPrefs;

/**
 * Stores the running versionCode in LoginPrefs and notifies once, when it grows past the stored
 * one. Equal or lower versions change nothing.
 */
public class VersionChecker {

    public static void checkForUpdate(Context context, UpdateListener listener) {
        int prevVersion = LoginPrefs.getAppVersion();
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to check version", e);
        }
        // Updated?
        if (prevVersion < versionCode) {
            if (listener != null) {
                listener.onUpdateRequired(prevVersion, versionCode);
            }
            // This is saved after the listener runs, so if the listener throws, the same upgrade
            // is reported again on the next check.
            LoginPrefs.setAppVersion(versionCode);
        }
    }

    public interface UpdateListener {
        /**
         * Called when the running version is newer than the last run version
         * @param oldVersion Last run version
         * @param newVersion Current version of running app
         */
        void onUpdateRequired(int oldVersion, int newVersion);
    }
}
