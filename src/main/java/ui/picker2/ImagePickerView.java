/*
 * Inline picker panel with take-photo, gallery and cancel buttons. The camera and gallery buttons
 * launch intents for a fixed output file, and the panel reports the final compressed image path to
 * a PhotoPickCallback. The hosting Activity must forward its results to onActivityResult, which
 * hands camera, gallery and crop codes to PictureHelper. PictureHelper then drives the crop
 * handler built here, which starts follow-up intents through the same Activity and relays cancel,
 * failure and compression results. The Context passed in must be an Activity, because every launch
 * casts it to one.
 */
package ui.picker2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solnorix.picture.PictureHandler;
import com.solnorix.picture.PictureHelper;
import com.solnorix.picture.SelectPictureParams;

import web.R;

/**
 * The constructor overwrites the static PictureHelper.defaultCropHandler, so the most recently
 * created or attached picker receives all crop and compress results until it is detached.
 */
public class ImagePickerView extends LinearLayout {
    public final ImageView imageView;
    public final String title;
    public final String fileName;
    public final PhotoPickCallback callback;
    public final Context context;
    /**
     * Parameters shared with the crop handler through getCropParams(). They start at a 1:1 aspect
     * ratio and are refreshed with the output file path before each camera or gallery launch.
     */
    public SelectPictureParams pictureParams;
    /**
     * Kept so that detaching can clear the global handler only while it is still this view's own.
     */
    private PictureHandler cropHandler;

    public ImagePickerView(Context context, String title, String fileName, ImageView imageView, PhotoPickCallback callback) {
        super(context);
        this.context = context;
        this.fileName = fileName;
        this.callback = callback;
        this.imageView = imageView;
        this.title = title;
        this.pictureParams = new SelectPictureParams(context, 1, 1);
        initButtons(context);
        initCropHandler();
    }

    private void startGallery(String filePath, final ImageView targetImageView) {
        pictureParams.refreshUri(filePath);
        // 127 is the gallery request code that onActivityResult later recognises.
        Intent intent = PictureHelper.buildGalleryIntent((Activity) context, pictureParams, targetImageView);
        ((Activity) context).startActivityForResult(intent, 127);
    }

    private void initButtons(Context context) {

        LayoutInflater layouInflater = LayoutInflater.from(context);
        // Inflating with this view as parent and attach set to true makes the buttons children of
        // this panel.
        View view = layouInflater.inflate(R.layout.photo_item_layout, this, true);

        Button takePhotoBtn = (Button) view.findViewById(R.id.take_photo);
        takePhotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera(fileName, imageView);
            }
        });

        Button localPhotoBtn = (Button) view.findViewById(R.id.local_photos);
        localPhotoBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startGallery(fileName, imageView);
            }
        });

        Button cancel = (Button) view.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCancel();
            }
        });

    }

    private void initCropHandler() {
        cropHandler = new PictureHandler() {
            @Override
            public void handleIntent(Intent intent, int requestCode) {
                // Lets PictureHelper start follow-up intents from the hosting Activity, using the
                // request code it chooses.
                if (context != null) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onCancel();
                }
            }

            // Cropped results are ignored here; only onCompressed reports a path to the callback.
            @Override
            public void onPhotoCropped(Uri uri, String filePath) {
            }

            @Override
            public void onFailed(String message) {
                // The user sees a toast first, and then the callback gets the raw failure message.
                if (context != null) {
                    Toast.makeText(context, context.getString(R.string.can_not_load),
                            Toast.LENGTH_SHORT).show();
                }
                if (callback != null) {
                    callback.onFailed2(message);
                }
            }

            @Override
            public SelectPictureParams getCropParams() {
                return pictureParams;
            }

            @Override
            public void onCompressed(Uri uri, String filePath) {
                // Reports the URI's path component, and only when both a URI and a callback exist;
                // a null URI produces no callback at all.
                if (uri != null && callback != null) {
                    callback.onSuccess(uri.getPath());
                }
            }
        };
        PictureHelper.defaultCropHandler = cropHandler;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering again on attach lets a view that returns to the window take over results
        // again.
        PictureHelper.defaultCropHandler = cropHandler;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The identity check keeps the detaching of an older picker from unsetting a newer
        // picker's handler.
        if (PictureHelper.defaultCropHandler == cropHandler) {
            PictureHelper.defaultCropHandler = null;
        }
        super.onDetachedFromWindow();
    }

    private void startCamera(String filePath, ImageView targetImageView) {
        pictureParams.refreshUri(filePath);
        // 128 is the camera request code matched in onActivityResult.
        Intent intent = PictureHelper.buildCameraIntent((Activity) context, pictureParams, targetImageView);
        ((Activity) context).startActivityForResult(intent, 128);
    }

    // 128: camera, 127: gallery, 129: crop
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes are ignored, so the host can forward every result here unfiltered.
        if (requestCode == 128
                || requestCode == 127
                || requestCode == 129) {
            PictureHelper.handleResult(requestCode, resultCode, data);
        }
    }

    /**
     * Changes the shared params object that getCropParams() returns, so the new ratio applies to
     * later crops. The null branch rebuilds params if the public field was cleared.
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        if (pictureParams == null) {
            pictureParams = new SelectPictureParams(context , aspectX, aspectY);
        } else {
            pictureParams.aspectX = aspectX;
            pictureParams.aspectY = aspectY;
        }
    }

    /**
     * onSuccess receives the compressed image's path; onFailed2 receives the failure message after
     * the toast has shown.
     */
    public interface PhotoPickCallback {

        void onCancel();

        void onSuccess(String path);

        void onFailed2(String message);
    }
}
