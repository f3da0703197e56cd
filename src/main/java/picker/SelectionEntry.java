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
 * PictureSelector under the short call names that the picture select screen uses.
 */
public class SelectionEntry extends PictureSelector {

    protected SelectionEntry(Activity activity) {
        super(activity);
    }

    public static SelectionEntry from(Activity activity) {
        return new SelectionEntry(activity);
    }

    /** choose */
    public SelectionEntry b(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        choose(mimeTypes, mediaTypeExclusive);
        return this;
    }

    /** countable */
    public SelectionEntry e(boolean countable) {
        countable(countable);
        return this;
    }

    /** theme */
    public SelectionEntry s(int theme) {
        theme(theme);
        return this;
    }

    /** capture */
    public SelectionEntry c(boolean capture) {
        capture(capture);
        return this;
    }

    /** fileProviderConfig */
    public SelectionEntry d(CaptureStrategy strategy) {
        fileProviderConfig(strategy);
        return this;
    }

    /** maxSelectable */
    public SelectionEntry j(int max) {
        maxSelectable(max);
        return this;
    }

    /** addFilter */
    public SelectionEntry a(MediaFilter filter) {
        addFilter(filter);
        return this;
    }

    /** spanCount */
    public SelectionEntry r(int spanCount) {
        spanCount(spanCount);
        return this;
    }

    /** restrictOrientation */
    public SelectionEntry m(int orientation) {
        restrictOrientation(orientation);
        return this;
    }

    /** thumbnailScale */
    public SelectionEntry t(float scale) {
        thumbnailScale(scale);
        return this;
    }

    /** imageEngine */
    public SelectionEntry h(ImageEngine engine) {
        imageEngine(engine);
        return this;
    }

    /** setOnSelectedListener */
    public SelectionEntry o(OnSelectedListener listener) {
        setOnSelectedListener(listener);
        return this;
    }

    /** showSingleMediaType */
    public SelectionEntry q(boolean single) {
        showSingleMediaType(single);
        return this;
    }

    /** originalEnable */
    public SelectionEntry l(boolean enable) {
        originalEnable(enable);
        return this;
    }

    /** autoHideToolbarOnSingleTap */
    public SelectionEntry b(boolean autoHide) {
        autoHideToolbarOnSingleTap(autoHide);
        return this;
    }

    /** setOnCheckedListener */
    public SelectionEntry n(OnCheckedListener listener) {
        setOnCheckedListener(listener);
        return this;
    }

    /** forResult */
    public void f(int requestCode) {
        forResult(requestCode);
    }

    public static List<Uri> obtainUris(Intent data) {
        return obtainResult(data);
    }

    public static List<String> obtainPaths(Intent data) {
        return obtainPathResult(data);
    }

    public static boolean obtainOriginal(Intent data) {
        return obtainOriginalState(data);
    }
}
