/*
 * Robolectric tests of the picture grid, SelectionActivity, each opening a fresh grid through open
 * after AppRate's static singleton has been cleared by reflection. They check that a thumbnail
 * shows the saved colored copy when there is one and the asset otherwise. They check that the
 * arrows move the ViewPager one page, with the dot tabs and the back arrow following. The rate
 * dialog must appear on the third open with an install date four days back but not on the second.
 * Tapping a picture must record it, reset the tool, finish the open drawing screen and the grid,
 * and target UnicornActivity.
 */
package com.welnevia.PaintingcoloringDrawbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.braveren.coloringlib.ImageSaver;
import com.google.android.material.tabs.TabLayout;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SelectionActivityTest {

    @Before
    public void forgetAppRate() throws Exception {
        // AppRate keeps the context of its first caller in a static singleton, across tests too.
        Field singleton = AppRate.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // A null target sets the static field; clearing it lets the next AppRate call build the
        // singleton with this test's context.
        singleton.set(null, null);
    }

    private static SelectionActivity open() {
        return Robolectric.buildActivity(SelectionActivity.class).setup().visible().get();
    }

    /** The center pixel of what the thumbnail shows, once Glide has loaded it. */
    private static int shown(ImageView thumbnail) throws InterruptedException {
        // Glide loads away from the main thread, so this polls up to 100 times at 20 ms, about two
        // seconds, idling the main looper each time so the result gets delivered.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap bitmap = ((BitmapDrawable) thumbnail.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void thumbnailsShowTheSavedCopyElseTheAsset() throws Exception {
        Bitmap colored = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        colored.eraseColor(Color.BLUE);
        // Saved under the folder and name the drawing screen uses for picture 1, so its thumbnail
        // should show this blue copy instead of the asset.
        new ImageSaver(RuntimeEnvironment.getApplication()).setDirectoryName("bitmaps").setFileName("unicorn_1.png").save(colored);
        // Picture 0 has no saved copy; its thumbnail's center pixel is compared with this asset's
        // pixel (100, 100).
        Bitmap asset = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open("pic_/unicorn_0.png"));

        SelectionActivity grid = open();
        assertEquals(Color.BLUE, shown((ImageView) grid.findViewById(R.id.imageView1)));
        assertEquals(asset.getPixel(100, 100), shown((ImageView) grid.findViewById(R.id.imageView0)));
        assertEquals(View.INVISIBLE, grid.findViewById(R.id.subscribeButton).getVisibility());
    }

    @Test
    public void arrowsMoveOnePageAndTheDotsFollow() {
        SelectionActivity grid = open();
        ViewPager pager = grid.findViewById(R.id.pager);
        TabLayout dots = grid.findViewById(R.id.tabDots);
        View prev = grid.findViewById(R.id.page_prev);
        // The grid starts with 14 dot tabs on the first page, where the back arrow is hidden.
        assertEquals(14, dots.getTabCount());
        assertEquals(View.INVISIBLE, prev.getVisibility());

        grid.findViewById(R.id.page_next).performClick();
        // Idling the main looper lets the page change and the tab update run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, dots.getSelectedTabPosition());
        assertEquals(View.VISIBLE, prev.getVisibility());

        prev.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, dots.getSelectedTabPosition());
        assertEquals(View.INVISIBLE, prev.getVisibility());
    }

    @Test
    public void rateDialogOnlyPastThreeDaysAndThreeLaunches() {
        open();
        SharedPreferences rate = RuntimeEnvironment.getApplication().getSharedPreferences("android_rate_pref_file", 0);
        // Moves the install date four days back; commit writes it at once, before the next open
        // reads it.
        rate.edit().putLong("android_rate_install_date", System.currentTimeMillis() - 4 * 24 * 3600 * 1000L).commit();
        open();
        // The second open is still too early, so no dialog has been shown.
        assertNull(ShadowDialog.getLatestDialog());
        open();
        // The third open, four days after the install date, shows the dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingAPictureOpensItsDrawingScreen() {
        // A non-zero tool and an already open drawing screen, so the test can see the grid reset
        // the tool to 0 and finish that screen.
        MyConstant.selectedTool = 1;
        UnicornActivity drawing = Robolectric.buildActivity(UnicornActivity.class).setup().get();
        SelectionActivity grid = open();
        grid.findViewById(R.id.imageView2).performClick();

        assertEquals(2, MyConstant.selectedImageFromBitmap);
        assertEquals(0, MyConstant.selectedTool);
        assertTrue(MyConstant.fromGridActivityColoringBook);
        assertTrue(drawing.isFinishing());
        assertTrue(grid.isFinishing());
        // Ui.next gives the Intent the grid started, which for book 0 targets UnicornActivity.
        assertEquals(UnicornActivity.class.getName(), Ui.next(grid).getComponent().getClassName());
    }

    @Test
    public void rateAndShareFromTheGrid() {
        SelectionActivity grid = open();
        Ui.checkRate(grid);
        Ui.checkShare(grid);
    }
}
