/*
 * Data binding mapper of the crm_capture module. Its one bindable layout is dialog_choose
 * (DialogChooseBinding); the module's other layouts use view binding and need no mapper. The root
 * of a bindable layout carries the tag "layout/dialog_choose_0", which getLayoutId reads back.
 */
package com.lorvonix.crm_capture;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvonix.app_crm.R;
import com.lorvonix.crm_capture.databinding.DialogChooseBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_DIALOGCHOOSE = 1;

  /**
   * Maps the app-wide R.layout id to this mapper's local index. SparseIntArray.get returns 0 for a
   * layout that is not in the map, and getDataBinder treats 0 as not handled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_choose, LAYOUT_DIALOGCHOOSE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A local index of zero means the layout is not one of this module's bindable layouts, so the
    // method falls through and returns null.
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The root's tag tells which layout variant the view came from, so a root with no tag throws
      // instead of returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      if (localizedLayoutId == LAYOUT_DIALOGCHOOSE) {
        // Only the _0 tag of dialog_choose is accepted. Any other tag on that layout throws, and
        // the message names the tag received.
        if ("layout/dialog_choose_0".equals(tag)) {
          return new DialogChooseBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_choose is invalid. Received: " + tag);
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For a layout with several roots, the binding is built from the first root alone. Null or
    // empty input gives null.
    if (views == null || views.length == 0) {
      return null;
    }
    return getDataBinder(component, views[0], layoutId);
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Reverses the root tag, so "layout/dialog_choose_0" gives R.layout.dialog_choose. Any other
    // tag, or null, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Gives the name of a bindable property id: 0 is "_all" and 1 is "buttonClickHandler". Any
    // other id gives null from SparseArray.get.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Adds the base adapters mapper as a dependency, so bindings it knows can also be found.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "buttonClickHandler");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/dialog_choose_0", R.layout.dialog_choose);
    }
  }
}
