/*
 * Base class for a service call: a subclass does its work in invoke with a ports string and may
 * store the outcome in result. result stays null until a subclass assigns it, and getResult
 * returns it unchanged.
 */
package service;

import com.ums.upos.sdk.exception.CallServiceException;

/**
 * 定义一个服务调用，依赖具体实现类的 invoke 方法，以及 获取 result 得到数据
 */
public abstract class ServiceCall {

    public Object result;

    public Object getResult() {
        return result;
    }

    public abstract void invoke(String ports) throws CallServiceException;
}
