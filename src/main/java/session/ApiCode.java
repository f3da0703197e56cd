/*
 * Value object for an API code whose equality and hashing use only the non-empty code. detail is
 * ignored, so two instances that differ only in detail are equal.
 */
package session;

import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.base.thirdparty.Preconditions;

public class ApiCode {

    public final String code;

    public String detail;

    public ApiCode(String code, String detail) {
        Preconditions.checkArgument(StringUtil.isNotEmpty(code), "Code is null");
        this.code = code;
        this.detail = detail;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ApiCode)) return false;
        return this.code.equals(((ApiCode) o).code);
    }

    @Override
    public int hashCode() {
        return code.hashCode();
    }

}
