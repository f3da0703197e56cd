/*
 * Shows an image in a CropImageView with a card-shaped crop frame, lets the user rotate and
 * confirm it, then returns the target URI to the caller. onCreate reads the source (intent data,
 * or the first file of a serialized "result_data" list) and the MediaStore.EXTRA_OUTPUT target,
 * then configures the view and wires the buttons. Confirm shows a progress dialog and calls
 * shotCrop, and the result arrives in callback. callback passes the bitmap and both URIs to
 * BitmapUtil.addExifInfo, then try2Detect closes the dialog, sets RESULT_OK and finishes. dataUri
 * and saveUri are the state every step shares.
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
import android.widget.TextView;

import com.dravelix.lib.base.activity.R;
import com.dravelix.lib.base.activity.impl.InnerYmmCompatActivity;
import com.fentadex.ymm.widget.CropImageView;
import com.lorvonix.lib.commonbusiness.ymmbase.stat.auto.name.PageName;
import com.lorvonix.lib.commonbusiness.ymmbase.ui.YmmProgressDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.BitmapUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.CollectionUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ToastUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import java.io.File;
import java.util.List;

@PageName("crop_card")
public class CropImage4CardActivity extends InnerYmmCompatActivity {

    /**
     * Extra keys read in onCreate. When absent, the crop size defaults to 640 by 448, a 10:7 frame
     * (640/448 ≈ 1.43), and the two hint keys fall back to built-in texts.
     */
    public static final String PARAM_OUTPUT_W = "output_w";
    public static final String PARAM_OUTPUT_H = "output_h";
    public static final String PARAM_HINT = "hint";
    public static final String PARAM_HINT_HEADER = "hint_header";

    /**
     * Assigned only when both URIs are present, in the same branch that wires the buttons, so
     * clicks never reach it while it is null.
     */
    public CropImageView cropImage;

    /**
     * Both URIs must be non-null after onCreate, or the activity finishes without a layout.
     */
    public Uri saveUri;
    public Uri dataUri;

    public View.OnClickListener clickL = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Logs the tap, then shows a cancelable loading dialog before shotCrop so it covers
            // the wait until callback.onCropImage runs.
            if (id == R.id.btn_confirm) {
                YmmLogger.commonLog().page("picture_editor").tap().elementId("confirm").enqueue();
                showLoading(true);
                cropImage.shotCrop();
            } else if (id == R.id.btn_rotate) {
                cropImage.rotate(-90);
            } else if (id == R.id.btn_cancel) {
                YmmLogger.commonLog().page("picture_editor").tap().elementId("back").enqueue();
                // Finishing without setResult leaves the caller with Android's default
                // RESULT_CANCELED.
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, so it runs before any layout is
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Intent in = getIntent();
        dataUri = in.getData();
        saveUri = in.getExtras().getParcelable(MediaStore.EXTRA_OUTPUT);

        // Fallback source: the first file of the serialized "result_data" list. A null or empty
        // list leaves dataUri null, and the activity then closes.
        if (dataUri == null) {
            List<File> list = (List<File>) in.getSerializableExtra("result_data");
            if (CollectionUtil.isNotEmpty(list)) {
                dataUri = Uri.fromFile(list.get(0));
            }
        }

        if (dataUri == null || saveUri == null) {
            finish();
        } else {
            setContentView(R.layout.amh_lib_base_activity_crop_image_4_card);
            cropImage = (CropImageView) findViewById(R.id.crop_image);
            // For example, passing only output_w=800 gives an 800 by 448 frame, because each size
            // falls back on its own.
            cropImage.setCropSize(in.getIntExtra(PARAM_OUTPUT_W, 640),
                    in.getIntExtra(PARAM_OUTPUT_H, 448));
            cropImage.setMaxScale(2.5f);
            // RGB_565 has no alpha channel, so the cropped bitmap is opaque.
            cropImage.setCropConfig(Bitmap.Config.RGB_565);
            cropImage.setCropCallback(callback);
            // ColorDrawable takes an ARGB value, so this foreground is a translucent black layer
            // over the image.
            cropImage.setForeground(new ColorDrawable(0x99000000));
            cropImage.setImageURI(dataUri);

            findViewById(R.id.btn_rotate).setOnClickListener(clickL);
            findViewById(R.id.btn_cancel).setOnClickListener(clickL);
            findViewById(R.id.btn_confirm).setOnClickListener(clickL);

            String hint = in.getStringExtra(PARAM_HINT);
            TextView hintTxt = (TextView) findViewById(R.id.tv_hint);
            // A built-in default text is used when the caller gives no hint. The header below
            // follows the same rule.
            hintTxt.setText(hint != null ? hint : "\u8bc1\u4ef6\u6b63\u672c\uff08\u542b\u7167\u7247\u7684\u4e00\u9875\uff09");

            String hintHeader =
                    in.getStringExtra(PARAM_HINT_HEADER);
            TextView hintHeaderTxt = (TextView) findViewById(R.id.tv_hint_header);
            hintHeaderTxt.setText(
                    hintHeader != null ? hintHeader : "\u786e\u4fdd\u8bc1\u4ef6\u5b8c\u5168\u653e\u7f6e\u5728\u65b9\u6846\u5185\uff0c\u4e14\u6587\u5b57\u6e05\u6670\u53ef\u8bfb\uff0c\u5426\u5219\u5ba1\u6838\u4f1a\u4e0d\u901a\u8fc7");

            // The page view is logged only on this branch, so a screen that closes at once logs
            // nothing.
            YmmLogger.commonLog().page("picture_editor").view().elementPageView().enqueue();
        }
    }

    public CropImageView.CropCallback callback = new CropImageView.CropCallback() {

        @Override
        public void onCropImage(Bitmap bitmap) {
            // A null bitmap means the crop failed. The activity stays open, so the user can
            // confirm again.
            if (bitmap == null) {
                hideLoading();
                ToastUtil.showToast(CropImage4CardActivity.this, "Fail to crop!");
                return;
            }

            BitmapUtil.addExifInfo(CropImage4CardActivity.this, bitmap, dataUri, saveUri);

            try2Detect(saveUri);
        }
    };

    public YmmProgressDialog ymmpd;

    /**
     * Creates the dialog lazily on first use and reuses it after that. It returns at once while
     * the activity is finishing, and the isShowing check keeps repeated calls from showing it
     * twice.
     */
    public void showLoading(boolean cancelable) {
        if (isFinishing()) {
            return;
        }
        if (null == ymmpd) {
            ymmpd = new YmmProgressDialog(this, "\u6b63\u5728\u5904\u7406\uff0c\u8bf7\u7a0d\u540e\u2026\u2026");
        }
        ymmpd.setCancelable(cancelable);
        if (!ymmpd.isShowing()) {
            ymmpd.show();
        }
    }

    public void hideLoading() {
        // Skips dismissal when no dialog exists or the activity is finishing. Any exception from
        // dismiss is swallowed.
        if (null != ymmpd && !isFinishing()) {
            try {
                ymmpd.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hands the cropped image uri back to the caller.
     */
    public void try2Detect(Uri fileUri) {
        hideLoading();
        // The target URI's string form is carried as the result Intent's action.
        Intent in = new Intent(fileUri.toString());
        setResult(RESULT_OK, in);
        finish();
    }

}
