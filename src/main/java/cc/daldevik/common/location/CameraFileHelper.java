package cc.daldevik.common.location;

import android.os.Environment;

import cc.daldevik.common.BaseApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Names the file a camera capture is written to.
 */
public class CameraFileHelper {

    /**
     * A new JPEG path, named by the current time, in the app's external pictures folder. The file
     * itself is not created; the camera writes it.
     */
    public static File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        File storageDir = BaseApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return new File(storageDir, "JPEG_" + timeStamp + ".jpg");
    }
}
