/*
 * Tracks one current temporary media file by storing its absolute path and MIME type under two
 * keys of the LocalConfig store. createTempFile deletes any earlier file and clears both keys,
 * makes a new file in the app's external files directory, then records it. removeCurrentTempFile
 * deletes the file and clears the keys. copyInputStreamToTemp fills a new temp file from a stream,
 * and callers read the result back through getCurrentTempFile.
 */
package com.ixmeren.android.media;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.ixmeren.android.api.LocalConfig;
import com.ixmeren.android.util.Logger;
import com.squareup.otto.Bus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class TempFileConfig extends LocalConfig {

    private static final Logger LOG = new Logger(TempFileConfig.class);

    private static final String
            CURRENT_TEMP_FILE_KEY = "current_temp_file",
            CURRENT_MIME_TYPE_KEY = "current_mime_type";

    public TempFileConfig(Context context, Bus bus, String prefix) {
        super(context, bus, null, prefix);
    }

    public String getCurrentTempFilename() {
        return this.getString(CURRENT_TEMP_FILE_KEY, null);
    }

    private void setCurrentTempFilename(String currentTempFile) {
        this.putString(CURRENT_TEMP_FILE_KEY, currentTempFile);
    }

    public String getCurrentMimeType() {
        return this.getString(CURRENT_MIME_TYPE_KEY, null);
    }

    private void setCurrentMimeType(String currentMimeType) {
        this.putString(CURRENT_MIME_TYPE_KEY, currentMimeType);
    }

    /**
     * Returns null when no path is stored. A returned File may not exist on disk.
     */
    public File getCurrentTempFile() {
        String fileName = this.getCurrentTempFilename();

        File file = null;

        if (fileName != null) {
            try {
                file = new File(fileName);
            } catch (Exception ex) {
                // NOOP
            }
        }

        return file;
    }

    public void removeCurrentTempFile() {

        try {
            File file = this.getCurrentTempFile();

            if (file != null && file.exists()) {
                file.delete();
            }

        } catch (Exception ex) {
            // NOOP
        } finally {
            // Runs in finally so both keys are cleared even when deletion fails or throws.
            this.setCurrentTempFilename(null);
            this.setCurrentMimeType(null);
        }
    }

    public File createTempFile(String mimeType) {

        this.removeCurrentTempFile();

        File tempFile = null;

        try {
            // A type such as image/jpeg gives the suffix .jpg. If getExternalFilesDir returns
            // null, File.createTempFile falls back to the system temp directory.
            tempFile = File.createTempFile("media-acq",
                    "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType),
                    this.getContext().getExternalFilesDir(null));
        } catch (Exception ex) {
            // On failure null is returned, and the keys stay cleared by the earlier removal.
            LOG.w("Could not create temp file");
        }

        if (tempFile != null) {
            this.setCurrentTempFilename(tempFile.getAbsolutePath());
            this.setCurrentMimeType(mimeType);
        }

        return tempFile;
    }
    
    /**
     * Always closes the caller's stream. On success the copy is the current temp file. Any
     * failure, including a null temp file, deletes the file and clears the keys, and nothing is
     * reported to the caller.
     */
    public void copyInputStreamToTemp(FileInputStream is, String mimeType) {
        FileOutputStream os = null;
        try {

            try {
                File tempFile = this.createTempFile(mimeType);

                if (tempFile == null) {
                    throw new RuntimeException("Could not create temp file");
                }

                os = new FileOutputStream(tempFile);

                byte buf[] = new byte[1024];
                int len;

                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                while ((len = is.read(buf)) > 0) {
                    os.write(buf, 0, len);
                }

            } catch (Exception ex) {
                this.removeCurrentTempFile();

            }

        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    // NOOP
                }
            }

            if (os != null) {
                try {
                    os.flush();
                    os.close();
                } catch (Exception ex) {
                    // NOOP
                }
            }
        }
    }
}
