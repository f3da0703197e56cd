package picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.beltetia.client.bean.ImageType;
import com.lorvonix.app_crm.R;
import com.solnorix.picture.PictureHandler;
import com.solnorix.picture.PictureHelper;
import com.solnorix.picture.SelectPictureParams;

/**
 * A form's picture of a given {@link ImageType}: the user takes it with the camera or picks it
 * from the gallery; PictureHelper compresses it into its cache folder under the type's file name
 * and the listener gets the type and the file. A camera or gallery left without a picture ends the
 * pick with onExit. The screen hands its onActivityResult on.
 */
public class ImagePicker implements PictureHandler {

    public interface OnImagePickedListener {
        void onImagePicked(ImageType type, String path);

        void onExit();
    }

    private final Activity activity;
    private final SelectPictureParams params;
    private OnImagePickedListener listener;
    private ImageType type;

    public ImagePicker(Activity activity) {
        this.activity = activity;
        params = new SelectPictureParams(activity);
        params.enableCrop = false;
    }

    public void setListener(OnImagePickedListener listener) {
        this.listener = listener;
    }

    /** Asks for the gallery or the camera, then takes the picture of that type. */
    public void pick(final ImageType type) {
        String[] menus = {activity.getString(R.string.browse), activity.getString(R.string.takePic)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose)
                .setItems(menus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        start(type, which != 0);
                    }
                })
                .show();
    }

    private void start(ImageType type, boolean camera) {
        this.type = type;
        params.refreshUri(PictureHelper.getMyCacheFolder(), type.getPath());
        PictureHelper.defaultCropHandler = this;
        if (camera) {
            activity.startActivityForResult(PictureHelper.buildCameraIntent(activity, params, null),
                    PictureHelper.REQUEST_CAMERA);
        } else {
            activity.startActivityForResult(PictureHelper.buildGalleryIntent(activity, params, null),
                    PictureHelper.REQUEST_GALLERY);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PictureHelper.REQUEST_GALLERY || requestCode == PictureHelper.REQUEST_CAMERA
                || requestCode == PictureHelper.REQUEST_CROP) {
            PictureHelper.handleResult(requestCode, resultCode, data);
        }
    }

    @Override
    public SelectPictureParams getCropParams() {
        return params;
    }

    @Override
    public void handleIntent(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCancel() {
        if (listener != null) {
            listener.onExit();
        }
    }

    @Override
    public void onPhotoCropped(Uri uri, String cropPath) {
    }

    @Override
    public void onCompressed(Uri uri, String compressedPath) {
        if (listener != null && type != null) {
            listener.onImagePicked(type, compressedPath);
        }
    }

    @Override
    public void onFailed(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
