/*
 * Reads the resource's size first without decoding pixels, doubles the sample size while halving
 * once more still covers the target, then decodes once at that sample size.
 */
package com.coloros.phonemanager.common.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decodes image resources no larger than they are shown. */
public class BitmapLoader {
    /** The image, scaled down by powers of two while it stays at least width by height; null if it cannot be decoded. */
    public static Bitmap loadBitmap(Resources resources, int resId, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, resId, options);
        // Example: a 1000x800 image for 200x150 tries 2 (500x400) and 4 (250x200), then stops at 8
        // because 125 < 200, so it decodes at 4. A zero or negative target keeps 1.
        int sample = 1;
        while (width > 0 && height > 0
                && options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeResource(resources, resId, options);
    }
}
