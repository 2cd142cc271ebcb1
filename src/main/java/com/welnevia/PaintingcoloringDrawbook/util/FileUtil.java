/*
 * Storage and runtime permission helpers for saving pictures. getNewFile names a new JPEG by the
 * current time and places it in a Pictures subfolder on mounted external storage, or in
 * app-private files otherwise. The permission checks return true when access is already held or
 * the device is below Android 6.0; otherwise they start a request whose result the calling
 * Activity receives under the matching request code. Static denied flags set by callers decide
 * whether getFolderName recomputes the shared mediaStorageDir.
 */
package com.welnevia.PaintingcoloringDrawbook.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.welnevia.PaintingcoloringDrawbook.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 456;
    public static final String TAG = "FileUtil";
    /**
     * Shared across calls; while write permission is flagged denied, getFolderName keeps whatever
     * directory was set last.
     */
    private static File mediaStorageDir;
    private static boolean permissionReadDenied;
    private static boolean permissionWriteDenied;

    /**
     * Returns the directory's absolute path, creating it if needed, or an empty string when it
     * neither exists nor can be made.
     */
    private static String getFolderName(String directoryName) {
        if (!isPermissionWriteDenied()) {
            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), directoryName);
        }
        if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
            return mediaStorageDir.getAbsolutePath();
        }
        Log.i(TAG, "mkdirs");
        return "";
    }

    private static boolean isSDAvailable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static File getNewFile(Context context,String directoryName) {
        // Locale.US keeps the digits ASCII; the stamp has one-second resolution, so two calls
        // within the same second produce the same name.
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String folderName;
        if (isSDAvailable()) {
            Log.i(TAG, "SDAvailable");
            folderName = getFolderName(directoryName);
        } else {
            Log.i(TAG, "SDNotAvailable");
            folderName = context.getFilesDir().getPath();
        }
        // An empty path means the folder could not be created, so callers must handle a null File.
        if (TextUtils.isEmpty(folderName)) {
            return null;
        }
        return new File(folderName, format + ".jpg");
    }

    /**
     * context must be an Activity, since it is cast for the request. Below Android 6.0 permissions
     * are granted at install time, so true is returned at once.
     */
    public static boolean checkPermissionREAD_EXTERNAL_STORAGE(final Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Activity activity = (Activity) context;
                // When the system says an explanation is due, the rationale dialog appears first
                // and the request is sent only from its positive button.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    showDialog("External storage", context, Manifest.permission.READ_EXTERNAL_STORAGE);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                }
                // False tells the caller to wait for the permission result instead of reading
                // storage now.
                return false;
            }
        }
        return true;
    }

    public static boolean checkPermissionWRITE_EXTERNAL_STORAGE(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            }
            Log.v(TAG, "Permission is revoked");
            // No rationale step here; the request goes out directly under code 456.
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
            return false;
        }
        Log.v(TAG, "Permission is granted");
        return true;
    }

    public static void showDialog(String subject, final Context context, final String permission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Cancelable, so dismissing it sends no request, while the check that opened it has
        // already returned false.
        builder.setCancelable(true);
        builder.setTitle(R.string.permission_title);
        builder.setMessage(subject + context.getString(R.string.permission_requests));
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            }
        });
        builder.create().show();
    }

    public static void setPermissionReadDenied(boolean z) {
        permissionReadDenied = z;
    }

    public static boolean isPermissionReadDenied() {
        return permissionReadDenied;
    }

    public static boolean isPermissionWriteDenied() {
        return permissionWriteDenied;
    }

    public static void setPermissionWriteDenied(boolean z) {
        permissionWriteDenied = z;
    }
}
