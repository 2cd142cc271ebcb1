/*
 * Image loading helpers for coloring pictures: static methods read a named asset or drawable
 * directly, and instance methods use Glide to fill an ImageView. loadBitmapToImageSelection picks
 * the source, preferring a saved copy found through ImageSaver and otherwise the bundled asset
 * under pic_. The context given to the constructor is used only for ImageSaver.
 */
package com.welnevia.PaintingcoloringDrawbook.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.braveren.coloringlib.ImageSaver;
import com.welnevia.PaintingcoloringDrawbook.R;

import java.io.IOException;
import java.io.InputStream;

public class Common {

    Context context;

    public Common(Context context)
    {
        this.context = context;
    }

    /**
     * Appends ".png" to the asset name; if the asset cannot be opened, the launcher background
     * drawable is returned in its place.
     */
    public static Drawable loadDrawableImageFromAsset(Context context, String str) {
        try (InputStream in = context.getAssets().open(str + ".png")) {
            return Drawable.createFromStream(in, null);
        } catch (IOException unused) {
            return context.getResources().getDrawable(R.drawable.ic_launcher_background);
        }
    }

    /**
     * Resolves a drawable name to its resource id in this package; Resources.getIdentifier returns
     * 0 when no such drawable exists.
     */
    public static int loadResourseImageFromDrawable(Context context, String str) {
        return context.getResources().getIdentifier(str, "drawable", context.getPackageName());
    }

    /**
     * Same pattern as the Drawable loader, but opens a ".jpg" asset and decodes it to a Bitmap.
     */
    public static Bitmap loadBitmapImageFromAsset(Context context, String str) {
        try (InputStream in = context.getAssets().open(str + ".jpg")) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException unused) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher_background);
        }
    }

    public void loadBitmapImageFromFileSystem(ImageView imageView, String fileFolderName, String fileName) {
        ImageSaver imageSaver = new ImageSaver(context);

        // Saved pictures skip both Glide's disk and memory caches, so a file rewritten under the
        // same name shows its new content rather than a cached copy.
        Glide.with(imageView)
                .load(imageSaver
                        .setDirectoryName(fileFolderName)
                        .setFileName(fileName)
                        .createFile())
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.NONE))
                .skipMemoryCache(true)
                .into(imageView);
    }

    public void loadBitmapImageFromAsset(ImageView imageView, String str) {
        // Bundled assets do not change at runtime, so every cache level is allowed here.
        RequestBuilder r = Glide.with(imageView)
                .load(Uri.parse("file:///android_asset/pic_/" + str + ".png"))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        r.into(imageView);
    }

    public void loadBitmapToImageSelection(ImageView imageView, String directoryName, String str) {
        if (isImageSave(str + ".png",directoryName)) {
            loadBitmapImageFromFileSystem(imageView,directoryName, str + ".png");
        } else {
            loadBitmapImageFromAsset(imageView, str);
        }
    }

    private boolean isImageSave(String fileName,String fileFolderName) {
        return new ImageSaver(context).setFileName(fileName).setDirectoryName(fileFolderName).exist();
    }
}
