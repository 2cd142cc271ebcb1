package com.welnevia.PaintingcoloringDrawbook;

import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.braveren.coloringlib.FloodFill;
import com.braveren.coloringlib.ImageSaver;
import com.welnevia.PaintingcoloringDrawbook.util.Common;

import java.util.ArrayList;

/**
 * The coloring screen. Its subclass sets the layout activity_unicorn and runs the steps below in
 * order. A tap on the picture fills the touched region of the line art with the chosen color or
 * with glitter, and the colored picture is saved where the grid looks for it.
 */
public class DrawActivity extends AppCompatActivity {
    /** The open drawing screen, which the grid finishes before it opens another picture. */
    public static DrawActivity drawActivity;

    /** Line-art pixels lighter than this belong to a region; darker ones are outlines. */
    private static final int THRESHOLD = Color.GRAY;

    /** The picture as colored so far. */
    Bitmap a;
    /** The tool: 0 fill, 1 glitter. */
    int b = MyConstant.selectedTool;

    private int colorIndex;
    private int[] palette;
    private FloodFill floodFill;
    private final ArrayList<Bitmap> particles = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private DrawerLayout drawer;
    private ImageView picture;
    private LinearLayout brushDrawer;
    private LinearLayout colorDrawer;

    // Binds the views of activity_unicorn.
    public void d() {
        drawer = findViewById(R.id.drawer);
        picture = findViewById(R.id.picture);
        brushDrawer = findViewById(R.id.brushDrawer);
        colorDrawer = findViewById(R.id.colorDrawer);
    }

    // Loads the particle images that glitter places as stars.
    public void e() {
        particles.add(BitmapFactory.decodeResource(getResources(), R.drawable.star_0));
        particles.add(BitmapFactory.decodeResource(getResources(), R.drawable.star_1));
    }

    // Prepares the sound that each fill plays; MediaPlayer.create gives null where it can't.
    public void initializeMediaPlayer() {
        mediaPlayer = MediaPlayer.create(this, R.raw.click);
    }

    // Builds the FloodFill on the line art, so that regions keep their outlines however colored.
    public void b() {
        floodFill = new FloodFill(a(1), THRESHOLD);
    }

    // The picked picture, mutable: with 0 its saved copy when there is one, else its line art.
    public Bitmap a(int source) {
        Bitmap saved = source == 0 ? imageSaver().load() : null;
        if (saved == null) {
            saved = Common.loadBitmapImageFromAsset(this, "pic_m/unicorn_" + MyConstant.selectedImageFromBitmap);
        }
        return saved.copy(Bitmap.Config.ARGB_8888, true);
    }

    // Shows the picture and keeps it as the one being colored.
    public void a(Bitmap bitmap) {
        a = bitmap;
        picture.setImageBitmap(bitmap);
    }

    // Fills the brush drawer with one button a tool, each choosing its tool.
    public void drawerImplementationForBrush() {
        String[] tools = getResources().getStringArray(R.array.tools);
        for (int i = 0; i < tools.length; i++) {
            final int tool = i;
            Button button = new Button(this);
            button.setText(tools[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    b(tool);
                    f();
                }
            });
            brushDrawer.addView(button);
        }
    }

    // Fills the color drawer with one swatch a palette color, each choosing its color.
    public void drawerImplementationForColor() {
        TypedArray colors = getResources().obtainTypedArray(R.array.palette);
        palette = new int[colors.length()];
        int size = getResources().getDimensionPixelSize(R.dimen.swatch);
        for (int i = 0; i < palette.length; i++) {
            final int index = i;
            palette[i] = colors.getColor(i, Color.BLACK);
            View swatch = new View(this);
            swatch.setBackgroundColor(palette[i]);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    colorIndex = index;
                    c();
                    f();
                }
            });
            colorDrawer.addView(swatch, new LinearLayout.LayoutParams(size, size));
        }
        colors.recycle();
    }

    // Lets a tap on the picture fill the region under it.
    public void a() {
        picture.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fill(event.getX(), event.getY());
                }
                return true;
            }
        });
    }

    // Starts with the palette's first color.
    public void setDefaultColor() {
        colorIndex = 0;
    }

    // Chooses the tool and marks it; the next picture opens with it too.
    public void b(int tool) {
        b = tool;
        MyConstant.selectedTool = tool;
        mark(brushDrawer, tool);
    }

    // Marks the chosen color.
    public void c() {
        mark(colorDrawer, colorIndex);
    }

    // Closes the drawers, so that the picture is free to tap.
    public void f() {
        drawer.closeDrawers();
    }

    private static void mark(ViewGroup group, int index) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setSelected(i == index);
            group.getChildAt(i).setAlpha(i == index ? 1f : 0.4f);
        }
    }

    private ImageSaver imageSaver() {
        return new ImageSaver(this).setDirectoryName("bitmaps").setFileName("unicorn_" + MyConstant.selectedImageFromBitmap + ".png");
    }

    /** Fills the region under the view point (x, y) with the chosen tool, then saves the picture. */
    private void fill(float x, float y) {
        float[] point = {x - picture.getPaddingLeft(), y - picture.getPaddingTop()};
        Matrix toBitmap = new Matrix();
        picture.getImageMatrix().invert(toBitmap);
        toBitmap.mapPoints(point);
        Point src = new Point((int) point[0], (int) point[1]);
        if (src.x < 0 || src.y < 0 || src.x >= a.getWidth() || src.y >= a.getHeight()) {
            return;
        }
        Bitmap layer = b == 0 ? floodFill.floodFill(src, palette[colorIndex]) : floodFill.glitterFill(src, particles);
        new Canvas(a).drawBitmap(layer, 0, 0, null);
        picture.invalidate();
        imageSaver().save(a);
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    protected void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
