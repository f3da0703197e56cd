/*
 * Gives web pages a contacts bridge. getAllContacts, which JavaScript can call, starts a
 * GetAllContactsTask with the raw parameter string, and that task builds the reply. The private
 * helpers read the device contacts and keep only entries that have a mobile number accepted by
 * RegexUtil. They rewrite each kept phone as a comma-joined list of 11-character numbers and turn
 * the list into a JSONArray that is never null.
 */
package web.contacts;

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

import org.json.JSONArray;

import json.JsonCodec;

/**
 * 通讯录Api
 */
public class ContactJsApi extends JavascriptApi {
    public static final String API_NAME = "WLContact";

    @Override
    public String getName() {
        return API_NAME;
    }

    @WLJavascriptInterface
    @JavascriptInterface
    public void getAllContacts(final String param) {
        // The task gets this instance as its enclosing API and BaseParam.class as its parameter
        // type.
        new GetAllContactsTask(this, BaseParam.class).execute(param);
    }

    /**
     * Returns an empty array when nothing survives filtering or when the Gson output fails to
     * parse; the TypeToken keeps the List<Contacts> element type.
     */
    private JSONArray loadContactsJson() {
        List<Contacts> allContacts = ContactsUtils.readAllContacts(AppContext.getContext());
        allContacts = filterContactsWithPhone(allContacts);
        if (allContacts == null || allContacts.isEmpty()) {
            return new JSONArray();
        }
        String jsContacts = JsonCodec.getInstance().toJson(allContacts, new TypeToken<List<Contacts>>() {
        }.getType());
        try {
            return new JSONArray(jsContacts);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONArray();
        }
    }

    /**
     * Returns null for null or empty input, otherwise a new list; kept Contacts objects are
     * changed in place, and entries with no valid number are dropped.
     */
    private List<Contacts> filterContactsWithPhone(List<Contacts> allContacts) {
        if (allContacts == null || allContacts.isEmpty()) {
            return null;
        }
        List<Contacts> filterContactsList = new ArrayList<>(allContacts.size());
        for (Contacts contacts : allContacts) {
            String phone = extractValidPhones(contacts.getPhone());
            if (!TextUtils.isEmpty(phone)) {
                contacts.setPhone(phone);
                filterContactsList.add(contacts);
            }
        }
        return filterContactsList;
    }

    /**
     * Splits on commas, deletes whitespace, keeps an exact 11-character valid part or the valid
     * last 11 characters of a longer part, and drops shorter parts; "+86 138 0000 0000,123" checks
     * tail "13800000000" and discards "123".
     */
    private String extractValidPhones(String phones) {
        if (TextUtils.isEmpty(phones)) {
            return null;
        }
        String[] phoneArray = phones.split(",");
        StringBuilder sb = new StringBuilder();
        for (String trimString : phoneArray) {
            String purePhone = StringUtil.deleteWhitespace(trimString).toString();
            int phoneLength = purePhone.length();
            if (phoneLength == 11 && RegexUtil.isValidMobileNumber(purePhone)) {
                sb.append(purePhone).append(",");
            } else if (phoneLength > 11) {
                String phone = purePhone.substring(phoneLength - 11);
                if (RegexUtil.isValidMobileNumber(phone)) {
                    sb.append(phone).append(",");
                }
            }
        }
        // Strips the trailing comma; null, not an empty string, means no number was kept.
        if (sb.length() > 0) {
            return sb.substring(0, sb.length() - 1);
        }
        return null;
    }
}
