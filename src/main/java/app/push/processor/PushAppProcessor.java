/*
 * Base class that maps a PushMessage to its registered callbacks: subclasses fill two
 * ClassifyPushProcessor registries, one for business-data messages keyed by the JSON field t and
 * one for instruction messages keyed by inst. findProcessor picks the registry from the message
 * type and looks up the key, and getCommand, getHandler and getDisplayProcessor each return one
 * part of the ProcessorEntry found.
 */
package app.push.processor;

import android.text.TextUtils;

import app.push.PushTask;
import app.push7.PushListener;
import app.push6.PageStarter;

import com.solnorix.commons.push.bean.PushMessage;
import com.solnorix.commons.push.processor.ClassifyPushProcessor;
import com.solnorix.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushAppProcessor {

    public static final String TAG = "AbsPushAppProcessor";

    /**
     * 24 * 3600 = 86400 seconds, one day; getMessageAgeSeconds maps older ages to 0.
     */
    public static final long MAX_AGE_SECONDS = 24 * 3600;
    public static final String UNKNOWN_KEY = "unknown";

    public ClassifyPushProcessor bizProcessor = new ClassifyPushProcessor();
    public ClassifyPushProcessor instructionProcessor = new ClassifyPushProcessor();

    /**
     * Field initializers have already built both registries when these calls run, but a subclass's
     * own fields are still unassigned, so overriding register methods must not depend on them.
     */
    public PushAppProcessor() {
        registerBizProcessors(bizProcessor);
        registerInstructionProcessors(instructionProcessor);
    }

    public abstract void registerBizProcessors(ClassifyPushProcessor registedProcessor);

    public abstract void registerInstructionProcessors(ClassifyPushProcessor registedProcessor);

    /**
     * A missing t field or unparseable content yields the literal known_type, which is then looked
     * up like any other key.
     */
    private String getBizType(PushMessage message) {
        String bizJson = message.getContent();
        try {
            JSONObject json = new JSONObject(bizJson);
            if (json.has("t")) {
                return json.optString("t");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "known_type";
    }


    /**
     * Same fallback as getBizType, reading inst instead of t.
     */
    private String getInstructionKey(PushMessage message) {
        String instJson = message.getContent();
        try {
            JSONObject json = new JSONObject(instJson);
            if (json.has("inst")) {
                return json.optString("inst");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "known_type";
    }

    /**
     * Null when the type is empty, no entry matches or the entry has no command; otherwise the
     * command's route result for this message.
     */
    public PushTask getCommand(PushMessage pushMessage) {

        String type = pushMessage.getType();
        LogUtil.i(TAG, "getCommand type=" + type);
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        ProcessorEntry entry = findProcessor(pushMessage);
        if (entry == null) {
            return null;
        }
        if (entry.getCommand() == null) {
            return null;
        }
        return entry.getCommand().route(pushMessage);
    }

    //获得消息的存活时间（秒），小于0或大于一天时返回0
    public long getMessageAgeSeconds(PushMessage pushMessage) {
        // ts is compared with System.currentTimeMillis, so it is read as epoch milliseconds; e.g.
        // a message stamped 90500 ms ago gives 90, while ts of 0 or less gives 0.
        long result = 0;
        long now = System.currentTimeMillis();
        long ts = pushMessage.getTs();
        if (ts > 0) {
            result = (now - ts) / 1000;
        }
        // Negative ages from future timestamps and ages above 86400 both collapse to 0, so 0
        // covers fresh, unstamped, future and expired messages alike.
        if (result >= 0 && result <= MAX_AGE_SECONDS) {
            return result;
        } else {
            return 0;
        }
    }

    /**
     * An empty type short-circuits to null before findProcessor; PhantomPushForwarder uses this
     * for clicked and cancelled messages.
     */
    public PageStarter getHandler(PushMessage pushMessage) {
        String type = pushMessage.getType();
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        ProcessorEntry entry = findProcessor(pushMessage);
        if (entry == null) {
            return null;
        }
        return entry.getHandler();
    }

    /**
     * Any type other than the BIZDATA and INSTRUCTION values, null included, matches neither
     * branch and returns null with key logged as null.
     */
    public ProcessorEntry findProcessor(PushMessage pushMessage) {
        String type = pushMessage.getType();
        String key = null;
        ClassifyPushProcessor targetProcessor;
        ProcessorEntry result = null;
        if (ClassifyPushProcessor.Type.BIZDATA.getValue().equals(type)) {
            targetProcessor = bizProcessor;
            key = getBizType(pushMessage);
            result = targetProcessor.getProcessor(key);
        } else if (ClassifyPushProcessor.Type.INSTRUCTION.getValue().equals(type)) {
            targetProcessor = instructionProcessor;
            key = getInstructionKey(pushMessage);
            result = targetProcessor.getProcessor(key);
        }
        LogUtil.i(TAG, "getProcessor type=" + type + ",key=" + key);

        if (result != null) {
            LogUtil.i(TAG, "getProcessor find key=" + key);
        }
        return result;
    }

    /**
     * Same empty-type and no-entry checks as getHandler, returning the entry's notifier instead.
     */
    public PushListener getDisplayProcessor(PushMessage pushMessage) {
        String type = pushMessage.getType();
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        ProcessorEntry entry = findProcessor(pushMessage);
        if (entry == null) {
            return null;
        }
        return entry.getNotifier();
    }

    /**
     * Same key derivation as findProcessor without the lookup; a type matching neither registry
     * gives unknown, but a missing field still gives known_type.
     */
    public String getPushKey(PushMessage pushMessage) {
        String key = null;
        String type = pushMessage.getType();
        if (ClassifyPushProcessor.Type.BIZDATA.getValue().equals(type)) {
            key = getBizType(pushMessage);
        } else if (ClassifyPushProcessor.Type.INSTRUCTION.getValue().equals(type)) {
            key = getInstructionKey(pushMessage);
        }
        if (TextUtils.isEmpty(key)) {
            return UNKNOWN_KEY;
        }
        return key;
    }
}
