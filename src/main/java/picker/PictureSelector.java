/*
 * Collects picker options through fluent setters and turns them into an ACTION_GET_CONTENT intent
 * that the held activity starts for a result. Only mimeTypes and maxSelectable shape that intent.
 * The static obtain methods then read the returned intent in the caller's onActivityResult: uris
 * from its clip data or data, file paths resolved from those uris, and the original flag.
 */
package picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lorvonix.capture.picturelibrary.MimeType;
import com.solnorix.utils.AppContext;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import capture.filter.MediaFilter;
import engine.ImageEngine;
import strategy.CaptureStrategy;
import yi.UriPathResolver;

/**
 * Picks pictures or videos for an activity: the fluent calls collect the choice (media types,
 * how many, ...) and forResult opens the system's picker for it under the request code. In
 * onActivityResult, obtainResult gives the picked uris, obtainPathResult their file paths
 * (through UriPathResolver) and obtainOriginalState whether the
 * originals were asked for.
 */
public class PictureSelector {

    /**
     * buildIntent never puts this extra; obtainOriginalState reads it from the returned intent.
     */
    public static final String EXTRA_RESULT_ORIGINAL_ENABLE = "extra_result_original_enable";

    public interface OnSelectedListener {
        void onSelected(List<Uri> uriList, List<String> pathList);
    }

    public interface OnCheckedListener {
        void onCheck(boolean isChecked);
    }

    /**
     * A weak reference, so a pending selector does not keep a finished activity alive; forResult
     * checks it first.
     */
    private final WeakReference<Activity> activity;
    public Set<MimeType> mimeTypes = MimeType.ofAll();
    public boolean mediaTypeExclusive;
    public boolean countable;
    public int theme;
    public boolean capture;
    public CaptureStrategy captureStrategy;
    /**
     * Above 1, buildIntent allows multi-selection, but the picker is not told the limit itself.
     */
    public int maxSelectable = 1;
    public final List<MediaFilter> filters = new ArrayList<>();
    public int gridExpectedSize;
    public int spanCount = 3;
    public int orientation;
    public float thumbnailScale = 0.5f;
    public ImageEngine imageEngine;
    public OnSelectedListener onSelectedListener;
    public boolean showSingleMediaType;
    public boolean originalEnable;
    public int maxOriginalSize;
    public boolean autoHideToolbar;
    public OnCheckedListener onCheckedListener;

    /**
     * Instances are made through from.
     */
    protected PictureSelector(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public static PictureSelector from(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        this.mimeTypes = mimeTypes;
        this.mediaTypeExclusive = mediaTypeExclusive;
        return this;
    }

    public PictureSelector countable(boolean countable) {
        this.countable = countable;
        return this;
    }

    public PictureSelector theme(int theme) {
        this.theme = theme;
        return this;
    }

    public PictureSelector capture(boolean capture) {
        this.capture = capture;
        return this;
    }

    public PictureSelector fileProviderConfig(CaptureStrategy captureStrategy) {
        this.captureStrategy = captureStrategy;
        return this;
    }

    public PictureSelector maxSelectable(int maxSelectable) {
        this.maxSelectable = maxSelectable;
        return this;
    }

    public PictureSelector addFilter(MediaFilter filter) {
        filters.add(filter);
        return this;
    }

    public PictureSelector gridExpectedSize(int size) {
        this.gridExpectedSize = size;
        return this;
    }

    public PictureSelector spanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public PictureSelector restrictOrientation(int orientation) {
        this.orientation = orientation;
        return this;
    }

    public PictureSelector thumbnailScale(float scale) {
        this.thumbnailScale = scale;
        return this;
    }

    public PictureSelector imageEngine(ImageEngine imageEngine) {
        this.imageEngine = imageEngine;
        return this;
    }

    public PictureSelector setOnSelectedListener(OnSelectedListener listener) {
        this.onSelectedListener = listener;
        return this;
    }

    public PictureSelector showSingleMediaType(boolean showSingleMediaType) {
        this.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public PictureSelector originalEnable(boolean originalEnable) {
        this.originalEnable = originalEnable;
        return this;
    }

    public PictureSelector maxOriginalSize(int maxOriginalSize) {
        this.maxOriginalSize = maxOriginalSize;
        return this;
    }

    public PictureSelector autoHideToolbarOnSingleTap(boolean autoHide) {
        this.autoHideToolbar = autoHide;
        return this;
    }

    public PictureSelector setOnCheckedListener(OnCheckedListener listener) {
        this.onCheckedListener = listener;
        return this;
    }

    /**
     * Opens the system picker for the chosen media types (several items when maxSelectable is
     * above 1); does nothing once the activity is gone.
     */
    public void forResult(int requestCode) {
        Activity host = activity.get();
        // The activity has been collected: nothing is started and no result will come.
        if (host == null) {
            return;
        }
        host.startActivityForResult(buildIntent(), requestCode);
    }

    public Intent buildIntent() {
        boolean images = true;
        boolean videos = true;
        for (MimeType type : mimeTypes) {
            images &= MimeType.isImage(type.mMimeTypeName);
            videos &= MimeType.isVideo(type.mMimeTypeName);
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (images) {
            intent.setType("image/*");
        } else if (videos) {
            intent.setType("video/*");
        } else {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        }
        // For example, maxSelectable 1 gives false and maxSelectable 9 gives true.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
        return intent;
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        // A null intent, such as from a cancelled pick, gives an empty list.
        if (data == null) {
            return uris;
        }
        // Multi-selection answers come in ClipData and take precedence; a single pick comes as
        // getData.
        if (data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) {
                uris.add(data.getClipData().getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        // Uses the application context from AppContext rather than the picking activity.
        Context context = AppContext.getContext();
        for (Uri uri : obtainResult(data)) {
            String path = UriPathResolver.getPath(context, uri);
            // Uris that the resolver cannot map to a file are dropped, so this list can be shorter
            // than obtainResult's and the indexes need not match.
            if (path != null) {
                paths.add(path);
            }
        }
        return paths;
    }

    public static boolean obtainOriginalState(Intent data) {
        // False for a null intent or when the extra is absent.
        return data != null && data.getBooleanExtra(EXTRA_RESULT_ORIGINAL_ENABLE, false);
    }
}
