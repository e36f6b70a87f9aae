package com.b.b.g;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.b.a.b.LoadFuture;
import com.b.a.b.SettableLoadFuture;
import com.b.a.f.IoUtils;
import com.b.b.ImageEngine;
import com.b.b.LoadedFrom;
import com.b.b.a.BitmapDecoder;
import com.b.b.a.BitmapResult;
import com.b.b.f.GifFrame;
import com.b.b.f.GifReader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Loads a bitmap from a stream supplied by openStream on the shared engine executor, and reports
 * the outcome through the returned future.
 */
public class StreamBitmapLoader extends BitmapLoader {

    @Override
    public LoadFuture<BitmapResult> load(final Context context, final ImageEngine engine, final String key, final String uri, final int width, final int height, final boolean loadGif) {
        final SettableLoadFuture<BitmapResult> future = new SettableLoadFuture<BitmapResult>();
        ImageEngine.executor().execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options;
                InputStream is = null;
                // If reading the options throws, the finally block still closes the first stream,
                // because is refers to it at that point.
                try {
                    is = openStream(context, uri);

                    options = engine.getDecoder().readOptions(is, width, height);

                    IoUtils.closeQuietly(is);

                    Point sourceSize = new Point(options.outWidth, options.outHeight);

                    is = openStream(context, uri);
                    final BitmapResult result;
                    // GIF handling happens only when the caller asks for it and the reported MIME
                    // type is exactly image/gif. Otherwise the image is decoded as a plain bitmap.
                    if (loadGif && TextUtils.equals("image/gif", options.outMimeType)) {
                        result = decodeGif(key, sourceSize, is, options);
                    } else {
                        final Bitmap bitmap = BitmapDecoder.decode(is, options);
                        if (bitmap == null) {
                            throw new Exception("Bitmap failed to load");
                        }
                        result = new BitmapResult(key, options.outMimeType, bitmap, sourceSize);
                    }
                    result.loadedFrom = LoadedFrom.LOADED_FROM_CACHE;
                    future.finish(result);
                } catch (OutOfMemoryError ofm) {
                    future.finish(new Exception(ofm), null);
                } catch (Exception e) {
                    future.fail(e);
                } finally {
                    IoUtils.closeQuietly(is);
                }
            }
        });
        return future;
    }

    /**
     * Reads the whole stream into memory. The result holds the frame from getFrame and keeps the
     * reader attached.
     */
    protected BitmapResult decodeGif(String key, Point sourceSize, InputStream is, BitmapFactory.Options options) throws IOException {
        byte[] data = IoUtils.toByteArray(is);
        GifReader reader = new GifReader(ByteBuffer.wrap(data));
        final GifFrame frame = reader.getFrame();

        BitmapResult result = new BitmapResult(key, options.outMimeType, frame.bitmap, sourceSize);
        result.gifReader = reader;
        return result;
    }

    protected InputStream openStream(Context context, String uri) throws IOException {
        // Subclasses supply the actual stream.
        return null;
    }
}
