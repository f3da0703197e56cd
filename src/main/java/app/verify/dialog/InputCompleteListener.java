package app.verify.dialog;

/**
 * 监听输入完成
 *
 */
public interface InputCompleteListener {

    /**
     * 验证码输入完成后被调用
     */
    void onInputComplete(String code);

}
