package app.userstate;

/**
 * 用户状态监听接口
 */
public interface UserStateListener {

    /**
     * 被踢出
     */
    void onKickOut();

    /**
     * 退出登录
     */
    void onLogout();

    /**
     * 会话过期
     */
    void onSessionExpired();

    /**
     * 用户被迫下线
     */
    void onForcedOffline();

}
