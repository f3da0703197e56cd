/*
 * Inflates a list row layout, creates a PositionHolder and fills its @InjectView fields with views
 * found by id. The binder then stores itself as the row's tag, so a recycled row gets back the
 * same binder without inflation or reflection. obtain builds a new binder, and lets the adapter
 * initialise its holder, only when convertView is null.
 */
package viewinject;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solnorix.refreshview.adapter.base.InjectView;

import java.lang.reflect.Field;

import app.ui.adapter.BeanListAdapter;
import app.ui.adapter.PositionHolder;

/**
 * Holds child views for one object
 */
public final class ViewBinder {
    private View rootView;
    private PositionHolder target;

    public ViewBinder(Context context, int layoutId, int position, ViewGroup parent, Class<? extends PositionHolder> targetClass) {
        // With attachToRoot false, the parent supplies layout params without the row being added
        // to it.
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        injectViews(targetClass, rootView);
        rootView.setTag(this);
    }

    public static ViewBinder obtain(Context context, int layoutId, int position, View convertView, ViewGroup parent,
                                    BeanListAdapter adapter, Class<? extends PositionHolder> targetClass) {
        if (convertView == null) {
            ViewBinder binder = new ViewBinder(context, layoutId, position, parent, targetClass);
            adapter.initViewHolder(binder.getTarget());
            return binder;
        } else {
            // convertView must be a row built here, whose tag is a ViewBinder; the adapter's
            // initViewHolder is not called again for it.
            return (ViewBinder) convertView.getTag();
        }
    }

    public View getRootView() {
        return rootView;
    }

    public PositionHolder getTarget() {
        return target;
    }

    private void injectViews(Class<? extends PositionHolder> targetClass, View view) {
        if (targetClass == null || view == null) {
            return;
        }

        try {
            // This needs an accessible no-arg constructor. On failure the exception is printed and
            // target stays null.
            target = targetClass.newInstance();
            // Only fields declared on this exact class are scanned, not those inherited from
            // superclasses.
            Field[] fields = targetClass.getDeclaredFields();
            for (Field field : fields) {
                InjectView annotation = field.getAnnotation(InjectView.class);
                if (annotation != null) {
                    int id = annotation.value();
                    field.setAccessible(true);
                    // findViewById gives null for an id missing from the layout. A field type that
                    // does not match the view throws, and the remaining fields are left unset.
                    field.set(target, view.findViewById(id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
