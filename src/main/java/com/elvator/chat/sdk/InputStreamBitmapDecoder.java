/*
 * Decodes a Bitmap from an InputStream by layering buffering and error tracking over it, then
 * handing sizing and decoding to a Downsampler. decode reuses the source if it is already a
 * RecyclableBufferedStream; otherwise it wraps the source with buffers from the byte pool. It
 * releases only what it created. A DecodeCallback links both layers to the Downsampler. It adjusts
 * the buffered stream once the bounds are read and, after decoding, rethrows any IOException the
 * wrapper recorded.
 */
package com.elvator.chat.sdk;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

public class InputStreamBitmapDecoder implements ResourceDecoder<InputStream, Bitmap> {
    private final Downsampler downsampler;
    private final ByteArrayPool bytePool;

    public InputStreamBitmapDecoder(Downsampler downsampler, ByteArrayPool bytePool) {
        this.downsampler = downsampler;
        this.bytePool = bytePool;
    }

    @Override
    public DecodedResource<Bitmap> decode(@NonNull InputStream source, int width, int height,
                                          @NonNull DecodeOptions options)
            throws IOException {
        RecyclableBufferedStream bufferedStream;
        final boolean ownsBufferedStream;
        // A stream the caller passes in already buffered stays the caller's, so it is not released
        // here.
        if (source instanceof RecyclableBufferedStream) {
            bufferedStream = (RecyclableBufferedStream) source;
            ownsBufferedStream = false;
        } else {
            ownsBufferedStream = true;
            bufferedStream = new RecyclableBufferedStream(source, bytePool);
        }

        ExceptionCatchingStream exceptionStream = ExceptionCatchingStream.wrap(bufferedStream);
        StreamImageReader imageReader = new StreamImageReader(exceptionStream);
        DecodeCallback callbacks = new DecodeCallback(bufferedStream, exceptionStream);
        try {
            return downsampler.decode(imageReader, width, height, options, callbacks);
        } finally {
            // Runs even when decoding throws. The exception wrapper is always released; the
            // buffered stream is released only if it was created above.
            exceptionStream.release();
            if (ownsBufferedStream) {
                bufferedStream.release();
            }
        }
    }

    @Override
    public boolean handles(@NonNull InputStream source, @NonNull DecodeOptions options) {
        // The options are ignored, so only the stream decides.
        return downsampler.handles(source);
    }

    static class DecodeCallback implements Downsampler.DecodeCallbacks {

        private final RecyclableBufferedStream recyclableStream;
        private final ExceptionCatchingStream exceptionCatchingStream;

        DecodeCallback(RecyclableBufferedStream bufferedStream, ExceptionCatchingStream exceptionStream) {
            this.recyclableStream = bufferedStream;
            this.exceptionCatchingStream = exceptionStream;
        }

        @Override
        public void onObjectDecoded(BitmapPool pool, Bitmap downsampled) throws IOException {
            // A recorded read error wins over a decoded bitmap: the bitmap goes back to the pool
            // and the error is thrown.
            IOException exceptionToThrow = exceptionCatchingStream.getException();
            if (exceptionToThrow != null) {
                if (downsampled != null) {
                    pool.put(downsampled);
                }
                throw exceptionToThrow;
            }
        }

        @Override
        public void onObtainBounds() {
            // Called once the image bounds have been read.
            recyclableStream.fixMarkLimit();
        }
    }
}
