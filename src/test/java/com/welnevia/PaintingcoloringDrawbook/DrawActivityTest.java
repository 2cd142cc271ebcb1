/*
 * Drives the coloring flow under Robolectric. The grid opens picture 2, and the Intent from
 * Ui.next starts UnicornActivity. Touches are then sent through the picture's image matrix. The
 * test checks that a tap outside the bitmap does nothing, and that a fill with a picked color
 * spreads over the page, reaches the saved PNG and starts the click sound. It also checks that
 * glitter changes the picture, and that the tool mark, MyConstant.selectedTool and the shown
 * bitmap survive a stop and restart.
 */
package com.welnevia.PaintingcoloringDrawbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.braveren.coloringlib.ImageSaver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawActivityTest {

    /** Taps the picture at the bitmap point (x, y). */
    private static void tap(ImageView picture, float x, float y) {
        // The image matrix takes bitmap coordinates to view coordinates; fill inverts it, so the
        // touch lands on (x, y) of the bitmap as long as the view has no padding.
        float[] point = {x, y};
        picture.getImageMatrix().mapPoints(point);
        long now = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point[0], point[1], 0));
    }

    @Test
    public void pictureFromTheGridIsFilledSavedAndKept() {
        List<MediaPlayer> players = new ArrayList<>();
        // Robolectric's MediaPlayer needs media info for each source before it can be created and
        // started: 100 ms long, no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Collects every MediaPlayer created, so the drawing screen's sound player can be checked
        // after the fill.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        SelectionActivity grid = Robolectric.buildActivity(SelectionActivity.class).setup().get();
        grid.findViewById(R.id.imageView2).performClick();
        ActivityController<UnicornActivity> screen = Robolectric.buildActivity(UnicornActivity.class, Ui.next(grid)).setup().visible();
        UnicornActivity draw = screen.get();
        ImageView picture = draw.findViewById(R.id.picture);
        ImageSaver saved = new ImageSaver(draw).setDirectoryName("bitmaps").setFileName("unicorn_2.png");
        // the line art of picture 2: a white page around a dark triangle
        assertEquals(Color.WHITE, draw.a.getPixel(10, 10));

        // A y of -20 maps above the bitmap, so fill returns before drawing and nothing is saved.
        tap(picture, 10, -20);
        assertFalse(saved.exist());

        ((ViewGroup) draw.findViewById(R.id.brushDrawer)).getChildAt(0).performClick();
        ViewGroup colors = draw.findViewById(R.id.colorDrawer);
        colors.getChildAt(3).performClick();
        assertTrue(colors.getChildAt(3).isSelected());
        int color = ((ColorDrawable) colors.getChildAt(3).getBackground()).getColor();
        tap(picture, 10, 10);
        // One tap at (10, 10) also colors (590, 590), since the page around the triangle is one
        // connected region.
        assertEquals(color, draw.a.getPixel(590, 590));
        assertTrue(Color.red(draw.a.getPixel(300, 350)) < 0x40);
        // The saved PNG holds the new color too, under the name the grid reads.
        assertEquals(color, saved.load().getPixel(10, 10));
        // The first player created is the drawing screen's, started by the fill.
        assertTrue(players.get(0).isPlaying());

        ((ViewGroup) draw.findViewById(R.id.brushDrawer)).getChildAt(1).performClick();
        Bitmap before = draw.a.copy(Bitmap.Config.ARGB_8888, false);
        tap(picture, 10, 10);
        // Glitter is checked only as some change from the copy taken before the tap.
        assertFalse(before.sameAs(draw.a));

        // A full stop and restart of the same activity, after which the tool mark, the static tool
        // and the shown bitmap must all still match.
        screen.pause().stop().restart().start().resume();
        assertTrue(((ViewGroup) draw.findViewById(R.id.brushDrawer)).getChildAt(1).isSelected());
        assertEquals(1, MyConstant.selectedTool);
        assertSame(draw.a, ((BitmapDrawable) picture.getDrawable()).getBitmap());
    }
}
