/*
 * Converts bitmaps to and from Base64 text, and frees a bitmap's native memory. Encoding
 * compresses to PNG bytes and Base64-encodes them. Decoding reverses the two steps.
 */
package com.hyphenate.easeui.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Base64Util {
  /**
   * Does nothing for null or already recycled bitmaps, so calling it twice is harmless.
   */
  public static void gcBitmap(Bitmap bitmap) {
    if (bitmap != null && !bitmap.isRecycled()) {
      bitmap.recycle();
      System.gc();
    }
  }

  // bitmap to base64 string
  public static String bitmapToBase64(Bitmap bitmap) {
    String result = null;
    ByteArrayOutputStream baos = null;
    if (bitmap != null) {
      try {
        baos = new ByteArrayOutputStream();

        // PNG is lossless, so Android ignores the quality argument for this format and the output
        // does not depend on the 30.
        bitmap.compress(Bitmap.CompressFormat.PNG, 30, baos);

        baos.flush();
        baos.close();

        byte[] bitmapBytes = baos.toByteArray();
        result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        if (baos != null) {
          try {
            baos.close();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    // Stays null when the bitmap is null or compression throws.
    return result;
  }

  // base64 to bitmap
  public static Bitmap base64ToBitmap(String base64String) {
    Bitmap bitmap = null;
    // Bad Base64 input makes decode throw IllegalArgumentException. Bytes that are not an image
    // make decodeByteArray return null.
    byte[] data = Base64.decode(base64String, Base64.DEFAULT);
    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
    return bitmap;
  }
}
