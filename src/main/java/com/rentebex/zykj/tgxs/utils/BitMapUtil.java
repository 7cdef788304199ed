package com.rentebex.zykj.tgxs.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitMapUtil {

    /**
     * JPEG bytes of the bitmap of at most maxKb kilobytes: lowers the quality, then halves the
     * size until it fits.
     */
    public static byte[] getBytesFromBitmap(Bitmap bitmap, int maxKb) {
        Bitmap bmp = bitmap;
        while (true) {
            // Tries qualities 100, 90 … 10. If none fits, the bitmap is halved and the scan starts
            // again at 100.
            for (int quality = 100; quality > 0; quality -= 10) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, out);
                // A bitmap 1 px wide is returned whatever its byte size, so the loop always ends.
                if (out.size() <= maxKb * 1024 || bmp.getWidth() <= 1) {
                    return out.toByteArray();
                }
            }
            bmp = Bitmap.createScaledBitmap(bmp, Math.max(1, bmp.getWidth() / 2), Math.max(1, bmp.getHeight() / 2), true);
        }
    }
}
