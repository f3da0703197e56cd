/*
 * Background task behind getUserInfo. It ignores its parameters and takes the user JSON from its
 * owner. It returns that JSON as content, or MISSING_DATA's code and message when the JSON is
 * null.
 */
package app.web2;

import app.h5error.H5Error;

import com.solnorix.websupport.JavascriptApi;

import org.json.JSONObject;

public class UserInfoTask extends JavascriptApi.ApiTask<JavascriptApi.BaseParam> {
    private final UserInfoApi owner;

    public UserInfoTask(UserInfoApi owner, Class clsExtra) {
        // ApiTask is an inner class of JavascriptApi, so its constructor needs this qualified form
        // with an enclosing instance.
        owner.super(clsExtra);
        this.owner = owner;
    }

    @Override
    public JavascriptApi.Result doInBackground(JavascriptApi.BaseParam params) {
        JavascriptApi.Result result = new JavascriptApi.Result();
        JSONObject json = UserInfoApi.getUserJson(owner);
        if (json != null) {
            result.content = json;
        } else {
            result.errorCode = H5Error.MISSING_DATA.getCode();
            result.errorMsg = H5Error.MISSING_DATA.getMsg();

        }

        return result;
    }
}
