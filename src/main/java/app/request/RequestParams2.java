/*
 * Holds a request's parameter map and typed callback target, plus public encryption-flag and name
 * fields that are set after construction.
 */
package app.request;

import app.callbacks.MapCallback;

import java.util.Map;

public class RequestParams2<T extends MapCallback<String>> {

    public boolean isEncrypt;

    public Map<String, Object> params;

    public T target;

    public String name;

    public RequestParams2(Map<String, Object> params, T target) {
        this.params = params;
        this.target = target;
    }
}
