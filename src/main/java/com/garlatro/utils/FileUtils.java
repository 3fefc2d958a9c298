/*
 * Static helpers with no shared state: reading a bundled asset as text, measuring an activity's
 * display, filtering picked image paths down to existing files, and clearing a folder's contents
 * recursively.
 */
package com.garlatro.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

    /**
     * Reads an asset (e.g. "citys.json") as UTF-8 text; "" when it cannot be read.
     */
    public static String getJson(String fileName, Context context) {
        // try-with-resources closes the asset stream on both the normal and the exception path, so
        // no finally block is needed.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole asset is gathered as bytes before decoding, so a multi-byte UTF-8
            // character is never split across two 8 KB chunks.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static int getScreenHeight(Activity activity) {
        return getMetrics(activity).heightPixels;
    }

    public static int getScreenWidth(Activity activity) {
        return getMetrics(activity).widthPixels;
    }

    private static DisplayMetrics getMetrics(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * The picked image files to upload: the "add_camera" cell and paths whose file is gone are
     * left out.
     */
    public static List<File> getFileListFromPath(ArrayList<String> paths) {
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            // The null test comes before equals so a null entry is skipped rather than throwing;
            // the match is exact, so only the literal placeholder is dropped.
            if (path == null || path.equals("add_camera")) {
                continue;
            }
            File file = new File(path);
            // isFile rejects directories as well as missing paths, e.g. ["a.jpg", "add_camera",
            // "gone.jpg"] yields only a.jpg when gone.jpg no longer exists.
            if (file.isFile()) {
                files.add(file);
            }
        }
        return files;
    }

    /**
     * Empties a folder (e.g. the camera's cache folder), keeping the folder itself.
     */
    public static void emptyDir(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles gives null when the path is not a directory or cannot be listed, and then
        // there is nothing to do.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subfolders are emptied first because File.delete removes a directory only when
                // it is already empty.
                emptyDir(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
