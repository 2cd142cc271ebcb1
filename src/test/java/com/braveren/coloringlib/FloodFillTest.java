/*
 * Robolectric tests of FloodFill on small bitmaps drawn in code. Two helpers give the expected
 * values: regionSize walks a 4-connected region breadth-first without using FloodFill, and count
 * tallies pixels of one exact color. The tests check that floodFill paints only the touched region
 * and leaves every other pixel transparent, and how its threshold decides both where the fill
 * stops and how it blends with the line art. They also check that glitterFill sparkles a whole
 * region but places particles only in wide areas, and the static scaleDown and getDist.
 */
package com.braveren.coloringlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FloodFillTest {

    private static Bitmap white(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }

    /** The size of the 4-connected region of pixels above the threshold around (x, y), found pixel by pixel. */
    private static int regionSize(Bitmap src, int threshold, int x, int y) {
        // One flag for each pixel, indexed y * width + x, so each pixel is counted once.
        boolean[] seen = new boolean[src.getWidth() * src.getHeight()];
        ArrayDeque<Point> todo = new ArrayDeque<>(Arrays.asList(new Point(x, y)));
        int size = 0;
        while (!todo.isEmpty()) {
            Point p = todo.poll();
            // getPixel gives a signed ARGB int, so opaque colors are negative: white 0xFFFFFFFF is
            // -1, above Color.GRAY 0xFF888888, and so it counts as part of a region.
            if (p.x < 0 || p.y < 0 || p.x >= src.getWidth() || p.y >= src.getHeight()
                    || seen[p.y * src.getWidth() + p.x] || src.getPixel(p.x, p.y) <= threshold) continue;
            seen[p.y * src.getWidth() + p.x] = true;
            size++;
            todo.addAll(Arrays.asList(new Point(p.x + 1, p.y), new Point(p.x - 1, p.y), new Point(p.x, p.y + 1), new Point(p.x, p.y - 1)));
        }
        return size;
    }

    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void floodFillColorsExactlyTheConnectedRegion() {
        // a black frame and a black disc on a white page
        Bitmap src = white(100, 80);
        Canvas canvas = new Canvas(src);
        Paint black = new Paint();
        black.setStyle(Paint.Style.STROKE);
        black.setStrokeWidth(2);
        canvas.drawRect(5, 5, 95, 75, black);
        black.setStyle(Paint.Style.FILL);
        canvas.drawCircle(50, 40, 20, black);

        Bitmap filled = new FloodFill(src, Color.GRAY).floodFill(new Point(20, 20), Color.RED);
        // Every pixel the fill painted is non-zero, so the whole area minus the pixels left at 0
        // must equal the region walked independently.
        assertEquals(regionSize(src, Color.GRAY, 20, 20), 100 * 80 - count(filled, 0));
        assertEquals(Color.RED, filled.getPixel(20, 20));
        // The black disc and the corner outside the frame are not in the touched region, so both
        // stay transparent.
        assertEquals(0, filled.getPixel(50, 40));
        assertEquals(0, filled.getPixel(2, 2));
    }

    @Test
    public void floodFillStopsAtTheThresholdAndMixesWithTheLineArt() {
        Bitmap src = white(40, 10);
        // A one-pixel column of 0xFF808080 at x = 20: as a signed int it is at or below Color.GRAY
        // but above Color.DKGRAY.
        for (int y = 0; y < 10; y++) src.setPixel(20, y, 0xFF808080);

        Bitmap stopped = new FloodFill(src, Color.GRAY).floodFill(new Point(5, 5), Color.RED);
        // With GRAY the column blocks the fill: columns 0 to 19 of 10 rows make 200 red pixels,
        // and the line pixel stays 0.
        assertEquals(20 * 10, count(stopped, Color.RED));
        assertEquals(0, stopped.getPixel(20, 5));

        Bitmap crossed = new FloodFill(src, Color.DKGRAY).floodFill(new Point(5, 5), Color.RED);
        // With DKGRAY the fill crosses the column: all 40 columns but column 20 are pure red, 390
        // pixels, while the line pixel comes out as rgb(0x80, 0, 0), the red darkened by its 0x80
        // gray.
        assertEquals(39 * 10, count(crossed, Color.RED));
        assertEquals(Color.rgb(0x80, 0, 0), crossed.getPixel(20, 5));
    }

    @Test
    public void glitterSparklesAndPlacesStarsOnlyInWideSpans() {
        // Both particles are one solid green 64x64 square, so the pixels they cover can be counted
        // by exact color.
        Bitmap star = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        star.eraseColor(Color.GREEN);
        ArrayList<Bitmap> particles = new ArrayList<>(Arrays.asList(star, star));

        Bitmap wide = new FloodFill(white(600, 400), Color.GRAY).glitterFill(new Point(300, 200), particles);
        // A 600x400 white page must get at least 150 * 150 / 2 = 11250 green pixels.
        assertTrue(count(wide, Color.GREEN) >= 150 * 150 / 2);
        Bitmap narrow = new FloodFill(white(120, 400), Color.GRAY).glitterFill(new Point(60, 200), particles);
        // A region 120 pixels wide gets no green at all, yet not every pixel stays transparent.
        assertEquals(0, count(narrow, Color.GREEN));
        assertTrue(120 * 400 > count(narrow, 0));
        // sparkles reach the rows far below the start too
        assertTrue(120 * 100 > count(Bitmap.createBitmap(narrow, 0, 300, 120, 100), 0));
    }

    @Test
    public void scaleDownFitsASquareAndGetDistMeasures() {
        // A 400x200 bitmap fitted to 100 keeps its 2:1 ratio: 100x50.
        Bitmap scaled = FloodFill.scaleDown(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888), 100, true);
        assertEquals(100, scaled.getWidth());
        assertEquals(50, scaled.getHeight());
        // From (1, 2) to (4, 6) the sides are 3 and 4, so the distance is 5.
        assertEquals(5.0, FloodFill.getDist(1, 2, 4, 6), 1e-9);
    }
}
