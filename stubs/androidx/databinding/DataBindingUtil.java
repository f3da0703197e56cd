// Stand-in for androidx.databinding.DataBindingUtil (not served): inflates a layout and hands its views to the app's mappers (the app package's DataBinderMapperImpl and its dependencies).
package androidx.databinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {
    private static final MergedDataBinderMapper sMapper = new MergedDataBinderMapper();
    private static final java.util.Set<String> sLoadedPackages = new java.util.HashSet<>();
    private static DataBindingComponent sDefaultComponent = null;

    private DataBindingUtil() {
    }

    /**
     * Always null in this stub, which has no setter; the library's DataBindingUtil lets
     * setDefaultComponent change it.
     */
    public static DataBindingComponent getDefaultComponent() {
        return sDefaultComponent;
    }

    /** The mapper that the build generates for an app is its package's DataBinderMapperImpl: found here by that name. */
    private static DataBinderMapper mapperFor(Context context) {
        String packageName = context.getPackageName();
        synchronized (sLoadedPackages) {
            // Unlike the library, whose merged mapper is generated at build time, this stub finds
            // each app's mapper by reflection once per package name and skips a package without
            // one silently.
            if (sLoadedPackages.add(packageName)) {
                try {
                    Class<?> mapperClass = Class.forName(packageName + ".DataBinderMapperImpl");
                    sMapper.addMapper((DataBinderMapper) mapperClass.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException | ClassCastException e) {
                    // No generated mapper for this package: only mappers added before are asked.
                }
            }
        }
        return sMapper;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
            boolean attachToParent, DataBindingComponent bindingComponent) {
        final boolean useChildren = parent != null && attachToParent;
        final int startChildren = useChildren ? parent.getChildCount() : 0;
        final View view = inflater.inflate(layoutId, parent, attachToParent);
        if (useChildren) {
            return bindToAddedViews(bindingComponent, parent, startChildren, layoutId);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        return (T) mapperFor(root.getContext()).getDataBinder(bindingComponent, root, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View[] roots, int layoutId) {
        return (T) mapperFor(roots[0].getContext()).getDataBinder(bindingComponent, roots, layoutId);
    }

    private static <T extends ViewDataBinding> T bindToAddedViews(DataBindingComponent component, ViewGroup parent,
            int startChildren, int layoutId) {
        final int childrenAdded = parent.getChildCount() - startChildren;
        if (childrenAdded == 1) {
            return bind(component, parent.getChildAt(startChildren), layoutId);
        }
        final View[] children = new View[childrenAdded];
        for (int i = 0; i < childrenAdded; i++) {
            children[i] = parent.getChildAt(i + startChildren);
        }
        return bind(component, children, layoutId);
    }
}
