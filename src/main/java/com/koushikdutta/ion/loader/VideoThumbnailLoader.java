/*
 * Makes thumbnails for local video files. loadBitmap returns null instead of a future for URIs
 * that do not start with "file" or that MediaFile does not classify as video, leaving those URIs
 * unhandled by this loader. For accepted files, a background task grabs a frame with
 * ThumbnailUtils or MediaMetadataRetriever, depending on device and API level. It shrinks the
 * frame when it is much larger than requested and then completes the future.
 */
package com.koushikdutta.ion.loader;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.provider.MediaStore;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.io.File;
import java.net.URI;

public class VideoThumbnailLoader extends SimpleLoader {

    /**
     * Returns the frame chosen by the no-argument getFrameAtTime. The retriever is released in
     * finally and any exception from release is swallowed, so a release failure cannot replace the
     * returned frame or the original exception.
     */
    @TargetApi(10)
    public static Bitmap retrieveFrame(final String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoPath);
            return retriever.getFrameAtTime();
        } finally {
            try {
                retriever.release();
            } catch (Exception e){ }
        }
    }

    /**
     * Matches any manufacturer string containing "samsung" in any letter case.
     */
    final static boolean isSamsung() {
        return android.os.Build.MANUFACTURER.toLowerCase().contains("samsung");
    }

    @Override
    public Future<BitmapInfo> loadBitmap(final Context context, final Ion engine, final String key, final String uri, final int width, final int height, final boolean loadGif) {
        // Returning null here means this loader does not handle the URI, which is different from a
        // future that fails.
        if (!uri.startsWith("file"))
            return null;
        final MediaFile.MediaFileType info = MediaFile.getFileType(uri);
        if (info == null || !MediaFile.isVideoFileType(info.fileType))
            return null;

        final SimpleFuture<BitmapInfo> future = new SimpleFuture<BitmapInfo>();
        Ion.getBitmapLoadExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                File video = new File(URI.create(uri));
                // A request cancelled before the task runs is dropped without touching the file,
                // and its future is left as it is.
                if (future.isCancelled())
                    return;
                try {
                    final Bitmap bitmap;

                    // GINGERBREAD_MR1 is API level 10, the level that retrieveFrame is annotated
                    // for, so older devices and all Samsung devices use ThumbnailUtils instead.
                    if (isSamsung() || Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD_MR1) {
                        bitmap = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND);
                    } else {
                        bitmap = retrieveFrame(video.getAbsolutePath());
                    }

                    if (bitmap == null) {
                        throw new Exception("video bitmap failed to load");
                    }

                    // This records the frame size before any scaling, so callers still see the
                    // original video dimensions.
                    Point sourceSize = new Point(bitmap.getWidth(), bitmap.getHeight());

                    Bitmap b = bitmap;
                    // Scaling happens only when both sides exceed twice the request. For example,
                    // a 640x480 frame with a 100x100 request gives scale min(0.15625, 0.2083) =
                    // 0.15625 and an output of 100x75. A width or height of 0 makes scale 0, and
                    // the guard then keeps the unscaled frame.
                    if (bitmap.getWidth() > 2 * width && bitmap.getHeight() > 2 * height) {
                        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
                        if (scale != 0)
                            b = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() * scale), (int) (bitmap.getHeight() * scale), true);
                    }

                    // The MIME type comes from the file-type lookup, not from the decoded bitmap.
                    BitmapInfo result = new BitmapInfo(key, info.mimeType, b, sourceSize);
                    result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
                    future.setComplete(result);
                } catch (OutOfMemoryError ofm) {
                    // The OutOfMemoryError is wrapped into an Exception so that the future fails
                    // instead of the error escaping the executor thread.
                    future.setComplete(new Exception(ofm));
                } catch (Exception e) {
                    future.setComplete(e);
                }
            }
        });
        return future;
    }
}
