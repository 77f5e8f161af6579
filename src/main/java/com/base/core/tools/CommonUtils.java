package com.base.core.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.base.core.base.SuperApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image conversions for uploads: Base64 strings and JPEG files under a size limit.
 */
public class CommonUtils {

    /**
     * Longest side a picture file is decoded to before compressing, so that camera photos do not
     * exhaust memory.
     */
    private static final int MAX_DECODE_SIDE = 2048;

    /**
     * Reads the image file and returns it as a JPEG of the given quality (0-100), Base64-encoded
     * without line breaks.
     */
    public static String imagePathToBase64(String path, int quality) {
        Bitmap bitmap = decodeFile(path);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static Bitmap base64ToBitmap(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * The bitmap re-encoded as a JPEG of at most maxKb kilobytes, decoded again.
     */
    public static Bitmap compressImage(Bitmap bitmap, int maxKb) {
        byte[] bytes = compressToJpeg(bitmap, maxKb);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Writes the bitmap as a JPEG of at most maxKb kilobytes to a new file in the app's cache.
     * Each call makes a file with its own name.
     */
    public static File compressImageToFile(Bitmap bitmap, int maxKb) {
        byte[] bytes = compressToJpeg(bitmap, maxKb);
        File file = FileUtils.newCacheFile(SuperApplication.getAppContenxt(), ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            throw new IllegalStateException("图片保存失败: " + file, e);
        }
        return file;
    }

    /**
     * As compressImageToFile(Bitmap, int), for the image file at path.
     */
    public static File compressImageToFile(String path, int maxKb) {
        return compressImageToFile(decodeFile(path), maxKb);
    }

    /**
     * Lowers the JPEG quality in steps of 10 down to 10, then shrinks the picture by a fifth per
     * step, until the result fits in maxKb.
     */
    private static byte[] compressToJpeg(Bitmap bitmap, int maxKb) {
        long limit = maxKb * 1024L;
        int quality = 90;
        Bitmap current = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > limit && current.getWidth() > 1 && current.getHeight() > 1) {
            if (quality > 10) {
                quality -= 10;
            } else {
                int width = Math.max(1, current.getWidth() * 4 / 5);
                int height = Math.max(1, current.getHeight() * 4 / 5);
                current = Bitmap.createScaledBitmap(current, width, height, true);
            }
            out.reset();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /**
     * Decodes the file, subsampled by powers of two until its longest side is at most
     * MAX_DECODE_SIDE.
     */
    private static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IllegalArgumentException("无法读取图片: " + path);
        }
        return bitmap;
    }
}
