/*
 * Narrows PictureSelector's fluent setters so that each one returns SelectionEntry. Every override
 * calls the inherited setter and then returns this, so a chain started with from(activity) keeps
 * the subclass type all the way to forResult. The three static obtain helpers pass a result Intent
 * to the inherited static readers and return their lists or flag unchanged.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.capture.picturelibrary.MimeType;

import java.util.List;
import java.util.Set;

import capture.filter.MediaFilter;
import engine.ImageEngine;
import strategy.CaptureStrategy;

/**
 * PictureSelector whose setters return SelectionEntry, for the picture select screen.
 */
public class SelectionEntry extends PictureSelector {

    /**
     * Protected, so callers normally start through from(); a subclass can still call it.
     */
    protected SelectionEntry(Activity activity) {
        super(activity);
    }

    /**
     * Each call builds a fresh entry bound to the given activity.
     */
    public static SelectionEntry from(Activity activity) {
        return new SelectionEntry(activity);
    }

    @Override
    public SelectionEntry choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // The parent's return value is dropped and this is returned instead, so the chain stays
        // typed as SelectionEntry. Every setter below follows the same pattern.
        super.choose(mimeTypes, mediaTypeExclusive);
        return this;
    }

    @Override
    public SelectionEntry countable(boolean countable) {
        super.countable(countable);
        return this;
    }

    @Override
    public SelectionEntry theme(int theme) {
        super.theme(theme);
        return this;
    }

    @Override
    public SelectionEntry capture(boolean capture) {
        super.capture(capture);
        return this;
    }

    @Override
    public SelectionEntry fileProviderConfig(CaptureStrategy strategy) {
        super.fileProviderConfig(strategy);
        return this;
    }

    @Override
    public SelectionEntry maxSelectable(int max) {
        super.maxSelectable(max);
        return this;
    }

    @Override
    public SelectionEntry addFilter(MediaFilter filter) {
        super.addFilter(filter);
        return this;
    }

    @Override
    public SelectionEntry spanCount(int spanCount) {
        super.spanCount(spanCount);
        return this;
    }

    @Override
    public SelectionEntry restrictOrientation(int orientation) {
        super.restrictOrientation(orientation);
        return this;
    }

    @Override
    public SelectionEntry thumbnailScale(float scale) {
        super.thumbnailScale(scale);
        return this;
    }

    @Override
    public SelectionEntry imageEngine(ImageEngine engine) {
        super.imageEngine(engine);
        return this;
    }

    @Override
    public SelectionEntry setOnSelectedListener(OnSelectedListener listener) {
        super.setOnSelectedListener(listener);
        return this;
    }

    @Override
    public SelectionEntry showSingleMediaType(boolean single) {
        super.showSingleMediaType(single);
        return this;
    }

    @Override
    public SelectionEntry originalEnable(boolean enable) {
        super.originalEnable(enable);
        return this;
    }

    @Override
    public SelectionEntry autoHideToolbarOnSingleTap(boolean autoHide) {
        super.autoHideToolbarOnSingleTap(autoHide);
        return this;
    }

    @Override
    public SelectionEntry setOnCheckedListener(OnCheckedListener listener) {
        super.setOnCheckedListener(listener);
        return this;
    }

    @Override
    public void forResult(int requestCode) {
        // Passes the request code straight to the parent; it ends the chain, so nothing is
        // returned.
        super.forResult(requestCode);
    }

    /**
     * data is the Intent handed back after the selection; the Uri list comes from the inherited
     * obtainResult.
     */
    public static List<Uri> obtainUris(Intent data) {
        return obtainResult(data);
    }

    public static List<String> obtainPaths(Intent data) {
        return obtainPathResult(data);
    }

    /**
     * Returns obtainOriginalState's flag for the same result Intent.
     */
    public static boolean obtainOriginal(Intent data) {
        return obtainOriginalState(data);
    }
}
