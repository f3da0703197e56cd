package com.lorvonix.lib.experience.service;

/** Feedback surveys ("experiences") shown to users at given scenes. */
public interface ExperienceService {
    /** Whether a survey waits for this scene (and was not answered yet). */
    boolean isNeedShow(String scene);

    void showExperienceView(String scene, OnExperienceFinishCallback callback);
}
