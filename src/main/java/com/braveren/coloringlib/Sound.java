/*
 * Keeps one SoundPool and one loaded sound id for each SoundType in static fields. prepare must
 * run before playSound, since the pool is only created there.
 */
package com.braveren.coloringlib;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;

/** Short sound effects on the music stream; prepare(Context) loads them once before any play. */
public class Sound {
    public enum SoundType {
        CLICK
    }

    private static SoundPool soundPool;
    /**
     * Indexed by each SoundType's ordinal, so the array grows with the enum.
     */
    private static final int[] soundIds = new int[SoundType.values().length];

    public static void prepare(Context context) {
        soundPool = new SoundPool.Builder()
                .setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build())
                .build();
        soundIds[SoundType.CLICK.ordinal()] = soundPool.load(context, R.raw.click, 1);
    }

    public static void playSound(SoundType soundType) {
        // Full volume on both channels, priority 1, no loop, normal rate.
        soundPool.play(soundIds[soundType.ordinal()], 1f, 1f, 1, 0, 1f);
    }
}
