/*
 * Abstract holder: public value field read by getValue, plus a subclass-implemented
 * execute(String).
 */
package app.model2;

import com.ums.upos.sdk.exception.CallServiceException;

public abstract class ValueHolder {

    public Object value;

    public Object getValue() {
        return value;
    }

    public abstract void execute(String text) throws CallServiceException;
}
