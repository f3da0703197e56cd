/*
 * Shows and submits a parking lot's custom fee rule: contact name and phone, a description and an
 * optional rule photo. The intent's isModify flag chooses between a new rule, pre-filled from
 * ConfigManager, and an existing one. An existing rule is loaded by queryCustomRule and shown by
 * fillForm, which downloads its image to a local file. Both modes fetch the lot name by parkingId.
 * On submit, verify checks the phone and the rule information, and onSubmit sends constructParam's
 * map either as an upload, when it carries a photo file, or through SubmitCustomFeeTask, finishing
 * with RESULT_OK on success.
 */
package com.beltetia.client.activity.parkinglot;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.solnorix.admin.commons.bean.UploadTaskItem;
import com.solnorix.admin.commons.task.MultiUploadTask;
import com.solnorix.httptask.exception.ErrorCode;
import com.solnorix.httptask.task.TaskResult;
import com.solnorix.login.LoginManager2;
import com.solnorix.login.model.Session;
import com.solnorix.picture.PictureHelper;
import com.solnorix.utils.LogUtil;
import com.solnorix.validation.form.annotations.NotEmpty;
import com.beltetia.client.activity.BaseSubmitActivity;
import com.beltetia.client.bean.ImageType;
import com.beltetia.client.bean.parkinglot.ParkingCustomFee;
import com.beltetia.client.bean.parkinglot.ParkingLotInfo;
import com.beltetia.client.helper.ImageLoaderHelper;
import com.beltetia.client.util.CacheFileUtils;
import com.beltetia.client.util.FileUtils;
import com.beltetia.client.util.ImageUtils;
import com.beltetia.client.util.PhoneUtils;
import com.beltetia.client.util.SystemDefinedUploadFileType;
import com.lorvonix.app_crm.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import config.ConfigManager;

import parkingtask.CustomFeeUploadTask;
import parkingtask.QueryCustomFeeTask;
import parkingtask.SubmitCustomFeeTask;

import photo.PhotoPicker;

import tasks.GetParkingLotInfoTask;

/**
 * 自定义计费
 *
 */
public class ParkingCustomFeeSetingActivity extends BaseSubmitActivity {

    @Bind(com.lorvonix.lib.rn.R.id.title)
    TextView mTitleTextView;//标题
    @Bind(R.id.backImageView)
    ImageView mBackImageView;//返回按钮
    @Bind(R.id.et_parking_name)
    @NotEmpty(messageId = R.string.not_null_parking,order = 1)
    EditText mParkingNameEditText;//停车场名称
    @Bind(R.id.et_rule_name)
    EditText mRuleNameEditText;//自定义计费规则名称
    @Bind(R.id.et_contacts_name)
    @NotEmpty(messageId = R.string.not_null_contact,order = 2)
    EditText mContactsNameEditText;//规则联系人
    @Bind(R.id.et_contacts_phone)
    @NotEmpty(messageId = R.string.not_null_phone,order = 3)
    EditText mContactsPhoneEditText;//规则联系电话
    @Bind(R.id.et_rule_des)
    EditText mRuleDescriptionEditText;//规则描述信息
    @Bind(R.id.rule_image)
    ImageView mRuleImageView;//自定义收费规则图片
    @Bind(R.id.btn_submit)
    Button mSubmitButton;//提交按钮
    @Bind(R.id.btn_take_photo)
    Button mBtnTakePhoto;//拍照按钮

    /**
     * Created in onCreate, used by the photo button and released in onDestroy.
     */
    private PhotoPicker photoPicker;
    /**
     * Set only after a saved rule image has downloaded; constructParam falls back to this file
     * when no freshly taken photo is found in the picture cache.
     */
    private String imagePath;//收费规则图片路径

    /**
     * 添加自定义规则页面的Intent标识
     */
    public static final String INTENT_PARKING_ID = "PARKING_ID";
    /**
     * 没有找到停车场的parkingId时默认值
     */
    private static final long NO_PARKING_ID = -1;
    /**
     * Also sent as ruleName by constructParam on every submit, whatever the rule-name field shows.
     */
    public static final String CUSTOM_RULE_NAME = "自定义收费规则";

    /**
     * 判断为修改规则还是新增规则
     */
    private boolean isModify = false;
    /**
     * 用户查询并显示的自定义规则
     */
    private ParkingCustomFee customFee;
    /**
     * 停车场的ID
     */
    private long parkingId = NO_PARKING_ID;
    /**
     * 保存上传照片的名称，多张图片
     */
    private final ArrayList<String> uploadedFileNames = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parking_custom_fee_setting);
        ButterKnife.bind(this);
        // The intent extras must be read before initRuleFields and loadParkingName, which use
        // isModify and parkingId. ButterKnife.bind must come before anything that touches the view
        // fields.
        readIntentExtras();
        photoPicker = new PhotoPicker(this, "parkinglotFee");
        initViews();
        initRuleFields();
        setClickListeners();
        loadParkingName(); // 填入停车场名字
    }

    protected void initViews() {
        mTitleTextView = ((TextView) findViewById(com.lorvonix.lib.rn.R.id.title));
        mTitleTextView.setText(R.string.parking_custom_fee);
        mBackImageView = ((ImageView) findViewById(R.id.backImageView));
        mBackImageView.setVisibility(View.VISIBLE);
    }

    private void readIntentExtras() {
        // The "isModify" key is a literal, unlike INTENT_PARKING_ID. A missing id leaves
        // NO_PARKING_ID (-1), which is then sent unchanged in every request.
        isModify = getIntent().getBooleanExtra("isModify",false);
        parkingId = getIntent().getLongExtra(INTENT_PARKING_ID, NO_PARKING_ID);
    }

    private void initRuleFields() {
        // This is the name shown for new rules; in modify mode fillForm overwrites it once the
        // saved rule arrives.
        mRuleNameEditText.setText(CUSTOM_RULE_NAME);
        if (isModify) {
            queryCustomRule();
        } else {
            loadParkingName();
            // A new rule starts with the contact name and phone kept by ConfigManager.
            mContactsNameEditText.setText(ConfigManager.getInstance().getContactName());
            mContactsPhoneEditText.setText(ConfigManager.getInstance().getContactPhone());
        }
    }

    private void setClickListeners() {
        mBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRuleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mBtnTakePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the custom-fee path so findUploadedPhoto can later accept a cached file
                // whose name carries that path after an "&".
                uploadedFileNames.add(ImageType.PARKING_CUSTOM_FEE.getPath());
                // PhotoPicker receives the ImageType path and the view the picture is shown in;
                // the camera result comes back through onActivityResult.
                photoPicker.takePhoto(ImageType.PARKING_CUSTOM_FEE.getPath(),
                        mRuleImageView);
            }
        });
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSubmit();
            }
        });
    }

    /**
     * 修改时，加载已保存的自定义收费规则
     */
    public void queryCustomRule() {
        Map<String, Object> param = new HashMap<String, Object>();
        // The saved rule is looked up by the parking id alone.
        param.put("parkingId", parkingId);
        final QueryCustomFeeTask task = new QueryCustomFeeTask(this) {
                    @Override
                    protected void onTaskSucceed(TaskResult<ParkingCustomFee> result) {
                        super.onTaskSucceed(result);
                        // A null content leaves the defaults in place, including the rule name set
                        // in initRuleFields.
                        if (result.getContent() != null) {
                            customFee = result.getContent();
                            fillForm();
                        }
                    }
                };
        task.execute(param);
    }

    //填充表单
    private void fillForm() {
        mRuleNameEditText.setText(customFee.getRuleName());
        mContactsNameEditText.setText(customFee.getContacterName());
        mContactsPhoneEditText.setText(customFee.getContacterMobile());
        mRuleDescriptionEditText.setText(customFee.getDescription());
        // Image loading is asynchronous, so the text fields are filled before the picture appears.
        loadRuleImage(customFee);
    }

    //加载规则图片
    private void loadRuleImage(ParkingCustomFee customFee) {
        String url = customFee.getImageUrl();
        // A rule without an image URL leaves imagePath null and the image view untouched.
        if (!TextUtils.isEmpty(url)) {
            ImageLoaderHelper.loadImage(url, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    LogUtil.d("onLoadingStarted");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view,
                                            FailReason failReason) {
                    LogUtil.d("onLoadingFailed");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view,
                                              Bitmap loadedImage) {
                    // The downloaded bitmap is written under a fixed file name, replacing any
                    // earlier download, so that constructParam can send it as a File when no new
                    // photo is taken.
                    File imageFile = FileUtils.getFile(ParkingCustomFeeSetingActivity.this,"CustomFee.jpg");
                    imagePath = imageFile.getAbsolutePath();
                    ImageUtils.saveBitmap(loadedImage, imagePath, 100);
                    String uri = "file://" + imagePath;
                    // This tag is what hasPhoto reads when verify checks the rule information.
                    mRuleImageView.setTag("not_default");
                    // Displays the image from the saved local copy rather than from the remote
                    // URL.
                    ImageLoaderHelper.displayImage(uri, mRuleImageView);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    LogUtil.d("onLoadingCancelled");
                }
            });
        }
    }

    /**
     * 加载停车场名
     */
    private void loadParkingName() {
        HashMap<String, Object> param = new HashMap<String, Object>();
        // The lot lookup uses the key "id", unlike the "parkingId" key used by the rule query and
        // the submission.
        param.put("id", parkingId);
        final GetParkingLotInfoTask loadParkingNameTask = new GetParkingLotInfoTask(
                ParkingCustomFeeSetingActivity.this) {
            @Override
            protected void onSucceed(TaskResult<ParkingLotInfo> taskResult) {
                super.onSucceed(taskResult);
                ParkingLotInfo parkingLotInfo = taskResult.getContent();
                // Without content, the name field keeps whatever it already held.
                if (parkingLotInfo != null) {
                    mParkingNameEditText.setText(parkingLotInfo.getParkingName());
                }
            }

            @Override
            protected void onError(ErrorCode errorCode) {
                super.onError(errorCode);
            }
        };
        loadParkingNameTask.execute(param);
    }

    /**
     * 校验 了联系人手机号和自定义收费规则说明或者 自定义收费规则说明图片至少有1个
     */
    @Override
    protected boolean verify() {
        // The checks run in order and stop at the first failure, so only one error is shown: the
        // phone comes first, then the rule information, and only then the base class checks.
        if (!validatePhone(mContactsPhoneEditText, mContactsPhoneEditText
                .getText().toString())) {
            return false;
        }
        if (!hasRuleInfo()) {
            Toast.makeText(this, R.string.parking_custom_fee_post_hint,
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        return super.verify();
    }

    private boolean hasRuleInfo() {
        boolean hasDescText = !TextUtils.isEmpty(mRuleDescriptionEditText
                .getText().toString());
        boolean hasImage = hasPhoto(mRuleImageView);
        return hasDescText || !hasImage;
    }

    private boolean hasPhoto(ImageView fetchPhoto) {
        return fetchPhoto != null
                && !"not_default".equals(fetchPhoto.getTag());

    }

    private boolean validatePhone(EditText phoneEditText, final String phones) {
        // The phone is normalized first, so both the empty check and the format check see the
        // normalized text, not the raw input.
        String phoneGroups = PhoneUtils.normalizePhone(phones);
        // check empty
        if (TextUtils.isEmpty(phoneGroups)) {
            // setError together with requestFocus places the message on the phone field itself.
            phoneEditText.setError(getString(R.string.mobileNumNull));
            phoneEditText.requestFocus();
            return false;
        }
        // check format
        if (!PhoneUtils.isValidMobile(phoneGroups)) {
            phoneEditText.setError(getString(R.string.mobileNumError));
            phoneEditText.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    protected void onSubmit() {
        // super.onSubmit runs before the request map is built.
        super.onSubmit();
        Map<String, Object> param = constructParam();
        List<UploadTaskItem> taskList = new ArrayList<UploadTaskItem>();
        // The cast succeeds because constructParam builds its map as a HashMap.
        HashMap<String, Object> map = (HashMap<String, Object>) param;

        // The upload item is built before the branch, but only the multi-upload path uses it.
        taskList.add(new UploadTaskItem(map, new CustomFeeUploadTask(ParkingCustomFeeSetingActivity.this)));

        // A "file" entry exists only when constructParam found a cached photo or the downloaded
        // rule image, and it selects the upload path; otherwise the fields go through
        // SubmitCustomFeeTask.
        if (map.containsKey("file")) {
            new MultiUploadTask<UploadTaskItem>(ParkingCustomFeeSetingActivity.this, taskList) {
                @Override
                public void onSuccess(List<UploadTaskItem> tasks) {
                    Toast.makeText(ParkingCustomFeeSetingActivity.this, R.string.submit_succeed, Toast.LENGTH_SHORT).show();
                    finishWithResult();
                }

                @Override
                public void onFailure(List<UploadTaskItem> failedTasks) {
                    ParkingCustomFeeSetingActivity.this.showToast(R.string.upload_picture_failed);
                }
            };
        } else {
            final SubmitCustomFeeTask task = new SubmitCustomFeeTask(ParkingCustomFeeSetingActivity.this) {
                @Override
                public String getRemoteServiceAPIUrl() {
                    Session session = LoginManager2.getInstance().getSession();
                    // Appends the session id and token to the base URL as the sid and st query
                    // parameters; for id 12 and token ab the suffix reads ?sid=12&st=ab.
                    return super.getRemoteServiceAPIUrl() + "?sid="+session.getId()+"&st=" + session.getToken();
                }

                @Override
                protected void onTaskSucceed(TaskResult<Void> taskResult) {
                    super.onTaskSucceed(taskResult);
                    Toast.makeText(ParkingCustomFeeSetingActivity.this, R.string.submit_succeed, Toast.LENGTH_SHORT).show();
                    finishWithResult();
                }
            };
            task.execute(param);
        }
    }

    private void finishWithResult() {
        // Returns the starting intent with RESULT_OK, so the caller gets back its own extras, such
        // as the parking id.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected Map<String, Object> constructParam() {
        // Field values are sent exactly as typed, with no trimming.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("parkingId", parkingId);
        param.put("ruleName", CUSTOM_RULE_NAME);
        param.put("contacterName", mContactsNameEditText.getText().toString());
        param.put("contacterMobile", mContactsPhoneEditText.getText().toString());
        param.put("description", mRuleDescriptionEditText.getText().toString());
        // A photo taken in this session wins over the downloaded rule image; if neither file
        // exists, the map gets no "file" key.
        File file = findUploadedPhoto();
        if (file != null && file.exists()) {
            param.put("file", file);
        } else {
            if (!TextUtils.isEmpty(imagePath)) {
                File photoFile = new File(imagePath);
                if (photoFile.exists()) {
                    param.put("file", photoFile);
                }
            }
        }
        return param;
    }

    /**
     * findUploadedPhoto guards against a null listing.
     */
    private File[] getCacheFiles(){
        return CacheFileUtils.listFiles(PictureHelper.getMyCacheFolder());
    }

    private File findUploadedPhoto(){
        File[] cacheFiles = getCacheFiles();
        if (cacheFiles != null) {
            for (File file : cacheFiles) {
                String fileName = file.getName();
                // For example, a cache file named a&b&c splits into three parts and b is taken as
                // the source type. A name without any "&" gives a single part and is skipped.
                String[] strings = fileName.split("&");
                if(strings.length > 1){
                    String sourceType = strings[1];
                    SystemDefinedUploadFileType fileType = SystemDefinedUploadFileType.fromFilePath(sourceType);
                    // A file is accepted only when its source type was recorded by the photo
                    // button and maps to PARKING_PHOTO_CUSTOM_FEE by enum name; the first match in
                    // listing order is returned.
                    if (uploadedFileNames.contains(strings[1]) && fileType != null && fileType.name().equals(SystemDefinedUploadFileType.PARKING_PHOTO_CUSTOM_FEE.name())) {
                            return file;
                    }
                }
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选图、拍照、裁剪相关的请求码交给PictureHelper处理
        if (requestCode == 128 || requestCode == 127 || requestCode == 129){
            // Only these three request codes are forwarded to PictureHelper; any other result
            // reaches just the base class.
            PictureHelper.handleResult(requestCode,resultCode,data);
        }
    }

    @Override
    protected void onDestroy() {
        // The picker is released before the base class teardown runs.
        photoPicker.release();
        super.onDestroy();
    }

}
