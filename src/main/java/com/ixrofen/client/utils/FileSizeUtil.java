package com.ixrofen.client.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Cache folders and clean-up of temporary files.
 */
public class FileSizeUtil {

    /**
     * The app's cache folder: on the external storage when it is mounted, else the internal one.
     */
    public static String getDiskCacheDir(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getPath();
    }

    /**
     * Deletes the folder at path with everything in it.
     */
    public static boolean deleteDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (!dir.isDirectory()) {
            return false;
        }
        UtilFileManage.delete(dir);
        return !dir.exists();
    }

    /**
     * Deletes the temporary file at path.
     */
    public static boolean clearCropFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
