/*
 * Uploads a stream in pieces: each writeEntity call copies at most chunkSize bytes from the same
 * input stream, so one writer can feed a series of POST requests, each sending the next piece. The
 * remaining count comes from available(), and the final chunk sets the finished flag. Progress is
 * reported per chunk through an optional updater.
 */
package com.ixmeren.android.web;

import com.ixmeren.android.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class ChunkStreamWriter implements ApiEntityStreamWriter {
    private static final int MAX_BUFFER_SIZE = 1024 * 1024;
    private static final Logger LOG = new Logger(ChunkStreamWriter.class);

    private int chunksWritten;
    private final int chunkSize;
    private final InputStream is;
    private boolean finished;
    private final ApiRequestProgressUpdater updater;
    private int total;

    public ChunkStreamWriter(final ApiRequestProgressUpdater updater,
                             final int chunkSize,
                             final InputStream is) {
        this.chunksWritten = 0;
        this.updater = updater;
        this.chunkSize = chunkSize;
        this.is = is;

        try {
            // Any exception from available() is rethrown unchecked.
            this.total = is.available();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public ChunkStreamWriter(final int chunkSize, final InputStream is) {
        this(null,chunkSize,is);
    }

    @SuppressWarnings("unused")
    public boolean isFinished() {
        return finished;
    }

    public void prepareConnection(final HttpURLConnection cx)
            throws IOException {
        cx.setReadTimeout(90 * 1000);
        cx.setConnectTimeout(90 * 1000);

        cx.setRequestProperty("Connection", "Keep-Alive");
    }

    protected void updateProgress(int progress, int total) {
        if (updater != null) {
            updater.sendProgressUpdate(progress,total);
        }
    }

    public void writeEntity(OutputStream os) throws IOException {
        int available;
        int bufferSize;
        int bytesRead;
        int progress;

        available = is.available();

        LOG.v(String.format("Writing chunk %d, %d bytes available",
            chunksWritten + 1, available));

        // If at most one chunk remains, this is the last one;
        // otherwise write exactly one chunk
        if (available <= chunkSize) {
            finished = true;
        } else {
            available = chunkSize;
        }

        LOG.v(String.format("Will write %d bytes", available));

        bufferSize = Math.min(available, MAX_BUFFER_SIZE);
        byte[] buffer = new byte[MAX_BUFFER_SIZE];
        // total becomes this chunk's length, so progress runs from zero to the chunk size on each
        // call.
        total = available;
        bytesRead = is.read(buffer, 0, bufferSize);
        progress = bytesRead;
        // Once the chunk's count is used up the read length is zero, which makes read return 0 and
        // ends the loop; end of stream ends it too.
        while (bytesRead > 0) {
            os.write(buffer, 0, bytesRead);
            available -= bytesRead;
            bufferSize = Math.min(available, MAX_BUFFER_SIZE);
            bytesRead = is.read(buffer, 0, bufferSize);
            progress += bytesRead;
            updateProgress(progress, total);
        }

        os.flush();

        // The input stream is left open for the next chunk.
        ++chunksWritten;
    }

    @SuppressWarnings("unused")
    public int getChunksWritten() {
        return chunksWritten;
    }
}
