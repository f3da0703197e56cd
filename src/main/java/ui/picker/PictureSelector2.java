package ui.picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lorvonix.capture.picturelibrary.MimeType;
import com.lorvonix.capture.picturelibrary.SelectionCreator;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Set;

/**
 * Entry point for picking media; holds weak references to the calling Activity and Fragment.
 */
public final class PictureSelector2 {
    /**
     * Weak references stop a pending selector from keeping the Activity or Fragment alive. Both
     * getters may return null once these are collected.
     */
    public final WeakReference<Activity> activityRef;
    public final WeakReference<Fragment> fragmentRef;

    public PictureSelector2(Activity activity) {
        this(activity, null);
    }

    /**
     * getActivity() is null while the fragment is not attached, so the Activity reference can be
     * empty from the start.
     */
    public PictureSelector2(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    public PictureSelector2(Activity activity, Fragment fragment) {
        activityRef = new WeakReference<>(activity);
        fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * Creates a selector bound to an Activity.
     *
     * @param activity Activity instance.
     * @return PictureSelector2 instance.
     */
    public static PictureSelector2 from(Activity activity) {
        return new PictureSelector2(activity);
    }

    /**
     * Creates a selector bound to a Fragment and its Activity.
     *
     * @param fragment Fragment instance.
     * @return PictureSelector2 instance.
     */
    public static PictureSelector2 from(Fragment fragment) {
        return new PictureSelector2(fragment);
    }

    /**
     * Starts a selection limited to the given MIME types, with media types exclusive.
     */
    public SelectionCreator chooseMimeTypes(Set<MimeType> mimeType) {
        return chooseMimeTypes(mimeType, true);
    }

    public SelectionCreator chooseMimeTypes(Set<MimeType> mimeType, boolean mediaTypeExclusive) {
        return new SelectionCreator(this, mimeType, mediaTypeExclusive);
    }

    /**
     * These extra keys must match what the selection screen puts in its result Intent. A missing
     * boolean reads as false, and missing lists come back null.
     */
    public static boolean isOriginalEnabled(Intent data) {
        return data.getBooleanExtra("extra_result_original_enable", false);
    }

    public static List<String> getSelectionPaths(Intent data) {
        return data.getStringArrayListExtra("extra_result_selection_path");
    }

    public static List<Uri> getSelection(Intent data) {
        return data.getParcelableArrayListExtra("extra_result_selection");
    }

    @Nullable
    public Activity getActivity() {
        return activityRef.get();
    }

    @Nullable
    public Fragment getFragment() {
        return fragmentRef != null ? fragmentRef.get() : null;
    }
}
