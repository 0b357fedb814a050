/*
 * Streams a file to the OkHttp sink in 2048-byte reads and reports progress to a listener. writeTo
 * runs on whatever thread OkHttp writes from, but every listener callback is posted to a Handler
 * on the main looper. Callbacks therefore arrive later than the writes that caused them, and in
 * the same order. contentLength reports the file size, so the request carries a known length.
 */
package com.kw.q8padel.network;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Upload body: sends a file in chunks and reports the percentage sent,
 * then onFinish (or onError), on the main thread.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private final File mFile;
    private final String mContentType;
    private final UploadCallbacks mListener;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(String mediaType, File file, UploadCallbacks listener) {
        mContentType = mediaType;
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        // MediaType.parse returns null for a string it cannot parse, leaving the body without a
        // content type.
        return MediaType.parse(mContentType);
    }

    @Override
    public long contentLength() {
        // Read at call time, and writeTo reads the length again. If the file changes in between,
        // the declared length and the bytes sent disagree.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        Handler handler = new Handler(Looper.getMainLooper());
        long uploaded = 0;
        // Starts at -1 so the first chunk always posts, even at 0%. Example: a 5000-byte file is
        // read as 2048, 2048 and 904 bytes, giving 40, 81 and 100. An empty file reads -1 at once,
        // so the division never runs and only onFinish is posted.
        int lastPercentage = -1;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // Only a changed percentage is posted, so a large file posts at most 101 updates.
                final int percentage = (int) (100 * uploaded / fileLength);
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgressUpdate(percentage);
                        }
                    });
                }
            }
        } catch (IOException e) {
            // On a failed read or write, onError is posted and the exception is rethrown so OkHttp
            // fails the call; onFinish is then never posted.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            throw e;
        }
        // Posted only after the whole file has reached the sink; the server's answer may still be
        // pending.
        handler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
