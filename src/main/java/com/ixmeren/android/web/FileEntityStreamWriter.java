/*
 * Builds a multipart/form-data body holding one file part named by NAME, streamed from a path on
 * disk. prepareConnection announces the boundary and switches the connection to chunked streaming,
 * so no length is needed up front. writeEntity then writes the part header, the file bytes and the
 * closing boundary. An optional updater gets progress counts while the bytes go out.
 */
package com.ixmeren.android.web;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class FileEntityStreamWriter implements ApiEntityStreamWriter {
    /**
     * Separates parts; it must match the boundary in the Content-Type header and must not appear
     * inside the file data.
     */
    private static final String BOUNDARY = "zxUkjlkjlfnNLJNFEW";
    private static final String NAME = "file";
    private static final int MAX_BUFFER_SIZE = 1024 * 1024;

    private File file;
    private String filePath;
    private String mimeType;
    private String customFileName;
    private ApiRequestProgressUpdater updater;

    public FileEntityStreamWriter(final String filePath,
                                  final String mimeType) {
        this(null, filePath, mimeType, null);
    }

    public FileEntityStreamWriter(final ApiRequestProgressUpdater updater,
                                  final String filePath,
                                  final String mimeType,
                                  final String customFileName) {
        this.updater = updater;
        this.filePath = filePath;
        this.mimeType = mimeType;
        this.customFileName = customFileName;
    }

    public void prepareConnection(final HttpURLConnection cx) throws IOException {
        cx.setRequestProperty("Content-Type", "multipart/form-data; " +
            "boundary=" + BOUNDARY);
        cx.setReadTimeout(90 * 1000);
        cx.setConnectTimeout(90 * 1000);
        cx.setRequestProperty("Connection", "Keep-Alive");
        // Chunked mode lets HttpURLConnection send the body without buffering it to learn its
        // length.
        cx.setChunkedStreamingMode(MAX_BUFFER_SIZE);
    }

    protected File getFile() throws IOException {
        if (file == null) {
            file = new File(filePath);
        }
        return file;
    }

    protected InputStream getInputStream() throws IOException {
        return new FileInputStream(getFile());
    }

    protected String getFileName() throws IOException {
        // A custom name replaces the file's own name in the Content-Disposition header.
        return (customFileName != null) ? customFileName : getFile().getName();
    }

    protected void updateProgress(int progress, int total) {
        if (updater != null) {
            updater.sendProgressUpdate(progress,total);
        }
    }

    public void writeEntity(final OutputStream os) throws IOException {
        int available;
        int bufferSize;
        int bytesRead;
        int progress;

        final InputStream is = getInputStream();
        final DataOutputStream ds = new DataOutputStream(os);
        ds.writeBytes(String.format("--%s\r\n", BOUNDARY));
        ds.writeBytes("Content-Disposition: form-data; ");
        ds.writeBytes(String.format("name=\"%s\"; ", NAME));
        ds.writeBytes(String.format("filename=\"%s\"\r\n", getFileName()));
        // The blank line after Content-Type ends the part headers, so the file bytes follow at
        // once.
        ds.writeBytes(String.format("Content-Type: %s\r\n\r\n", mimeType));

        available = is.available();

        bufferSize = Math.min(available, MAX_BUFFER_SIZE);
        byte[] buffer = new byte[MAX_BUFFER_SIZE];
        final int total = available;
        bytesRead = is.read(buffer, 0, bufferSize);
        progress = bytesRead;
        while (bytesRead > 0) {
            ds.write(buffer, 0, bytesRead);
            // The next read size follows available(); when it reports zero the read length is zero
            // and read returns 0, ending the loop.
            available = is.available();
            bufferSize = Math.min(available, MAX_BUFFER_SIZE);
            bytesRead = is.read(buffer, 0, bufferSize);
            progress += bytesRead;
            updateProgress(progress,total);
        }

        // The closing delimiter has two trailing dashes to mark the end of the body.
        ds.writeBytes(String.format("\r\n--%s--\r\n", BOUNDARY));
        is.close();

        ds.flush();
    }
}
