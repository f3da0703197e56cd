/*
 * Resolves resource IDs by name and type through Resources.getIdentifier, caching the Resources
 * and package name in static fields on first use. Later calls reuse those cached values whatever
 * Context they pass, so lookups target the first context's package.
 */
package app.util3;

import android.content.Context;
import android.content.res.Resources;

public final class ResourceUtils {
    /**
     * These fields are public and mutable; assigning either one changes lookups for all callers.
     */
    public static Resources resources;
    public static String packageName;

    public static int getId(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name, "");
    }

    public static int getIdentifier(Context context, String name, String type) {
        if (resources == null)
            resources = context.getResources();

        // Returns 0 when no resource matches the name, type and package.
        return resources.getIdentifier(name, type, ResourceUtils.getPackageName(context));
    }

    public static String getPackageName(Context context) {
        if (packageName == null)
            packageName = context.getPackageName();

        return packageName;
    }

    public static int getStringId(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name, "string");
    }

    public static int getLayoutId(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name, "layout");
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name, "drawable");
    }

    public static int getColorId(Context context, String name) {
        return ResourceUtils.getIdentifier(context, name, "color");
    }
}
