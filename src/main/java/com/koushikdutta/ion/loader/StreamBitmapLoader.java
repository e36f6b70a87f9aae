/*
 * Decodes a bitmap from a URI on a background executor and returns a SimpleFuture at once. It
 * opens the stream twice. The first pass lets the engine's bitmap cache produce decode options
 * from the requested width and height. The second pass decodes with those options. GIF data with
 * loadGif set goes through decodeGif, which keeps the GifDecoder on the result; other data goes
 * through IonBitmapCache.loadBitmap. Success or failure is reported only through the future, and
 * subclasses supply the bytes by overriding openStream.
 */
package com.koushikdutta.ion.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;

import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.SimpleFuture;
import com.koushikdutta.async.util.StreamUtility;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ResponseServedFrom;
import com.koushikdutta.ion.bitmap.IonBitmapCache;
import com.koushikdutta.ion.bitmap.BitmapInfo;
import com.koushikdutta.ion.gif.GifDecoder;
import com.koushikdutta.ion.gif.GifFrame;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class StreamBitmapLoader extends SimpleLoader {

    @Override
    public Future<BitmapInfo> loadBitmap(final Context context, final Ion engine, final String key, final String uri, final int width, final int height, final boolean loadGif) {
        final SimpleFuture<BitmapInfo> future = new SimpleFuture<BitmapInfo>();
        Ion.getBitmapLoadExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                BitmapFactory.Options options;
                InputStream is = null;
                try {
                    is = openStream(context, uri);

                    // The options returned here must carry outWidth, outHeight and outMimeType,
                    // because the later lines read those fields to build the source size and pick
                    // the GIF path.
                    options = engine.getBitmapCache().prepareBitmapOptions(is, width, height);

                    // The first pass has consumed this stream, so it is closed and a fresh one is
                    // opened below for the actual decode.
                    StreamUtility.closeQuietly(is);

                    // The source size is taken from the header pass, so it keeps the full image
                    // dimensions even if the decode later returns a smaller bitmap.
                    Point sourceSize = new Point(options.outWidth, options.outHeight);

                    is = openStream(context, uri);
                    final BitmapInfo result;
                    // TextUtils.equals accepts a null outMimeType, so an undetected type falls
                    // through to the plain bitmap path.
                    if (loadGif && TextUtils.equals("image/gif", options.outMimeType)) {
                        result = decodeGif(key, sourceSize, is, options);
                    } else {
                        final Bitmap bitmap = IonBitmapCache.loadBitmap(is, options);
                        // A null decode is turned into an exception so that callers see a failed
                        // future instead of a BitmapInfo holding no bitmap.
                        if (bitmap == null) {
                            throw new Exception("Bitmap failed to load");
                        }
                        result = new BitmapInfo(key, options.outMimeType, bitmap, sourceSize);
                    }
                    result.servedFrom = ResponseServedFrom.LOADED_FROM_CACHE;
                    future.setComplete(result);
                } catch (OutOfMemoryError ofm) {
                    future.setComplete(new Exception(ofm), null);
                } catch (Exception e) {
                    future.setComplete(e);
                } finally {
                    // This closes the second stream on every outcome; the first stream was already
                    // closed after the header pass.
                    StreamUtility.closeQuietly(is);
                }
            }
        });
        return future;
    }

    /**
     * Reads the whole remaining stream into memory and decodes only the first frame for the result
     * image; the decoder is kept on the result so that later frames can be pulled from it.
     */
    protected BitmapInfo decodeGif(String key, Point sourceSize, InputStream is, BitmapFactory.Options options) throws IOException {
        byte[] data = StreamUtility.readToEndAsArray(is);
        GifDecoder reader = new GifDecoder(ByteBuffer.wrap(data));
        final GifFrame frame = reader.nextFrame();

        BitmapInfo result = new BitmapInfo(key, options.outMimeType, frame.image, sourceSize);
        result.gifDecoder = reader;
        return result;
    }

    /**
     * The base implementation yields no stream, so a subclass must override this for loadBitmap to
     * have any data to read.
     */
    protected InputStream openStream(Context context, String uri) throws IOException {
        // Subclasses supply the actual stream.
        return null;
    }
}
