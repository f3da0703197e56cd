package contacts.js;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.google.gson.reflect.TypeToken;
import com.solnorix.utils.AppContext;
import com.solnorix.utils.Contacts;
import com.solnorix.utils.ContactsUtils;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.regex.RegexUtil;
import com.solnorix.websupport.JavascriptApi;
import com.solnorix.websupport.WLJavascriptInterface;

import java.util.ArrayList;
import java.util.List;

import json.JsonUtils2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsApi extends JavascriptApi {

    public static final String JS_NAME = "WLContact";

    @Override
    public String getName() {
        return JS_NAME;
    }

    @JavascriptInterface
    @WLJavascriptInterface
    public void getAllContacts(String param) {
        new ContactsTask(BaseParam.class).execute(param);
    }

    private JSONArray readContactsJson() {
        final List<Contacts> listValid = filterValidContacts(
                ContactsUtils.readAllContacts(AppContext.getContext()));
        if (listValid == null || listValid.isEmpty()) {
            return new JSONArray();
        }

        final String json = JsonUtils2.getInstance().toJsonType(listValid, new TypeToken<List<Contacts>>() {
        }.getType());
        try {
            return new JSONArray(json);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * 过滤并标准化电话号码
     */
    private List<Contacts> filterValidContacts(List<Contacts> list) {
        if ((list == null) || list.isEmpty()) {
            return null;
        }

        final List<Contacts> listResult = new ArrayList<>(list.size());
        for (Contacts c : list) {
            String phones = normalizePhoneNumbers(c.getPhone());
            if (TextUtils.isEmpty(phones)) {
                continue;
            }

            c.setPhone(phones);
            listResult.add(c);
        }
        return listResult;
    }

    private String normalizePhoneNumbers(String phones) {
        if (TextUtils.isEmpty(phones)) {
            return null;
        }

        String[] listItem = phones.split(",");
        StringBuilder builder = new StringBuilder();
        for (String item : listItem) {
            String digits = StringUtil.deleteWhitespace(item).toString();
            int len = digits.length();

            if (len == 11 && RegexUtil.isValidMobileNumber(digits)) {
                builder.append(digits);
                builder.append(",");
                continue;
            }

            if (len > 11) {
                String phone = digits.substring(len - 11);
                if (RegexUtil.isValidMobileNumber(phone)) {
                    builder.append(phone);
                    builder.append(",");
                }
            }
        }

        if (builder.length() > 0) {
            return builder.substring(0, builder.length() - 1);
        }
        return null;
    }

    public class ContactsTask extends ApiTask<BaseParam> {

        public ContactsTask(Class<BaseParam> cls) {
            super(cls);
        }

        @Override
        public Result doInBackground(BaseParam param) {
            final JSONObject obj = new JSONObject();
            try {
                obj.put("contacts", new JSONArray());
            } catch (Exception e) {
                e.printStackTrace();
            }

            final Result result = new Result();
            result.content = obj;
            return result;
        }
    }
}
