/*
 * Asks the user to confirm a store-picture request, then does one of three things: captures the
 * activity's root view to a JPEG, launches a camera app, or downloads a URL into the public
 * Pictures folder. storePicture picks the action from the URL and builds a dialog that cannot be
 * dismissed by tapping outside; only the confirm button runs the action. A failure, or the deny
 * button, injects a JavaScript error event through the callback given to the constructor. Saved
 * files are handed to notifyGallery, which runs a media scan through the shared
 * mediaScannerConnection field.
 */
package com.garvevo.mobilesdk.publisher.bridge.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.garvevo.mobilesdk.commons.log.SDKLogger;
import com.garvevo.mobilesdk.commons.threading.SafeRunnable;
import com.garvevo.mobilesdk.publisher.BaseException;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpRequester;
import com.garvevo.mobilesdk.publisher.adprovider.net.request.http.HttpRequesterException;
import com.garvevo.mobilesdk.publisher.bridge.js.JavaScriptLibrary;
import com.garvevo.mobilesdk.publisher.locale.LocalizedTextsProvider;
import com.garvevo.mobilesdk.publisher.view.internal.RichMediaViewCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.MessageFormat;

public class PictureSaver {
    /**
     * Resolved once, when the class loads, from the external storage root; every save and
     * directory check uses this path.
     */
    private static final String PICTURES_FOLDER = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures";
    /**
     * Compared against the trimmed request URL to choose the screenshot branch.
     */
    private static final String SCREENSHOT_URL = "mraid://screenshot";
    /**
     * Compared against the trimmed request URL to choose the camera branch; any other non-null URL
     * is treated as a picture to download.
     */
    private static final String PICTURE_URL = "mraid://photo";
    /**
     * JPEG compression quality on Bitmap.compress's 0–100 scale.
     */
    private static final int PICTURE_QUALITY = 90;

    /**
     * MessageFormat pattern; index 1 gives Screenshot1.jpg, index 2 Screenshot2.jpg.
     */
    private static final String SCREENSHOT_NAME = "Screenshot{0}.jpg";

    private static final SDKLogger LOGGER = SDKLogger.getInstance(PictureSaver.class);

    private MediaScannerConnection mediaScannerConnection;

    private LocalizedTextsProvider localizedTextsProvider = new LocalizedTextsProvider();
    private RichMediaViewCallback richMediaViewCallback;

    public PictureSaver(RichMediaViewCallback richMediaViewCallback) {
        this.richMediaViewCallback = richMediaViewCallback;
    }

    /**
     * Synchronized on this instance, so two confirmed screenshots cannot both find the same free
     * name and write to it. The cached bitmap is copied onto a new canvas before the cache is
     * disabled and destroyed, because destroying the cache releases that bitmap. Storage state is
     * checked only after the copy. The name search starts at 1 and counts up past existing files:
     * if Screenshot1.jpg and Screenshot2.jpg exist, Screenshot3.jpg is written. Any exception
     * during writing or notifying is wrapped in CannotSavePictureException.
     */
    private synchronized void takeScreenShot(final View v, final Context context) throws CannotSavePictureException {
        final View rootView = v.getRootView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap drawingCache = rootView.getDrawingCache();
        if (drawingCache == null) {
            throw new CannotSavePictureException("Cannot access drawing cache.");
        }
        Bitmap bitmap = Bitmap.createBitmap(drawingCache.getWidth(),
                drawingCache.getHeight(), drawingCache.getConfig());
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(drawingCache, new Matrix(), null);
        rootView.setDrawingCacheEnabled(false);
        rootView.destroyDrawingCache();

        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new CannotSavePictureException("Removable storage is not mounted. Cannot save screenshot.");
        }
        initPicturesDir();

        int index = 1;

        try {
            String fileName =MessageFormat.format(SCREENSHOT_NAME, index);
            while (new File(PICTURES_FOLDER + "/" + fileName).exists()){
                fileName = MessageFormat.format(SCREENSHOT_NAME, ++index);
            }
            String imagePath = PICTURES_FOLDER + "/" + fileName;
            File imageFile = new File(imagePath);
            OutputStream fout = new FileOutputStream(imageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_QUALITY, fout);
            fout.flush();
            fout.close();
            notifyGallery(context, imagePath);
            v.postInvalidate();
        } catch (Exception e) {
            throw new CannotSavePictureException("An exception occurred while shooting the screen.", e);
        }
    }

    /**
     * Blocking network call, so storePicture runs it on a worker thread. The mount check comes
     * before the directory is created, and the gallery is told about whatever path downloadFile
     * returns. HttpRequesterException is wrapped so callers handle a single exception type.
     */
    private void savePictureFromWeb(final String url, Context context) throws CannotSavePictureException {
        HttpRequester httpRequester = new HttpRequester();
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new CannotSavePictureException("External storage not mounted.");
        }
        initPicturesDir();
        try {
            String filePath = httpRequester.downloadFile(url, PICTURES_FOLDER);
            notifyGallery(context, filePath);
        } catch (HttpRequesterException e) {
            throw new CannotSavePictureException("Picture cannot be saved.", e);
        }
    }

    /**
     * mkdirs also creates missing parents; its result is not checked, so a folder that still does
     * not exist only shows up later, when the file is written.
     */
    private void initPicturesDir() {
        File file = new File(PICTURES_FOLDER);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Connecting is asynchronous: the scan starts in onMediaScannerConnected, and the connection
     * is closed only when a completed scan reports this same path. Both callbacks read the
     * mediaScannerConnection field when they run, not a value captured here.
     */
    private void notifyGallery(Context context, final String path) {
        MediaScannerConnection.MediaScannerConnectionClient mediaScanConnectionClient =
                new MediaScannerConnection.MediaScannerConnectionClient() {
            @Override
            public void onMediaScannerConnected() {
                mediaScannerConnection.scanFile(path, null);
            }

            @Override
            public void onScanCompleted(String url, Uri uri) {
                if (url.equals(path)) {
                    mediaScannerConnection.disconnect();
                }
            }
        };
        mediaScannerConnection = new MediaScannerConnection(context, mediaScanConnectionClient);
        mediaScannerConnection.connect();
    }

    /**
     * A null URL shows nothing and fires no event. Each branch sets the message and confirm
     * action, and the shared buttons are added afterwards. In the screenshot branch the context
     * must be an Activity, because the click handler casts it to find android.R.id.content.
     */
    public void storePicture(final String url, final Context context) throws CannotSavePictureException {

        if (url != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            DialogInterface.OnClickListener confirmBtn;
            if(url.trim().equals(SCREENSHOT_URL)){
                builder.setMessage(localizedTextsProvider.getText(context, LocalizedTextsProvider.TextResources.TXT_STORE_SCREENSHOT_ALERT));
                confirmBtn = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            View view = ((Activity)context).findViewById(android.R.id.content);
                            takeScreenShot(view, context);
                        } catch (CannotSavePictureException e) {
                            dialog.dismiss();
                            richMediaViewCallback.injectJavaScript(JavaScriptLibrary.getFireErrorEventJS("Error occurred.", "storePicture"));
                            LOGGER.e("An exception occurred during storePicture", e);
                        }
                    }
                };
            } else if (url.trim().equals(PICTURE_URL)) {
                builder.setMessage(localizedTextsProvider.getText(context, LocalizedTextsProvider.TextResources.TXT_TAKE_PHOTO_ALERT));
                confirmBtn = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            takePicture(context);
                        } catch (CannotSavePictureException e) {
                            dialog.dismiss();
                            richMediaViewCallback.injectJavaScript(JavaScriptLibrary.getFireErrorEventJS("Error occurred.", "storePicture"));
                            LOGGER.e("An exception occurred during storePicture", e);
                        }
                    }
                };
            } else {
                builder.setMessage(localizedTextsProvider.getText(context, LocalizedTextsProvider.TextResources.TXT_STORE_PICTURE_ALERT));
                confirmBtn = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        // The download blocks, so it runs off the main thread; a failure is reported back on it.
                        final Handler handler = new Handler();
                        new Thread(new SafeRunnable() {
                            @Override
                            public void safeRun() {
                                try {
                                    savePictureFromWeb(url, context);
                                } catch (final CannotSavePictureException e) {
                                    handler.post(new SafeRunnable() {
                                        @Override
                                        public void safeRun() {
                                            dialog.dismiss();
                                            richMediaViewCallback.injectJavaScript(JavaScriptLibrary.getFireErrorEventJS("Error occurred.", "storePicture"));
                                            LOGGER.e("An exception occurred during storePicture", e);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                };
            }
            // Confirm runs whichever listener the branch above chose.
            builder.setPositiveButton(localizedTextsProvider.getText(context, LocalizedTextsProvider.TextResources.TXT_CONFIRM), confirmBtn);
            // Denying reports "Cancelled by user." to the page, so a denied request still produces
            // an error event.
            builder.setNegativeButton(localizedTextsProvider.getText(context, LocalizedTextsProvider.TextResources.TXT_DONT_ALLOW), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    richMediaViewCallback.injectJavaScript(JavaScriptLibrary.getFireErrorEventJS("Cancelled by user.", "storePicture"));
                    dialog.dismiss();
                }
            });
            // Back and outside taps cannot close the dialog, so every request ends in confirm or
            // deny.
            builder.setCancelable(false);
            builder.create().show();
        }
    }

    /**
     * Only launches a camera activity; nothing here stores the photo. Any Throwable from the first
     * intent, such as no activity matching the action, leads to an explicit component; if that
     * also fails, the second Throwable is wrapped.
     */
    private void takePicture(Context context) throws CannotSavePictureException {
        try {
            Intent callCamera = new Intent("android.media.action.STILL_IMAGE_CAMERA");
            context.startActivity(callCamera);
        } catch (Throwable t) {
            // Fall back to the Motorola camera app
            try {
                Intent callCamera = new Intent(Intent.ACTION_VIEW);
                callCamera.setComponent(new ComponentName("com.motorola.Camera", "com.motorola.Camera.Camera"));
                context.startActivity(callCamera);
            } catch (Throwable t2) {
                throw new CannotSavePictureException("Cannot start camera.", t2);
            }
        }
    }

    /**
     * The single failure type for every save path; its constructors pass straight through to
     * BaseException.
     */
    public static class CannotSavePictureException extends BaseException {

        private static final long serialVersionUID = -3036321071287036244L;

        public CannotSavePictureException(){
        }

        public CannotSavePictureException(String detailMessage, Throwable throwable){
            super(detailMessage, throwable);
        }

        public CannotSavePictureException(String detailMessage){
            super(detailMessage);
        }

        public CannotSavePictureException(Throwable throwable){
            super(throwable);
        }
    }

}
