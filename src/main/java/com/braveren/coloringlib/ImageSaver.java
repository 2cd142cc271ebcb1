/*
 * Saves and loads a bitmap as a PNG under a private app folder from Context.getDir, with the
 * folder and file name set through the chained setters before any other call. createFile builds
 * the path again on each call, so exist, save and load all use the current names. save logs an
 * IOException instead of throwing it.
 */
package com.braveren.coloringlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A PNG file in one of the app's private folders, named by setDirectoryName and setFileName. */
public class ImageSaver {
    private static final String TAG = "ImageSaver";
    private final Context context;
    private String directoryName;
    private String fileName;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public ImageSaver setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    public ImageSaver setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public File createFile() {
        // getDir creates the folder when it is missing, so save can open the file without making
        // folders first.
        return new File(context.getDir(directoryName, Context.MODE_PRIVATE), fileName);
    }

    public boolean exist() {
        return createFile().exists();
    }

    public void save(Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(createFile())) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e(TAG, "saving " + fileName, e);
        }
    }

    /** null when the file is missing or unreadable. */
    public Bitmap load() {
        return exist() ? BitmapFactory.decodeFile(createFile().getPath()) : null;
    }
}
