/*
 * Builds small bitmaps for a picker grid from files on disk. loadImageFromStrOfUrl sends .mp4 and
 * .3gp paths to the platform video thumbnailer and all other paths to cropBitmapThumb.
 * cropBitmapThumb downsamples while decoding, scales the result to cover the requested box,
 * centres it and turns it by the JPEG rotation. getSdCardStates is a separate check of whether
 * external storage is mounted.
 */
package cn.garmevio.PickImages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.media.ThumbnailUtils;
import android.os.Environment;
import android.provider.MediaStore;

import cn.garmevio.BabyCamera.Utils;

import java.io.File;

public class ImageUtils {
    /**
     * Returns true only when the state equals MEDIA_MOUNTED; a read-only mount reports a different
     * state and gives false.
     */
    public static boolean getSdCardStates() {
        boolean bSdCardExist = false;
        String sdStatus = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
            bSdCardExist = true;
        }
        return bSdCardExist;
    }

    /**
     * Returns null when the file does not exist. The extension test ignores case. Videos ignore w
     * and h and get the MICRO_KIND thumbnail size.
     */
    public static Bitmap loadImageFromStrOfUrl(String image_path, int w, int h) {
        Bitmap mBitmap = null;
        File f = new File(image_path);
        if (f.exists()) {
            if (f.getName().toLowerCase().endsWith(".mp4") || f.getName().toLowerCase().endsWith(".3gp")) {
                mBitmap = ThumbnailUtils.createVideoThumbnail(image_path, MediaStore.Images.Thumbnails.MICRO_KIND);
            } else {
                mBitmap = cropBitmapThumb(image_path, w, h);
            }
        }
        return mBitmap;
    }

    /**
     * Returns an outWidth by outHeight RGB_565 bitmap, or null when decoding yields nothing or any
     * exception is thrown along the way.
     */
    public static Bitmap cropBitmapThumb(String srcPath, int outWidth, int outHeight) {
        Bitmap bmp;
        try {
            int ratote = Utils.getJpgRotation(srcPath);
            //BitmapFactoryOptions
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only decode fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(srcPath, options);
            // The smaller ratio keeps both decoded sides at least the target size. For a 4000x3000
            // photo into 200x200, the ratios are 20 and 15, so the sample size is 15. For 90 or
            // 270 degrees, width is compared with outHeight because the image is turned later. If
            // either side is already small enough, the file decodes at full size.
            if (ratote % 180 == 0) {
                if (options.outWidth > outWidth && options.outHeight > outHeight) {
                    int inSampleSizeWidth = options.outWidth / outWidth;
                    int inSampleSizeHeight = options.outHeight / outHeight;
                    options.inSampleSize = (inSampleSizeWidth < inSampleSizeHeight) ? inSampleSizeWidth : inSampleSizeHeight;
                }
            } else {
                if (options.outWidth > outHeight && options.outHeight > outWidth) {
                    int inSampleSizeWidth = options.outWidth / outHeight;
                    int inSampleSizeHeight = options.outHeight / outWidth;
                    options.inSampleSize = (inSampleSizeWidth < inSampleSizeHeight) ? inSampleSizeWidth : inSampleSizeHeight;
                }
            }
            //Decode
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;

            Bitmap srcBmp = BitmapFactory.decodeFile(srcPath, options);

            if (srcBmp == null) {
                return null;
            }

            float fx, fy;
            // The larger factor is used on both axes, so the image covers the whole box and the
            // excess is cut off. For a decoded 266x200 into 200x200, fx is 0.75 and fy is 1.0, so
            // both become 1.0 and the width overflows.
            if (ratote % 180 == 0) {
                fx = (float) outWidth / (float) srcBmp.getWidth();
                fy = (float) outHeight / (float) srcBmp.getHeight();
                if (fx > fy) {
                    fy = fx;
                } else {
                    fx = fy;
                }
            } else {
                fx = (float) outWidth / (float) srcBmp.getHeight();
                fy = (float) outHeight / (float) srcBmp.getWidth();
                if (fx > fy) {
                    fy = fx;
                } else {
                    fx = fy;
                }
            }

            //create new Bitmap
            bmp = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.RGB_565);

            // These offsets centre the unscaled source on the output. In the 266x200 example, nx
            // is -33 and ny is 0. Scaling and rotating then happen about the output centre, so the
            // photo's middle stays in the middle.
            int nx = (outWidth - srcBmp.getWidth()) / 2;
            int ny = (outHeight - srcBmp.getHeight()) / 2;
            //create move Matrix
            Matrix matrix = new Matrix();
            matrix.postTranslate(nx, ny);
            matrix.postScale(fx, fy, outWidth / 2, outHeight / 2);
            matrix.postRotate(ratote, outWidth / 2, outHeight / 2);

            //To draw the Canvas
            android.graphics.Canvas canvas = new Canvas(bmp);
            // Turning on anti-aliasing and bitmap filtering smooths the pixels when the scaled
            // bitmap is drawn.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.drawBitmap(srcBmp, matrix, null);
        } catch (Exception err) {
            bmp = null;
        }

        return bmp;
    }
}
