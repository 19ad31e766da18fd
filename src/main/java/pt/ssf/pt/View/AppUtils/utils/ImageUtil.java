/*
 * Converts images between Base64 text and Bitmap, encoding as PNG.
 */
package pt.ssf.pt.View.AppUtils.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class ImageUtil {

        public Bitmap convert(String base64Str) throws IllegalArgumentException {
            // Everything up to and including the first comma is dropped, so a data-URI header is
            // removed; with no comma, indexOf returns -1 and the whole string is decoded.
            // decodeByteArray returns null if the bytes are not an image.
            byte[] decodedBytes = Base64.decode(base64Str.substring(base64Str.indexOf(",") + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        }

        public static String convert(Bitmap bitmap) {
            ByteArrayOutputStream outputStream = null;
            try {
                outputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 50 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream);
            } catch (Exception e) {
                Log.d("CONVERTION ERRORRRR",e.toString());
            }

            return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
        }

}
