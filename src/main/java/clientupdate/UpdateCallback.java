package clientupdate;

import com.solnorix.clientupdate.bean.CheckType;
import com.solnorix.clientupdate.bean.UpdateInfo;

/**
 * 更新请求结果回调接口
 */
@Deprecated
public interface UpdateCallback {
    /**
     * 请求成功返回结果时的回调方法
     *
     * @param checkType  请求类型
     * @param updateInfo 升级信息bean
     */
    void onCheckResult(CheckType checkType, UpdateInfo updateInfo);

    /**
     * 请求过程中出现错误时的回调方法
     *
     * @param error 异常信息和错误码
     */
    void onCheckError(String error, Throwable throwable);
}
