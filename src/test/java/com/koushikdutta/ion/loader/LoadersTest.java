/*
 * Runs two Ion bitmap loaders with no network. VideoThumbnailLoader reads a file URI whose frame
 * Robolectric's ShadowMediaMetadataRetriever supplies. StreamBitmapLoader has openStream()
 * overridden to return fixed bytes. Native graphics mode makes bitmap creation, PNG compression
 * and decoding real, so sizes and MIME types can be checked. Loads come back as futures, and get()
 * blocks until the loader is done.
 */
package com.koushikdutta.ion.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.bitmap.BitmapInfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadersTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Ion ion = Ion.getDefault(context);

    private static StreamBitmapLoader streaming(byte[] bytes) {
        return new StreamBitmapLoader() {
            @Override
            protected InputStream openStream(Context context, String uri) {
                return new ByteArrayInputStream(bytes);
            }
        };
    }

    @Test
    public void videoThumbnailIsScaledToTheTarget() throws Exception {
        VideoThumbnailLoader loader = new VideoThumbnailLoader();
        // An http URI must give null from this loader rather than a future.
        assertNull(loader.loadBitmap(context, ion, "k", "http://host/clip.mp4", 100, 100, false));

        File video = new File(context.getCacheDir(), "clip.mp4");
        // Robolectric answers the retriever's getFrameAtTime() with the frame added at time 1.
        ShadowMediaMetadataRetriever.addFrame(video.getAbsolutePath(), 1, Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
        // The target is 100×100 and the frame is 800×400. The scaled bitmap keeps the 2:1 shape,
        // so width is capped at 100 and height becomes 400 × 100 / 800 = 50. originalSize still
        // reports 800.
        BitmapInfo info = loader.loadBitmap(context, ion, "k", video.toURI().toString(), 100, 100, false).get();
        assertEquals(100, info.bitmap.getWidth());
        assertEquals(50, info.bitmap.getHeight());
        assertEquals(800, info.originalSize.x);
        assertEquals("video/mp4", info.mimeType);
    }

    @Test
    public void streamIsDecodedOrFails() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 0×0 target must leave the 30×20 PNG at its own width of 30.
        BitmapInfo info = streaming(png.toByteArray()).loadBitmap(context, ion, "k", "stream://a", 0, 0, false).get();
        assertEquals(30, info.bitmap.getWidth());
        assertEquals("image/png", info.mimeType);

        // Bytes that are not an image must fail the future, so get() throws an ExecutionException
        // carrying the cause. If get() returns instead, the next line fails the test.
        try {
            streaming("not an image".getBytes()).loadBitmap(context, ion, "k", "stream://b", 0, 0, false).get();
            throw new AssertionError("a stream that is not an image loaded");
        } catch (ExecutionException expected) {
            assertTrue(expected.getCause() != null);
        }
    }
}
