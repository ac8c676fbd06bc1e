package com.privitor.sign.config;

import android.content.Context;
import android.os.Environment;

import com.privitor.sign.app.MyApplication;

import java.io.File;

/**
 * The app's own folders, inside its app-specific storage, and the album folder that saved media
 * goes to, in the shared pictures directory. Each getter creates its folder when missing.
 */
public class AppFileConfig {

    public static File getBaseDir() {
        Context context = MyApplication.getContext();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return mkdirs(new File(root, "sign"));
    }

    public static File getDownloadFile() {
        return mkdirs(new File(getBaseDir(), "download"));
    }

    public static File getMediaFile() {
        return mkdirs(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "sign"));
    }

    private static File mkdirs(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
