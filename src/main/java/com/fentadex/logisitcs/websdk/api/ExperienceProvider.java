package com.fentadex.logisitcs.websdk.api;

/** Decides whether the experience survey of a scene is due, and shows it. */
public interface ExperienceProvider {

    boolean isNeedShow(String scene);

    void showExperience(String scene, ExperienceCallback callback);

    interface ExperienceCallback {
        /** Called once the survey is closed, whatever the user chose. */
        void finish();
    }
}
