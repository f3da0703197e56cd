/*
 * The caller stores the web view's callback with a setter and starts one of three requests with a
 * request code. It then routes the activity result to the matching handler: onChooseResult after
 * showFileChooser, onCaptureResult after captureImage, and onSelectPhotoResut after
 * openFileChooser. captureUri carries the photo's location from the start of a capture to its
 * result. Every path, including a failure to start, ends in deliver.
 */
package com.fentadex.logisitcs.websdk.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;

/**
 * Answers a page's file input: picks files with the system chooser or takes a photo with the
 * camera, then hands the result (or null, when cancelled) to the web view's callback, the old
 * single-Uri one or the newer Uri[] one. Every chooser must be answered, or the page's input stops
 * working, so each result path calls back exactly once.
 */
public class FileChooserHelper {

    /**
     * The single-Uri answer; deliver clears it once used.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * The Uri[] answer; if both callbacks are set, deliver answers both.
     */
    public ValueCallback<Uri[]> filePathCallbackL;
    /**
     * The file the camera is told to write; the result handlers return it, since the photo is not
     * read from the result intent.
     */
    public Uri captureUri;

    public void setFilePathCallback(ValueCallback<Uri> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public void setFilePathCallbackL(ValueCallback<Uri[]> filePathCallbackL) {
        this.filePathCallbackL = filePathCallbackL;
    }

    private static String typeOf(String... mimeType) {
        if (mimeType != null) {
            for (String t : mimeType) {
                if (!TextUtils.isEmpty(t)) {
                    return t;
                }
            }
        }
        return "*/*";
    }

    public static Intent chooserIntent(String type, boolean multiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        // With multiple allowed, several picks come back through ClipData, which urisOf reads.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
        return intent;
    }

    public void showFileChooser(Activity activity, int requestCode, String... mimeType) {
        try {
            activity.startActivityForResult(chooserIntent(typeOf(mimeType), false), requestCode);
        } catch (Exception e) {
            // When no app can take the intent, the page's callback is answered with null at once
            // instead of being left waiting.
            deliver(null);
        }
    }

    /** Takes a photo into the app's cache (shared through its file provider). */
    public void captureImage(Activity activity, int requestCode, String... mimeType) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureUri = newCaptureUri(activity);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            // Lets the camera app write to, and read, the FileProvider Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            deliver(null);
        }
    }

    /** The WebChromeClient form (API 21+), started from a fragment so the result comes back to it. */
    public void openFileChooser(Fragment fragment, WebChromeClient.FileChooserParams params, int requestCode) {
        try {
            if (params != null && params.isCaptureEnabled()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                captureUri = newCaptureUri(fragment.requireContext());
                intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                fragment.startActivityForResult(intent, requestCode);
            } else {
                boolean multiple = params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
                fragment.startActivityForResult(chooserIntent(typeOf(params == null ? null : params.getAcceptTypes()), multiple), requestCode);
            }
        } catch (Exception e) {
            deliver(null);
        }
    }

    /**
     * Builds a millisecond-stamped name under cache/web_capture without creating the file.
     * getUriForFile throws when no FileProvider with this authority covers that folder, and the
     * callers' catch turns that into a null answer.
     */
    private static Uri newCaptureUri(Context context) {
        File dir = new File(context.getCacheDir(), "web_capture");
        dir.mkdirs();
        File file = new File(dir, "capture_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public void onChooseResult(int resultCode, Intent data) {
        deliver(resultCode == Activity.RESULT_OK ? urisOf(data) : null);
    }

    public void onCaptureResult(int resultCode, Intent data) {
        deliver(resultCode == Activity.RESULT_OK && captureUri != null ? new Uri[]{captureUri} : null);
    }

    /** The answer to openFileChooser: the photo taken, or the files picked. */
    public void onSelectPhotoResut(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            deliver(null);
        } else if (captureUri != null && (data == null || (data.getData() == null && data.getClipData() == null))) {
            deliver(new Uri[]{captureUri});
        } else {
            deliver(urisOf(data));
        }
    }

    private static Uri[] urisOf(Intent data) {
        if (data == null) {
            return null;
        }
        ClipData clip = data.getClipData();
        // ClipData, which holds a multiple pick (three files give three Uris), is read first; a
        // single pick may arrive only through getData.
        if (clip != null && clip.getItemCount() > 0) {
            Uri[] uris = new Uri[clip.getItemCount()];
            for (int i = 0; i < uris.length; i++) {
                uris[i] = clip.getItemAt(i).getUri();
            }
            return uris;
        }
        return data.getData() == null ? null : new Uri[]{data.getData()};
    }

    private void deliver(Uri[] uris) {
        // Each callback is answered once and then dropped, so a second result cannot answer the
        // same chooser again; the single-Uri form gets the first Uri, or null when there is none.
        if (filePathCallbackL != null) {
            filePathCallbackL.onReceiveValue(uris);
            filePathCallbackL = null;
        }
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris == null || uris.length == 0 ? null : uris[0]);
            filePathCallback = null;
        }
    }
}
