package photo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.lorvonix.app_crm.R;
import com.solnorix.picture.PictureHelper;
import com.solnorix.picture.SelectPictureParams;

/**
 * A form's picture slots: each picture is taken with the camera or picked from the gallery and
 * written, compressed, into PictureHelper's cache folder as "scene&path" (the form later finds its
 * pictures there by the part after '&'), and shown in the slot's image view. The screen forwards
 * the request codes 127/128/129 to PictureHelper.handleResult.
 */
public class PhotoPicker {

    private final Activity activity;
    private final String sceneName;
    private SelectPictureParams params;

    public PhotoPicker(Activity activity, String sceneName) {
        this.activity = activity;
        this.sceneName = sceneName;
    }

    /** Asks for the gallery or the camera, then takes the picture into path. */
    public void pick(final String path, final ImageView imageView) {
        String[] menus = {activity.getString(R.string.browse), activity.getString(R.string.takePic)};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.choose)
                .setItems(menus, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            start(path, imageView, false);
                        } else {
                            start(path, imageView, true);
                        }
                    }
                })
                .show();
    }

    public void takePhoto(String path, ImageView imageView) {
        start(path, imageView, true);
    }

    private void start(String path, ImageView imageView, boolean camera) {
        if (params == null) {
            params = new SelectPictureParams(activity);
            params.enableCrop = false;
        }
        params.refreshUri(PictureHelper.getMyCacheFolder(), sceneName + "&" + path);
        // the outcome goes to this pick's params and image view
        PictureHelper.defaultCropHandler = null;
        if (camera) {
            activity.startActivityForResult(PictureHelper.buildCameraIntent(activity, params, imageView),
                    PictureHelper.REQUEST_CAMERA);
        } else {
            activity.startActivityForResult(PictureHelper.buildGalleryIntent(activity, params, imageView),
                    PictureHelper.REQUEST_GALLERY);
        }
    }

    /** Forgets the pick in progress (the screen is going away). */
    public void release() {
        PictureHelper.reset();
    }
}
