/*
 * Answers a WebView file-chooser request by picking a source and later handing the page a result.
 * onFileChooser keeps the page's callback. For image requests, showChooserDialog offers two rows:
 * the camera row asks for camera and storage permission, and the album row asks for storage
 * permission. Each launches its intent when permission is granted and delivers null when it is
 * denied. The camera writes to a file whose path is saved in cameraPath before launch, and
 * deliverCapturedFile later reads that path to answer the page.
 */
package web.chooser;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.permission.Finishable;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.solnorix.ucrop.util.CropHelper;
import com.solnorix.ucrop.util.CropParams;
import com.solnorix.utils.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import permission.Permission;
import permission.dialog.PermissionDialogBuilder;
import toast2.ToastHub;
import web.R;
import web2.WebChromeHandler;

/**
 * Handles web file-chooser requests. Image types get a camera-or-album sheet, and other types open
 * a file picker directly. Results go to the stored filePathCallback as a one-element array or null.
 */
public class FileChooseHandler implements WebChromeHandler.FileChooserListener {

    public static final String TAG                 = "WLWeb.ChooseFileHandlerImpl";
    public static final String MIME_IMAGE          = "image/*";
    public static final String MIME_ANY            = "*/*";
    public static final String PREFIX              = "web_";
    /**
     * The values are 4369 for REQUEST_PICK and 4368 for REQUEST_CAMERA.
     */
    public static final int    REQUEST_PICK        = 0x1111;
    public static final int    REQUEST_CAMERA      = 0x1110;
    public static final String CACHE_FILE_KEY      = "cacheFile";
    public              String acceptTypes         = MIME_ANY;
    /**
     * Absolute path of the pending camera photo. launchCamera sets it and getCameraPath reads it;
     * empty values never overwrite it.
     */
    public              String cameraPath          = null;
    public              Activity activity;
    /**
     * The page's result callback. It is replaced on every onFileChooser call that has an activity.
     */
    public              ValueCallback<Uri[]> filePathCallback;

    public FileChooseHandler(Activity activity) {
        this.activity = activity;
    }

    private void launchImagePicker() {
        // ACTION_PICK on external image content offers only images, and startForResult makes the
        // result arrive under REQUEST_PICK.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MIME_IMAGE);
        startForResult(intent);
    }

    private void startForResult(Intent intent) {
        // With no activity or intent, nothing is launched and the page is not answered.
        if (activity == null || intent == null) {
            LogUtil.d(TAG, "activity or intent is null ~");
            return;
        }
        // Album and file picks use REQUEST_PICK, and the camera uses REQUEST_CAMERA, so results can
        // be told apart by request code.
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    @NonNull
    private List<String> getChooserItems() {
        // Order matters here. The camera label is index 0 and the album label index 1, and
        // showChooserDialog maps those indexes to the camera and storage requests. With no
        // activity the list is empty.
        List<String> items = new ArrayList<>();
        if (activity != null) {
            items.add(activity.getResources().getString(R.string.item_file_choose_camera));
            items.add(activity.getResources().getString(R.string.item_file_choose_album));
        }
        return items;
    }

    private String getNoticeText() {
        if (activity == null) {
            return "";
        }
        return activity.getResources().getString(R.string.item_file_choose_notice);
    }

    private boolean acceptsImages(String[] accepts) {
        if (accepts == null || accepts.length == 0) {
            return false;
        }
        StringBuffer buffer = new StringBuffer();
        for (String acceptType : accepts) {
            buffer.append(acceptType.toLowerCase());
            LogUtil.d(TAG, String.format("getAcceptTypes : %s", acceptType));
        }
        return buffer.toString().contains(MIME_IMAGE);
    }

    private void launchCamera() {
        CropParams initialCropParams = new CropParams(this.activity);
        Intent intent = CropHelper.buildCameraIntent(initialCropParams);
        // Names the photo after the current time in milliseconds, so a time of 123 gives
        // web_123.jpg. With no file, the page gets null at once.
        File file = CameraFileHelper.createCameraFile(String.format("%s%d.jpg", PREFIX, System.currentTimeMillis()));
        if (file == null) {
            deliverNull();
            return;
        }
        // caching the absolute path
        setCameraPath(file.getAbsolutePath());
        intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);
        Uri fileUri;
        // Above API 23 the file is shared through a FileProvider whose authority is the package
        // name plus .web_provider, because passing a file URI to another app can throw there.
        // Older versions pass the file URI directly.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            fileUri = FileProvider.getUriForFile(this.activity, this.activity.getPackageName() + ".web_provider", file);
        } else {
            fileUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The photo is written to EXTRA_OUTPUT, so the result is read back from cameraPath, as
        // deliverCapturedFile does.
        this.activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void requestStorageAccess() {
        // Without a FragmentActivity, no permission request runs and nothing is delivered to the
        // page.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        new PermissionDialogBuilder(fragmentActivity).withListeners(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }, new Finishable() {
            @Override
            public void onDone() {
                // When the builder signals it is done, the whole storage request runs again.
                requestStorageAccess();
            }
        }).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
          .subscribe(new Observer<Permission>() {

                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onNext(final Permission permission) {
                        if (permission.granted) {
                            launchImagePicker();
                        } else {
                            // On denial a toast is shown and the page receives null.
                            ToastHub.getMainController().show(activity.getString(R.string.pls_grant_sdcard_authority));
                            deliverNull();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void requestCameraAccess(){
        // Works like requestStorageAccess, but also asks for camera permission and opens the
        // camera when granted.
        if(!(activity instanceof FragmentActivity)){
            return;
        }
        FragmentActivity fragmentActivity= (FragmentActivity) activity;
        new PermissionDialogBuilder(fragmentActivity).withListeners(new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialog,final int which){

            }
        },new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialog,final int which){


            }
        },new Finishable() {
            @Override
            public void onDone() {
                // When the builder signals it is done, the camera permission request runs again.
                requestCameraAccess();
            }
        }).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                .subscribe(new Observer<Permission>() {

                    @Override
                    public void onSubscribe(final Disposable d) {

                    }

                    @Override
                    public void onNext(final Permission permission) {
                        if (permission.granted) {
                            launchCamera();
                        } else {
                            // On denial, a toast asks for camera and storage access and the page
                            // receives null.
                            ToastHub.getMainController().show(activity.getString(R.string.pls_grant_camera_sdcard_authority));
                            deliverNull();
                        }
                    }

                    @Override
                    public void onError(final Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showChooserDialog() {
        final ListChooseDialog dialog = new ListChooseDialog(activity);
        List<String> items = getChooserItems();
        // Cancelling the sheet, for example with back, answers the page with null. dismiss after a
        // pick doesn't fire this listener, so only the chosen flow answers.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.d(TAG, "cancel");
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
            }
        });
        dialog.show2(activity, items, new ItemChooseListener() {
            @Override
            public void onItemSelected(int index) {
                // Indexes follow getChooserItems: 0 is camera and 1 is album. Any other index only
                // closes the sheet.
                if (index == 0) {
                    requestCameraAccess();
                } else if (index == 1) {
                    requestStorageAccess();
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    public boolean onFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Without an activity it returns before storing the callback. A missing params object or
        // accept-type array returns false after the callback is stored.
        if (activity == null) return false;
        this.filePathCallback = filePathCallback;
        if (fileChooserParams == null) {
            return false;
        }
        String[] accepts = fileChooserParams.getAcceptTypes();
        if (accepts == null) {
            return false;
        }
        // Image requests return false after showing the sheet, and the result arrives later
        // through the callback. Other requests open ACTION_GET_CONTENT for any openable file and
        // return true.
        if (acceptsImages(accepts)) {
            showChooserDialog();
            return false;
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType(MIME_ANY);
            startForResult(intent);
            return true;
        }
    }

    public String getCameraPath() {
        // Treats an empty path as absent and returns null.
        return TextUtils.isEmpty(cameraPath) ? null : cameraPath;
    }

    public void deliverCapturedFile() {
        String path = getCameraPath();
        // Delivers null when no path was saved, when the file is missing, or when the path is a
        // directory.
        if (TextUtils.isEmpty(path)) {
            deliverNull();
            return;
        }
        File file = new File(path);
        if (!file.exists() || file.isDirectory()) {
            deliverNull();
            return;
        }
        // Uri.fromFile yields a file URI with the scheme set.
        deliverUri(Uri.fromFile(file));
    }


    public void deliverNull() {
        // Without a stored callback, nothing is sent.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
        }
    }

    public void deliverUri(Uri uri) {
        // A null uri gives a null result rather than an array.
        if (uri == null) {
            LogUtil.d(TAG, "uri is null , just return");
            deliverNull();
            return;
        }
        LogUtil.d(TAG, "uri -> " + uri);
        deliverUris(new Uri[]{uri});
    }

    public void deliverUris(Uri[] uris) {
        // A missing callback, a null array or an empty array all end in deliverNull, so the page
        // never receives an empty array.
        if (filePathCallback == null || uris == null || uris.length == 0) {
            LogUtil.d(TAG, "unexcepted uris ,uri is : " + uris);
            deliverNull();
            return;
        }
        filePathCallback.onReceiveValue(uris);
    }

    public void setCameraPath(String path) {
        // Empty paths are ignored, and the previous cameraPath stays in place.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        this.cameraPath = path;
    }




}
