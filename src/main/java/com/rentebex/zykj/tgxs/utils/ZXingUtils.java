/*
 * Encodes text into a QR code with ZXing and paints the resulting bit matrix into an ARGB bitmap,
 * one black or white pixel per matrix cell.
 */
package com.rentebex.zykj.tgxs.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class ZXingUtils {

    /**
     * A black-on-white QR code of text, size x size px (larger if the code needs it), or null
     * when it can't be encoded.
     */
    public static Bitmap createQRCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        // UTF-8 lets non-ASCII text such as Chinese be encoded. A margin of 1 keeps the white
        // border around the code narrow.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            // The bitmap takes the matrix's own width and height, since the matrix can come back
            // larger than the requested size.
            int w = matrix.getWidth(), h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Pixels are stored row by row: cell (x=2, y=1) in a 100-wide matrix lands at
                    // index 1*100+2=102.
                    pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // On an encoding failure the error is only logged, and callers must handle the null
            // result.
            LogUtil.e("createQRCode: " + e);
            return null;
        }
    }
}
