/*
 * Single-instance dialog that shows an image captcha and reports the typed answer once it is four
 * characters long. initViews must run first to bind the views. showCaptcha sets the title and
 * image and attaches a text watcher. startLoading, stopLoading, showError and showCode then switch
 * between spinner, error text and a new image.
 */
package app.verify.dialog;

import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.verify.R;
import app.verify.util.BitmapDecoder;

/**
 * 需要计算验证码时，显示该对话框
 */
public class CaptchaDialog extends BaseInputDialog {

    /**
     * Created on the first getInstance call and reused afterwards, so the view fields and the
     * loading flag carry over between showings.
     */
    public static CaptchaDialog instance;

    public static CaptchaDialog getInstance() {
        if (instance == null) {
            instance = new CaptchaDialog();
        }
        return instance;
    }

    //~ Field

    /**
     * 标题
     */
    public TextView  titleView;

    /**
     * 提示计算提示
     */
    public ImageView codeImage;

    /**
     * 清空输入
     */
    public ImageView clearButton;

    /**
     * 加载图标
     */
    public ImageView loadingView;

    /**
     * 错误信息
     */
    public TextView  errorView;

    /**
     * 输入框
     */
    public EditText  inputView;

    /**
     * Set by startLoading and cleared by stopLoading, showCaptcha and showCode. While it is true,
     * the watcher neither shows the clear button nor reports input.
     */
    public boolean loading;

    private TextWatcher inputWatcher;

    @Override
    public void initViews() {
        // dialog comes from BaseInputDialog and must already hold the inflated layout, or the
        // calls below throw NullPointerException.
        this.titleView = dialog.findViewById(R.id.txt);
        this.codeImage = dialog.findViewById(R.id.code);
        this.inputView = dialog.findViewById(R.id.editText);
        this.clearButton = dialog.findViewById(R.id.clear);
        this.loadingView = dialog.findViewById(R.id.load);
        this.errorView = dialog.findViewById(R.id.txt_error);
        this.clearButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        inputView.setText("");
                    }
                });

        // Only the title, image and input start visible; the state methods show the other views
        // later.
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void reset() {
        // Stops only the spinner animation; visibility, input text and the loading flag stay as
        // they were.
        loadingView.clearAnimation();
    }

    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    public void stopLoading() {
        loading = false;
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * 显示错误信息
     */
    public void showError(String errorCode) {
        // loading is not reset here. If it was set, the input cleared below triggers no watcher
        // action, and typing is ignored until stopLoading, showCode or showCaptcha runs.
        errorView.setText(errorCode);
        errorView.setVisibility(View.VISIBLE);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        //清空输入
        inputView.setText("");
    }

    /**
     * 开始加载动画
     */
    public void startLoading() {
        loading = true;
        loadingView.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.GONE);
        // The linear interpolator replaces the animation's own interpolator, so the spinner turns
        // at a steady speed.
        Animation anim = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.loading_anim);
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        loadingView.setAnimation(anim);
        loadingView.startAnimation(anim);
    }

    /**
     * 显示验证码
     */
    public void showCaptcha(String title, String code, final InputCompleteListener listener,
            View.OnClickListener codeClick) {
        loading = false;
        this.errorView.setVisibility(View.GONE);
        this.loadingView.clearAnimation();
        this.loadingView.setVisibility(View.GONE);
        this.clearButton.setVisibility(View.GONE);
        titleView.setText(title);
        Bitmap imageBitmap = BitmapDecoder.decodeBase64(code);
        codeImage.setImageBitmap(imageBitmap);
        codeImage.setOnClickListener(codeClick);
        // Each call replaces the watcher attached by the previous call.
        if (inputWatcher != null) {
            inputView.removeTextChangedListener(inputWatcher);
        }
        inputWatcher = new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                //输入不为空时显示清空按钮，否则隐藏
                if (s.length() > 0 && !loading) {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                    clearButton.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    // Fires on the edit that makes the text exactly four characters long. Typing
                    // 1, 2, 3, 4 calls the listener once with "1234", a fifth character does not
                    // call it, and deleting back to three characters and typing again calls it
                    // again.
                    if (s.length() == 4 && !loading) {
                        listener.onInputComplete(s.toString());
                    }
                }
                if (s.length() == 0 && !loading) {
                    loadingView.clearAnimation();
                    loadingView.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
        };
        inputView.addTextChangedListener(inputWatcher);
    }

    public void showCode(String base64) {
        // Clears loading so the watcher responds again, and swaps only the image; the title, input
        // text and listener are left as they were.
        loading = false;
        Bitmap imageBitmap = BitmapDecoder.decodeBase64(base64);
        codeImage.setImageBitmap(imageBitmap);
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

}
