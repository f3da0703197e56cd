package com.lorvonix.lib.experience.service;

/** How a feedback survey ended. */
public interface OnExperienceFinishCallback {
    void onCancel();

    void onSubmit();
}
