package update;

/**
 * Gets every code of one update run; besides the negative errors, CODE_START and CODE_FINISHED
 * mark progress.
 */
public abstract class UpdateCallback {

    /**
     * 回调
     *
     * @param code 状态代码/错误码. 负数为错误码
     *             <ul>
     *             <li>{@link UpdateHelper#CODE_BIND_FAILED} 绑定服务失败</li>
     *             <li>{@link UpdateHelper#CODE_SERVICE_FAILED} 服务连接失败</li>
     *             <li>{@link UpdateHelper#CODE_UNSUPPORTED} 不支持的功能</li>
     *             <li>{@link UpdateHelper#CODE_DISCONNECTED} 连接断开</li>
     *             </ul>
     * @param msg  说明
     */
    public abstract void onResult(int code, String msg);
}
