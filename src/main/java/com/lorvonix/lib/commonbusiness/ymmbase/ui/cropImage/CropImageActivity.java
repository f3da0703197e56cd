/*
 * Crops an image to a default 300 by 300 frame, with buttons to rotate either way, save or
 * discard. onCreate resolves the source URI (intent data, or the first file of "result_data") and
 * the EXTRA_OUTPUT target, finishing at once if either is null. Otherwise it configures the
 * CropImageView and wires the four buttons. Save calls shotCrop, and callback runs
 * BitmapUtil.addExifInfo with both URIs, then returns saveUri as RESULT_OK.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.cropImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.dravelix.lib.base.activity.R;
import com.dravelix.lib.base.activity.impl.InnerYmmCompatActivity;
import com.fentadex.ymm.widget.CropImageView;
import com.lorvonix.lib.commonbusiness.ymmbase.stat.auto.name.PageName;
import com.lorvonix.lib.commonbusiness.ymmbase.util.BitmapUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;

import java.io.File;
import java.util.List;

@PageName("crop")
public class CropImageActivity extends InnerYmmCompatActivity {

    public static final String PARAM_OUTPUT_W = "output_w";
    public static final String PARAM_OUTPUT_H = "output_h";

    public CropImageView cropImage;

    /**
     * Both URIs must be non-null after onCreate, or the activity finishes without a layout.
     */
    public Uri dataUri;
    public Uri saveUri;

    public View.OnClickListener clickL = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_right) {
                // There are two rotate directions of 90 degrees each, so a right tap followed by a
                // left tap restores the starting angle.
                cropImage.rotate(90);
            } else if (id == R.id.btn_left) {
                cropImage.rotate(-90);
            } else if (id == R.id.btn_save) {
                cropImage.shotCrop();
            } else if (id == R.id.btn_discard) {
                // Discarding finishes without setResult, so the caller gets RESULT_CANCELED.
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent in = getIntent();
        dataUri = in.getData();
        saveUri = in.getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);

        if (dataUri == null) {
            // Fallback source: the first file of the serialized list. An empty list leaves dataUri
            // null.
            List<File> list = (List<File>) in.getSerializableExtra("result_data");
            if (CollectionUtil.isNotEmpty(list)) {
                dataUri = Uri.fromFile(list.get(0));
            }
        }

        // When it finishes here, cropImage stays null and no listeners exist.
        if (dataUri == null || saveUri == null) {
            finish();
        } else {
            setContentView(R.layout.amh_lib_base_activity_crop_image);
            cropImage = (CropImageView) findViewById(R.id.crop_image);
            // Each size defaults to 300 on its own, so passing only output_w=400 gives a 400 by
            // 300 frame.
            cropImage.setCropSize(in.getIntExtra(PARAM_OUTPUT_W, 300),
                    in.getIntExtra(PARAM_OUTPUT_H, 300));
            cropImage.setMaxScale(2.5f);
            cropImage.setCropConfig(Bitmap.Config.RGB_565);
            cropImage.setCropCallback(callback);
            // Unlike the other two crop screens, no foreground overlay is set.
            cropImage.setImageURI(dataUri);

            findViewById(R.id.btn_right).setOnClickListener(clickL);
            findViewById(R.id.btn_left).setOnClickListener(clickL);
            findViewById(R.id.btn_save).setOnClickListener(clickL);
            findViewById(R.id.btn_discard).setOnClickListener(clickL);
        }
    }

    public CropImageView.CropCallback callback = new CropImageView.CropCallback() {

        @Override
        public void onCropImage(Bitmap bitmap) {
            // A null bitmap means the crop failed. The toast is shown and the screen stays open
            // for another try.
            if (bitmap == null) {
                ToastUtil.showToast(CropImageActivity.this, "Fail to crop!");
                return;
            }

            BitmapUtil.addExifInfo(CropImageActivity.this, bitmap, dataUri, saveUri);

            // The target URI's string form goes into the result Intent's action, then the activity
            // finishes.
            Intent in = new Intent(saveUri.toString());
            setResult(RESULT_OK, in);
            finish();
        }
    };
}
