/*
 * Base of the push-message routers; the default route returns null, meaning no task handles the
 * message.
 */
package push;

import com.solnorix.commons.push.bean.PushMessage;

import app.push.PushTask;

/**
 * 将消息（{@link PushMessage}）路由到某个任务（{@link PushTask}）
 * 可通过组合其他PushHandler实现多种消息路由选择
 */
public abstract class PushHandler {
    public PushTask route(PushMessage message) {
        return null;
    }
}
