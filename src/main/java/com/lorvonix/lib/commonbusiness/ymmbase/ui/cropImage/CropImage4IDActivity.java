/*
 * Crops an image with a square frame by default. The source comes from intent data or the first
 * file of a serialized "result_data" list, and the target comes from MediaStore.EXTRA_OUTPUT; the
 * activity finishes at once if either is missing. Otherwise it configures the CropImageView and
 * wires rotate, cancel and confirm. Confirm calls shotCrop, and callback passes the bitmap and
 * both URIs to BitmapUtil.addExifInfo, then returns saveUri with RESULT_OK. No loading dialog or
 * logging is used here.
 */
package com.lorvonix.lib.commonbusiness.ymmbase.ui.cropImage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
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

@PageName("crop_avatar")
public class CropImage4IDActivity extends InnerYmmCompatActivity {

    public static final String PARAM_OUTPUT_W = "output_w";
    public static final String PARAM_OUTPUT_H = "output_h";

    public static final String TAG = "CropImage";
    public CropImageView cropImage;

    /**
     * Both URIs must be non-null after onCreate, or the screen closes before any layout is set.
     */
    public Uri saveUri;
    public Uri dataUri;

    public View.OnClickListener clickL = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btn_confirm) {
                cropImage.shotCrop();
            } else if (id == R.id.btn_rotate) {
                // There is only one rotate button, so each tap turns by -90 degrees and four taps
                // return to the start.
                cropImage.rotate(-90);
            } else if (id == R.id.btn_cancel) {
                // Finishing without setResult gives the caller the default RESULT_CANCELED.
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
        if (dataUri == null) {
            // When the intent has no data URI, this falls back to the first file of "result_data".
            // A null or empty list leaves dataUri null.
            List<File> list = (List<File>) in.getSerializableExtra("result_data");
            if (CollectionUtil.isNotEmpty(list)) {
                dataUri = Uri.fromFile(list.get(0));
            }
        }
        // Read after the fallback; the order does not matter, because the null check below covers
        // both values.
        saveUri = in.getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);

        if (dataUri == null || saveUri == null) {
            finish();
        } else {
            setContentView(R.layout.amh_lib_base_activity_crop_image_4_id);
            cropImage = (CropImageView) findViewById(R.id.crop_image);
            // Defaults to 640 by 640; overriding only one size makes the frame non-square, for
            // example 640 by 480.
            cropImage.setCropSize(in.getIntExtra(PARAM_OUTPUT_W, 640),
                    in.getIntExtra(PARAM_OUTPUT_H, 640));
            cropImage.setMaxScale(2.5f);
            cropImage.setCropConfig(Bitmap.Config.RGB_565);
            cropImage.setCropCallback(callback);
            cropImage.setForeground(new ColorDrawable(0x99000000));
            cropImage.setImageURI(dataUri);

            findViewById(R.id.btn_rotate).setOnClickListener(clickL);
            findViewById(R.id.btn_cancel).setOnClickListener(clickL);
            findViewById(R.id.btn_confirm).setOnClickListener(clickL);
        }
    }

    public CropImageView.CropCallback callback = new CropImageView.CropCallback() {

        @Override
        public void onCropImage(Bitmap bitmap) {
            // A failed crop shows a toast and keeps the screen open so the user can retry.
            if (bitmap == null) {
                ToastUtil.showToast(CropImage4IDActivity.this, "Fail to crop!");
                return;
            }

            BitmapUtil.addExifInfo(CropImage4IDActivity.this, bitmap, dataUri, saveUri);

            // saveUri's string becomes the result Intent's action.
            Intent in = new Intent(saveUri.toString());
            setResult(RESULT_OK, in);
            finish();
        }
    };
}
