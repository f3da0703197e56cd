/*
 * Runs one pick between PickPic and the picking apps. onCreate finds the pending pick by the id in
 * its intent and starts the camera, the album or a chooser. onActivityResult gathers the returned
 * files on a worker thread, then on the main thread either starts CropImageActivity or calls end.
 * cameraFile first names the camera's output and later the crop's output, and it and from are kept
 * across recreation through the saved state. Each path that has a pending pick ends through end,
 * which hands the files or a cancel to PickPic.finish and closes the activity.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.getpic;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.cropImage.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The screenless step of a PickPic: opens the camera (from FROM_CAMERA), the album (FROM_ALBUM) or
 * a chooser of both (any other value), copies what comes back into the app's cache, crops a
 * single picture through CropImageActivity when the pick asks for it, and ends the pick.
 */
public class PickPicActivity extends Activity {
    private static final int REQ_PICK = 1;
    private static final int REQ_CROP = 2;

    private int id;
    private PickParam param;
    private File cameraFile;
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        id = getIntent().getIntExtra(PickPic.EXTRA_ID, 0);
        PickPic pick = PickPic.get(id);
        // No pending pick has this id (a missing extra reads as 0, which PickPic never hands out),
        // so there is no receiver to answer and the activity just closes.
        if (pick == null) {
            finish();
            return;
        }
        param = pick.param;
        // Recreated while the picker is open: the result still comes back to this activity, so
        // only the camera file and source are restored and nothing is started again.
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable("cameraFile");
            from = savedInstanceState.getInt("from");
            return;
        }
        Intent album = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
                .setType(mimeType(param.getFilterFileType()))
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, param.getCount() > 1);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = new File(getCacheDir(), TextUtils.isEmpty(param.getFileName())
                ? "pick_" + System.currentTimeMillis() + ".jpg" : param.getFileName());
        String pkg = TextUtils.isEmpty(param.getPackageName()) ? getPackageName() : param.getPackageName();
        // The camera writes into cameraFile through a content URI from that package's file
        // provider, and the grant flags let the camera app write and read it.
        camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, pkg + ".fileprovider", cameraFile));
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent start;
        if (param.getFrom() == PickParam.FROM_CAMERA) {
            start = camera;
        } else if (param.getFrom() == PickParam.FROM_ALBUM) {
            start = album;
        } else {
            // The album is the main choice, with the camera offered beside it.
            start = Intent.createChooser(album, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        try {
            startActivityForResult(start, REQ_PICK);
        } catch (Exception e) {
            // No app can take the request, so the pick ends with null files, which PickPic reports
            // as a cancel.
            end(null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            end(null);
            return;
        }
        if (requestCode == REQ_CROP) {
            // The crop wrote into cameraFile, which was pointed at the crop output before the crop
            // began; single turns a missing or empty output into a cancel.
            end(single(cameraFile));
            return;
        }
        List<File> files = new ArrayList<>();
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        // The album's files are copied off the main thread; the crop or the end follows on it.
        new Thread(() -> {
            // No URIs means the camera answered, since it writes to the output file instead of
            // returning data; an empty camera file yields no files and so a cancel.
            if (uris.isEmpty()) {
                from = PickParam.FROM_CAMERA;
                if (cameraFile.length() > 0) {
                    files.add(cameraFile);
                }
            } else {
                from = PickParam.FROM_ALBUM;
                // Copies at most count files when count is positive: with count 3 and 5 URIs, only
                // the first 3 are copied. A URI that fails to copy is skipped.
                for (int i = 0; i < uris.size() && (param.getCount() <= 0 || i < param.getCount()); i++) {
                    File f = copy(uris.get(i), i);
                    if (f != null) {
                        files.add(f);
                    }
                }
            }
            runOnUiThread(() -> {
                if (param.isCrop() && files.size() == 1) {
                    File source = files.get(0);
                    // cameraFile now names the crop output, so the REQ_CROP result and any saved
                    // state refer to it.
                    cameraFile = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
                    Intent crop = new Intent(this, CropImageActivity.class).setData(Uri.fromFile(source))
                            .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
                    if (param.getWidth() > 0 && param.getHeight() > 0) {
                        crop.putExtra(CropImageActivity.PARAM_OUTPUT_W, param.getWidth())
                                .putExtra(CropImageActivity.PARAM_OUTPUT_H, param.getHeight());
                    }
                    startActivityForResult(crop, REQ_CROP);
                    return;
                }
                end(files);
            });
        }).start();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("cameraFile", cameraFile);
        outState.putInt("from", from);
    }

    private List<File> single(File f) {
        List<File> list = new ArrayList<>();
        if (f != null && f.length() > 0) {
            list.add(f);
        }
        return list;
    }

    private File copy(Uri uri, int index) {
        // The index keeps the names apart when several URIs are copied in the same millisecond.
        File out = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + "_" + index);
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    private void end(List<File> files) {
        PickPic.finish(id, from, files);
        finish();
    }

    private static String mimeType(String filter) {
        if ("video".equals(filter)) {
            return "video/*";
        } else if ("image_video".equals(filter)) {
            return "*/*";
        }
        return "image/*";
    }
}
