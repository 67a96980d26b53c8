/*
 * Writes a bitmap to a file on a background thread, choosing PNG or JPEG from the file's MIME
 * type, and returns the file or null. Every failure path runs onFailed, which deletes whatever was
 * created, so a null result leaves no partial file behind. The class is abstract, so a subclass
 * decides what happens with the result.
 */
package com.lorvivia.wallpapers.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.lorvivia.wallpapers.util.ImageUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public abstract class SaveImageFileTask extends AsyncTask<Void, Long, File> {
    private final static int IMAGE_COMPRESS_QUALITY = 90;

    private Bitmap mInputBitmap;
    private File mOutputFile;

    public SaveImageFileTask(Bitmap inputBitmap, File outputFile) {
        mInputBitmap = inputBitmap;
        mOutputFile = outputFile;
    }

    @Nullable
    @Override
    protected File doInBackground(Void... voids) {
        try {
            OutputStream outputStream = null;

            try {
                outputStream = new FileOutputStream(mOutputFile);
            } catch (FileNotFoundException e) {
                onFailed();
                return null;
            }

            // By this point FileOutputStream has already created the file, so a null type still
            // closes the stream and goes through onFailed to delete it.
            final String mimeType = ImageUtil.getMimeType(mOutputFile);
            if (mimeType == null) {
                outputStream.close();
                onFailed();
            } else {
                // Only image/png gives PNG; any other non-null type is written as JPEG.
                final Bitmap.CompressFormat compressFormat = (mimeType.equals("image/png"))
                        ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
                final ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
                // The whole image is compressed into memory first and then written with a single
                // call; the quality of 90 matters for JPEG, since PNG is lossless.
                mInputBitmap.compress(compressFormat, IMAGE_COMPRESS_QUALITY, byteOutputStream);
                try {
                    outputStream.write(byteOutputStream.toByteArray());
                    return mOutputFile;
                } catch (IOException e) {
                    onFailed();
                } finally {
                    // If a close throws here, the pending return is dropped and the outer catch
                    // deletes the file and returns null.
                    outputStream.close();
                    byteOutputStream.close();
                }
            }
        } catch (IOException e) {
            onFailed();
        }
        return null;
    }

    private void onFailed() {
        if (mOutputFile != null && mOutputFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            mOutputFile.delete();
        }
    }
}
