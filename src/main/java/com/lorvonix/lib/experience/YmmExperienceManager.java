/*
 * Offers one feedback question per scene, once. register keeps questions in memory only, so they
 * must be registered again in each process, while the answered flag done_<scene> persists in the
 * "experience" SharedPreferences. showExperienceView checks isNeedShow and the front activity,
 * then shows a non-cancelable two-button dialog; either button leads to finish, which stores the
 * flag, logs the answer and calls onSubmit. The other path, the early return, ends in onCancel.
 */
package com.lorvonix.lib.experience;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lorvonix.lib.commonbusiness.ymmbase.ui.widget.XWAlertDialog;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ActivityStack;
import com.lorvonix.lib.commonbusiness.ymmbase.util.ContextUtil;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;
import com.lorvonix.lib.experience.service.ExperienceService;
import com.lorvonix.lib.experience.service.OnExperienceFinishCallback;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Feedback surveys by scene. A survey registered for a scene is offered once: it is shown on the
 * page in front, and its answer (or refusal) is logged and remembered so it is not asked again.
 */
public final class YmmExperienceManager implements ExperienceService {
    private static final YmmExperienceManager INSTANCE = new YmmExperienceManager();
    /**
     * Registering a scene again replaces its question, but the done flag is per scene, so a new
     * question under an answered scene is never shown.
     */
    private final Map<String, String> questions = new ConcurrentHashMap<>();

    private YmmExperienceManager() {
    }

    public static YmmExperienceManager getInstance() {
        return INSTANCE;
    }

    /** Offers question at scene. */
    public void register(String scene, String question) {
        if (scene != null && question != null) {
            questions.put(scene, question);
        }
    }

    private SharedPreferences prefs() {
        Context c = ContextUtil.get();
        // Null when ContextUtil has no context; isNeedShow then returns false and finish stores
        // nothing.
        return c == null ? null : c.getSharedPreferences("experience", Context.MODE_PRIVATE);
    }

    @Override
    public boolean isNeedShow(String scene) {
        SharedPreferences sp = prefs();
        return scene != null && questions.containsKey(scene) && sp != null && !sp.getBoolean("done_" + scene, false);
    }

    @Override
    public void showExperienceView(final String scene, final OnExperienceFinishCallback callback) {
        Activity activity;
        try {
            // An IllegalStateException from the activity stack counts as having no page to show
            // on.
            activity = ActivityStack.getInstance().getCurrent();
        } catch (IllegalStateException e) {
            activity = null;
        }
        // A missing survey, an answered one, no activity or a finishing activity all cancel
        // without a dialog.
        if (!isNeedShow(scene) || activity == null || activity.isFinishing()) {
            if (callback != null) {
                callback.onCancel();
            }
            return;
        }
        new XWAlertDialog.Builder(activity)
                .setTitle("体验反馈")
                .setMessage(questions.get(scene))
                .setCancelable(false)
                .setNegativeButton("不满意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The negative button logs answer 0 and the positive one 1; both mark the
                        // scene done.
                        finish(scene, 0, callback);
                    }
                })
                .setPositiveButton("满意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish(scene, 1, callback);
                    }
                })
                .show();
    }

    void finish(String scene, int answer, OnExperienceFinishCallback callback) {
        SharedPreferences sp = prefs();
        if (sp != null) {
            // apply saves in the background, but the in-memory preferences change at once, so an
            // immediate isNeedShow already sees the scene as done.
            sp.edit().putBoolean("done_" + scene, true).apply();
        }
        YmmLogger.commonLog().page("experience").elementId(scene).tap().param("answer", answer).enqueue();
        if (callback != null) {
            callback.onSubmit();
        }
    }
}
