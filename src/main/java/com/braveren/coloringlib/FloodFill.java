/*
 * Fills the connected region around a seed point in a snapshot of a bitmap's pixels and returns a
 * new ARGB_8888 bitmap in which every pixel outside the region stays 0, which is fully
 * transparent. Both public fills use the same queue-driven scanline walk: each seed is moved left
 * to the start of its run, the run is scanned rightward and marked in pixelsArea, and at most one
 * seed is queued for each contiguous fillable stretch above and below. floodFill writes a darkened
 * mix of the source and the fill color into each pixel. glitterFill instead scatters random white
 * specks, records each run's length and center, and then draws scaled particle bitmaps on runs
 * long enough to hold them, keeping them apart from each other. pixelsArea and newPixels exist
 * only while a fill runs, so the pixel helpers work only inside floodFill or glitterFill;
 * setGlitOptions affects later glitterFill calls.
 */
package com.braveren.coloringlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

public class FloodFill {
    private int width;
    private int height;
    /**
     * Marks pixels already claimed by the current fill, so no pixel is filled or queued twice.
     */
    private boolean[] pixelsArea;
    private int[] newPixels;
    private int[] pixelsSrc;

    /**
     * A pixel is fillable when its whole packed color int, not a single channel, is greater than
     * this value.
     */
    private int bound;

    /**
     * Percent chance per filled pixel of a glitter speck.
     */
    private int GLIT_CHANCE = 10;
    /**
     * Star sizes are in pixels; a run must be longer than MIN_STAR_SIZE to get a star.
     */
    private int MAX_STAR_SIZE = 250;
    private int MIN_STAR_SIZE = 150;

    private int STAR_CHANCE = 90;

    private Random rand = new Random();

    /**
     * getPixels copies the pixels, so later changes to src do not affect fills.
     */
    public FloodFill(Bitmap src, int threshold) {
        width = src.getWidth();
        height = src.getHeight();
        pixelsSrc = new int[width * height];
        bound = threshold;
        src.getPixels(pixelsSrc, 0, width, 0, 0, width, height);
    }

    private int pixelIndex(int x, int y) {
        return width * y + x;
    }

    private int getPixelSrc(int x, int y) {
        int index = width * y + x;
        // An index past the end reads the last pixel instead.
        return index >= pixelsSrc.length ? pixelsSrc[pixelsSrc.length - 1] : pixelsSrc[index];
    }

    private boolean isPixelReplacable(int x, int y) {
        int index = width * y + x;
        // A pixel qualifies only if it is inside the array, not yet claimed and above bound.
        return index < pixelsArea.length && !pixelsArea[index] && getPixelSrc(x, y) > bound;
    }

    private void setPixelReplaced(int x, int y) {
        pixelsArea[width * y + x] = true;
    }

    /**
     * Takes the darker of each channel and always gives full alpha; for example gray (128,128,128)
     * with red (255,0,0) gives (128,0,0).
     */
    private static int mixTwoColors(int color1, int color2) {
        return Color.rgb(
                          Math.min(Color.red(color1), Color.red(color2)),
                          Math.min(Color.green(color1), Color.green(color2)),
                          Math.min(Color.blue(color1), Color.blue(color2))
                        );
    }

    /**
     * Sizes are pixel lengths and chances are percents; no checks are made.
     */
    public void setGlitOptions(int minStarSize, int maxStarSize, int glitChance, int starChance) {
        MIN_STAR_SIZE = minStarSize;
        MAX_STAR_SIZE = maxStarSize;

        GLIT_CHANCE = glitChance;
        STAR_CHANCE = starChance;
    }

    // scanline flood fill starting from src, queueing neighbouring rows to visit

    public Bitmap floodFill(Point src, int colorToFill) {
        // Fresh arrays per call; every cell starts false or 0, which is why untouched pixels come
        // out transparent.
        pixelsArea = new boolean[width * height];
        newPixels = new int[width * height];

        LinkedList<Point> currList = new LinkedList<>();

        // keeps the last mixed color for pixels whose source is 0
        int color = 0;

        Point curr = src;
        do {
            // Each seed is moved left past every pixel above bound before its run is scanned.
            int x = curr.x;
            int y = curr.y;

            while (x > 0 && getPixelSrc(x - 1, y) > bound) --x;

            // Queues one seed per run of fillable pixels above and below, not one per pixel.
            boolean above = false;
            boolean below = false;

            while (x < width && isPixelReplacable(x, y)) {
                setPixelReplaced(x, y);

                // A source pixel of exactly 0 reuses the color from the previous mixed pixel, or 0
                // if none came before.
                int srcColor = getPixelSrc(x, y);
                if (srcColor != 0) {
                    color = mixTwoColors(srcColor, colorToFill);
                }

                newPixels[pixelIndex(x, y)] = color;

                // Flags reset when a non-fillable pixel interrupts the neighbor row, so each
                // separate stretch gets its own seed.
                if (!above && y > 0 && isPixelReplacable(x, y - 1)) {
                    currList.add(new Point(x, y - 1));
                    above = true;
                } else if (above && y > 0 && !isPixelReplacable(x, y - 1)) {
                    above = false;
                }

                if (!below && y < height - 1 && isPixelReplacable(x, y + 1)) {
                    currList.add(new Point(x, y + 1));
                    below = true;
                } else if (below && y < height - 1 && !isPixelReplacable(x, y + 1)) {
                    below = false;
                }

                ++x;
            }

            // The LinkedList acts as a FIFO queue; poll returns null once it is empty, which ends
            // the loop.
            curr = currList.poll();
        } while(curr != null);

        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(newPixels, 0, width, 0, 0, width, height);
        // Dropping the arrays means a new fill must reallocate them before the helpers are used
        // again.
        newPixels = null;

        // clean up memory
        pixelsArea = null;
        return result;
    }

    /**
     * Filled pixels without glitter stay 0, so the result is a transparent layer holding only
     * specks and stars.
     */
    public Bitmap glitterFill(Point src, ArrayList<Bitmap> particles) {
        pixelsArea = new boolean[width * height];
        newPixels = new int[width * height];
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        ArrayList<Point> edgePoints = new ArrayList<>(); // x-coord is index of the span's center, y-coord is span length
        ArrayList<Point> stars = new ArrayList<>();
        ArrayList<Point> addedStars = new ArrayList<>();

        LinkedList<Point> currList = new LinkedList<>();

        Point curr = src;
        do {
            // tmp.y counts this run's length; tmp.x becomes its center index below.
            Point tmp = new Point();
            int x = curr.x;
            int y = curr.y;

            while (x > 0 && getPixelSrc(x - 1, y) > bound) --x;

            boolean above = false;
            boolean below = false;

            while (x < width && isPixelReplacable(x, y)) {
                setPixelReplaced(x, y);

                ++tmp.y;

                // placingGlits
                if (rand.nextInt(100) >= 100 - GLIT_CHANCE) {
                    // White with random alpha from 0 to 254.
                    int glitColor = Color.argb(rand.nextInt(255), 255, 255, 255);
                    // application is 0 to 2; the inner loop runs only when it is 2, giving a
                    // five-pixel plus, otherwise a single pixel.
                    int application = rand.nextInt(3);
                    newPixels[width * y + x] = glitColor;
                    Point[] angles = {new Point(0, 1), new Point(0, -1), new Point(1, 0), new Point(-1, 0)};
                    for (int i = 1; i < application; ++i) {
                        for (Point angle : angles) {
                            int ptr = (i * angle.y + y) * width + i * angle.x + x;
                            if (ptr > 0 && ptr < width * height && pixelsSrc[ptr] > bound) {
                                newPixels[ptr] = glitColor;
                            }
                        }
                    }
                }

                if (!above && y > 0 && isPixelReplacable(x, y - 1)) {
                    currList.add(new Point(x, y - 1));
                    above = true;
                } else if (above && y > 0 && !isPixelReplacable(x, y - 1)) {
                    above = false;
                }

                if (!below && y < height - 1 && isPixelReplacable(x, y + 1)) {
                    currList.add(new Point(x, y + 1));
                    below = true;
                } else if (below && y < height - 1 && !isPixelReplacable(x, y + 1)) {
                    below = false;
                }

                ++x;
            }

            // After the loop x is one past the run's end; for a run from x=10 to 19, tmp.y=10 and
            // tmp.x=y*width+15.
            tmp.x = y * width + x - tmp.y / 2;
            edgePoints.add(tmp);

            curr = currList.poll();
        } while(curr != null);

        // placing stars
        for (Point pnt : edgePoints) {
            // Runs no longer than MIN_STAR_SIZE get no star, which also keeps the nextInt
            // arguments positive.
            if (pnt.y - MIN_STAR_SIZE > 0) {
                int newStar = MIN_STAR_SIZE + rand.nextInt(pnt.y - MIN_STAR_SIZE);
                newStar = (newStar > MAX_STAR_SIZE) ? MAX_STAR_SIZE : newStar;
                // pnt.x - pnt.y/2 is the run start; the offset keeps a half-size margin, for
                // example a 200-long run with a star of 170 puts the center 85 to 114 pixels in.
                int ptr = pnt.x - pnt.y / 2 + newStar / 2 + rand.nextInt(pnt.y - newStar);
                int x = ptr % width;
                int y = ptr / width;

                int top = y - newStar / 2;
                int bottom = y + newStar / 2;

                if (top > bottom || top < 0 || top >= height) continue;

                boolean fits = true;
                for (int i = x - newStar / 2; i <= x + newStar / 2; ++i) {
                    // Only the star's top row is checked, and it must be entirely inside the
                    // filled region.
                    if (i < 0 || i >= width || !pixelsArea[top * width + i]) {
                        fits = false;
                        break;
                    }
                }
                if (fits) stars.add(new Point(ptr, newStar));
            }
        }

        result.setPixels(newPixels, 0, width, 0, 0, width, height);

        Canvas starsPlacer = new Canvas(result);

        for (Point star : stars) {
            // With a chance of 90, values 11 to 99 pass, so about 89 percent of candidates are
            // tried.
            if (rand.nextInt(100) > 100 - STAR_CHANCE) {
                int starX = star.x % width;
                int starY = star.x / width;

                boolean addingLegal = true;

                for (Point added : addedStars) {
                    // Star sizes act as radii here: stars of 160 and 170 need centers at least 330
                    // pixels apart.
                    if (getDist(starX, starY, added.x % width, added.x / width) < added.y + star.y) {
                        addingLegal = false;
                        break;
                    }
                }

                if (addingLegal) {
                    // The particle is scaled so its longer side equals the star size, then
                    // centered on the star point.
                    Bitmap newStar = scaleDown(particles.get(rand.nextInt(particles.size())), star.y, true);
                    starsPlacer.drawBitmap(newStar, starX - newStar.getWidth() / 2, starY - newStar.getHeight() / 2, null);
                    addedStars.add(new Point(star.x, star.y));
                }
            }
        }

        newPixels = null;
        // clean up memory
        pixelsArea = null;
        return result;
    }

    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                          boolean filter) {
        // The smaller ratio keeps the aspect; for 100x50 to 170 the ratio is 1.7, giving 170x85,
        // and smaller images are scaled up.
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width,
                height, filter);
        return newBitmap;
    }

    public static double getDist(int x1, int y1, int x2, int y2) {
        return Math.sqrt(Math.pow(x2 - x1, 2) + Math.pow(y2 - y1, 2));
    }
}
