/*
 * Dispatches a push message to the handler registered for its type string, and falls back to null
 * when no handler is registered for that type.
 */
package push;

import com.solnorix.commons.push.bean.PushMessage;

import java.util.HashMap;
import java.util.Map;

import app.push.PushTask;

/**
 * 将消息按{@link PushMessage#getType()}值路由
 */
public class TypedPushHandler extends PushHandler {

    public static final String KNOWN_TYPE = "known_type";

    public final Map<String, PushHandler> handlers = new HashMap<>();

    @Override
    public PushTask route(PushMessage message) {
        String type = getMessageType(message);
        // The registered handler picks the task itself, so handlers can nest; for example, a
        // TypedPushHandler registered under one type can route further by its own map.
        return handlers.containsKey(type) ? handlers.get(type).route(message) : super.route(message);
    }

    public String getMessageType(PushMessage message) {
        return message.getType();
    }

    /**
     * 注册一个消息类型对应的handler，其内部实现路由
     *
     * @param type    应与{@link PushMessage#getType()}返回值对应
     * @param handler handler内部需要执行消息路由
     */
    public void registerHandler(String type, PushHandler handler) {
        // Registering the same type again replaces the earlier handler.
        handlers.put(type, handler);
    }

}
