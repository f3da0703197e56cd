/*
 * Supplies the session passport to IPassportService, returning an empty string instead of null or
 * empty when none is stored.
 */
package crm;

import android.text.TextUtils;

import com.solnorix.service.IPassportService;

import login3.SessionManager;

public class PassportServiceImpl implements IPassportService {

    @Override
    public String getPassport() {
        return TextUtils.isEmpty(SessionManager.getPassport()) ? "" : SessionManager.getPassport();
    }
}
