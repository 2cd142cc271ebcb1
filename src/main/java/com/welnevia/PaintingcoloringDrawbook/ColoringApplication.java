package com.welnevia.PaintingcoloringDrawbook;

import android.app.Application;

import com.braveren.coloringlib.Sound;

/** Prepares the click sound before any screen plays it. */
public class ColoringApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Sound.prepare(this);
    }
}
