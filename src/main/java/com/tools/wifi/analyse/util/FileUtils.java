/*
 * Formats byte counts as readable sizes or megabit figures, picks a cache directory, and writes an
 * InputStream or a Bitmap to a file. formatSize builds a FileSize through toFileSize and lets it
 * print itself. The two file writers catch and print IOExceptions instead of throwing them.
 */
package com.tools.wifi.analyse.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * 
 * description:file size util
 */
public class FileUtils {

    public static String formatSize(long size) {
        return toFileSize(size).toString();
    }

    public static String formatSize(long size, DecimalFormat format) {
        return toFileSize(size, format).toString();
    }

    public static FileSize toFileSize(long size) {
        return toFileSize(size, null);
    }

    /**
     * Divides by the largest power of 1024 not above size. For example, 1536 gives 1.5 KB, printed
     * 1.50KB, and 2048 gives 2 KB, printed 2KB; anything below 1024, including 0 and negatives,
     * stays in bytes. A null format falls back to FileSize's two-decimal default.
     */
    public static FileSize toFileSize(long size, DecimalFormat format) {

        double value;
        String unit;

        double dsize = size;
        if (size >= 1125899906842624L) {

            value = dsize / 1125899906842624D;
            unit = "PB";

        } else if (size >= 1099511627776L) {

            value = dsize / 1099511627776D;
            unit = "TB";

        } else if (size >= 1073741824L) {

            value = dsize / 1073741824D;
            unit = "GB";

        } else if (size >= 1048576L) {

            value = dsize / 1048576D;
            unit = "MB";

        } else if (size >= 1024L) {

            value = dsize / 1024D;
            unit = "KB";

        } else {
            value = size;
            unit = "B";
        }

        return format != null ? new FileSize(value, unit, format) : new FileSize(value, unit);
    }

    public static String toMegabitString(long size) {

        // Bytes times 8 over 1,048,576 gives megabits, so 131072 bytes print as 1.00.
        double v = size * 8d / (1024 * 1024);

        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(v);
    }


    /**
     * get Cache Directory path
     */
    public static String getCacheDirPath(Context context) {
        String cachePath;
        // External cache is used only when storage is mounted and the directory exists; otherwise
        // the internal cache directory is used.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)
            && context.getExternalCacheDir() != null) {
            cachePath = context.getExternalCacheDir().getAbsolutePath();
        } else {
            cachePath = context.getCacheDir().getAbsolutePath();
        }
        return cachePath;
    }

    public static File saveStreamToFile(String filePath, String fileName, InputStream mInputStream) {
        BufferedInputStream in = null;
        FileOutputStream out = null;
        File mFile = null;
        // Returns null only for an empty path or name; past this check the File is returned even
        // if copying failed.
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
            return null;
        }
        try {
            mFile = new File(filePath, fileName);

            out = new FileOutputStream(mFile);
            in = new BufferedInputStream(mInputStream);

            int count;
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024 * 8];
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the buffer also closes the caller's stream, so it cannot be read again
            // afterwards.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return mFile;
    }

    /**
     * Save the picture to the specified folder
     *
     * @param filePath filePath
     * @param fileName fileName
     * @param bitmap bitmap
     * @return File
     */
    public static File saveBitmap(String filePath, String fileName, Bitmap bitmap) {
        File f = new File(filePath, fileName);
        // An existing file is left untouched and returned as is; only a new file gets the JPEG
        // written at quality 100.
        if (!f.exists()) {
            BufferedOutputStream out = null;
            try {
                out = new BufferedOutputStream(new FileOutputStream(f));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return f;
    }

}
