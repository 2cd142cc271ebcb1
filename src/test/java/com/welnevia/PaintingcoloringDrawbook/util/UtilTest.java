/*
 * Tests the helpers in the util package under Robolectric. The privacy-policy dialog is checked
 * for loading its link in a full-height window. File creation is checked for choosing its folder
 * by external storage state. The storage-permission checks are tested for answering directly when
 * granted, requesting when denied, and showing a rationale dialog first when Android asks for one.
 * The asset loaders are tested for returning the asset's bitmap, or the launcher background when
 * the asset is absent.
 */
package com.welnevia.PaintingcoloringDrawbook.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.welnevia.PaintingcoloringDrawbook.R;
import com.welnevia.PaintingcoloringDrawbook.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
    /**
     * Short names for the two storage permissions used throughout the permission test.
     */
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void ppDialogLoadsThePrivacyPolicyFullScreen() {
        // A real activity is needed to host the dialog fragment and its fragment manager.
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        PPDialog.showDialog(activity);
        // Idling the main looper commits the fragment transaction so findFragmentByTag can see it.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PPDialog");
        WebView webView = dialog.requireView().findViewById(R.id.webView);
        assertEquals(activity.getString(R.string.privacy_policy_link), shadowOf(webView).getLastLoadedUrl());
        // MATCH_PARENT height shows the dialog window is stretched to the full screen.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, dialog.requireDialog().getWindow().getAttributes().height);
    }

    @Test
    public void getNewFileIsATimestampedJpgInPicturesElseInTheFilesFolder() {
        Context context = RuntimeEnvironment.getApplication();
        // With storage mounted, the file goes into a named folder under the public pictures
        // directory, and that folder is created.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = FileUtil.getNewFile(context, "Unicorns");
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Unicorns"), file.getParentFile());
        assertTrue(file.getParentFile().isDirectory());
        // The name is eight digits, an underscore, six digits and ".jpg".
        assertTrue(file.getName().matches("\\d{8}_\\d{6}\\.jpg"));

        // With storage removed, the file falls back to the app's private files folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals(context.getFilesDir(), FileUtil.getNewFile(context, "Unicorns").getParentFile());
    }

    @Test
    public void permissionChecksAnswerWhenGrantedAndAskOtherwise() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(activity).grantPermissions(READ, WRITE);
        assertTrue(FileUtil.checkPermissionREAD_EXTERNAL_STORAGE(activity));
        assertTrue(FileUtil.checkPermissionWRITE_EXTERNAL_STORAGE(activity));

        // When denied, each check returns false and requests exactly its own permission, as the
        // first requested entry shows.
        shadowOf(activity).denyPermissions(READ, WRITE);
        assertFalse(FileUtil.checkPermissionWRITE_EXTERNAL_STORAGE(activity));
        assertEquals(WRITE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(FileUtil.checkPermissionREAD_EXTERNAL_STORAGE(activity));
        assertEquals(READ, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // where Android wants a rationale, the dialog explains first and asks on "yes"
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Once a rationale is wanted, the check shows a dialog and requests nothing yet, so the
        // last request is unchanged.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        assertFalse(FileUtil.checkPermissionREAD_EXTERNAL_STORAGE(activity));
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pressing positive issues a fresh request for READ.
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertEquals(READ, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void assetLoadersFallBackToThePlaceholder() {
        Context context = RuntimeEnvironment.getApplication();
        // Assets that exist load at their own width: 600 for the "pic_m" image and 200 for the
        // "pic_" one.
        assertEquals(600, Common.loadBitmapImageFromAsset(context, "pic_m/unicorn_0").getWidth());
        assertEquals(200, ((BitmapDrawable) Common.loadDrawableImageFromAsset(context, "pic_/unicorn_0")).getBitmap().getWidth());

        // inJustDecodeBounds reads only the placeholder's size without decoding pixels, giving the
        // width a missing asset should fall back to.
        BitmapFactory.Options placeholder = new BitmapFactory.Options();
        placeholder.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background, placeholder);
        assertEquals(placeholder.outWidth, Common.loadBitmapImageFromAsset(context, "pic_m/missing").getWidth());
        assertEquals(placeholder.outWidth, ((BitmapDrawable) Common.loadDrawableImageFromAsset(context, "pic_/missing")).getBitmap().getWidth());
    }
}
