/*
 * Builds a fresh map of per-bundle version headers from HttpHeaderManager on every getHeaders
 * call, with one entry per XRay bundle group. setupHeaders is left empty, so all values come from
 * getHeaders.
 */
package xray.core;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.text.AppPackageChecker;
import app.text.HttpHeaderManager;
import app.util.XRayManager;

public class HeaderInfoProvider implements HeaderProvider {

    @Override
    public void setupHeaders(Context context, String businessCode) {

    }

    @Override
    public Map<String, String> getHeaders() {
        // RN-Info, DF-Info, Davinci-Info, Theme-Info, LogicX-Info and Other-Info are always
        // present. A missing or empty header value is stored as an empty string rather than left
        // out.
        Map<String, String> headerInfo = new HashMap<>();
        String rnInfo = HttpHeaderManager.getInstance().getHeader(XRayManager.getRnBundle());
        headerInfo.put("RN-Info", TextUtils.isEmpty(rnInfo) ? "" : rnInfo);
        String dfInfo = HttpHeaderManager.getInstance().getHeader(XRayManager.getFlutterBundle());
        headerInfo.put("DF-Info", TextUtils.isEmpty(dfInfo) ? "" : dfInfo);
        String davinciInfo = HttpHeaderManager.getInstance().getHeader(XRayManager.getDavinciBundle());
        headerInfo.put("Davinci-Info", TextUtils.isEmpty(davinciInfo) ? "" : davinciInfo);

        String themeInfo = HttpHeaderManager.getInstance().getHeader(XRayManager.getThemeBundle());
        headerInfo.put("Theme-Info", TextUtils.isEmpty(themeInfo) ? "" : themeInfo);

        String logicxInfo = HttpHeaderManager.getInstance().getHeader(XRayManager.getLogicxBundle());
        headerInfo.put("LogicX-Info", TextUtils.isEmpty(logicxInfo) ? "" : logicxInfo);

        String otherInfo = HttpHeaderManager.getInstance().getHeader(XRayManager.getOtherBundle());
        headerInfo.put("Other-Info", TextUtils.isEmpty(otherInfo) ? "" : otherInfo);

        // H5-Info is added only in the app that AppPackageChecker identifies as the CRM app, so
        // callers cannot assume that key exists.
        if (AppPackageChecker.isCrmApp()) {
            String h5Info = HttpHeaderManager.getInstance().getHeader(XRayManager.getH5Bundle());
            headerInfo.put("H5-Info", TextUtils.isEmpty(h5Info) ? "" : h5Info);
        }
        return headerInfo;
    }
}
