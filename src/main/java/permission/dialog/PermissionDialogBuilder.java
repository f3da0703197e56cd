/*
 * Adds an explanatory dialog to PermissionBuilder's permission checks before the user is sent to
 * the permission settings screen. A caller arms the builder with withListeners or withCallbacks,
 * which sets enabled and creates one shared non-cancelable CommonDialog. showPermissions then
 * matches the passed permissions against getPermissionMap, binds the negative button, and either
 * steps through one page per matched permission or shows a generic page. The final positive click
 * runs the handlers, hands cancelCallback and config's onDone to PermissionSetActivity and starts
 * it. wrapObservable disarms the builder on each emission, so every new request must be armed
 * again.
 */
package permission.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solnorix.wlruntimepermission.model.PermissionSetActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog3.CommonDialog;
import app.permission.Finishable;
import permission.Permission;
import permission.PermissionBuilder;

/**
 * 对话框权限检测基础上，增加权限详细提示对话框
 *
 */
public final class PermissionDialogBuilder extends PermissionBuilder {
  /**
   * Held weakly, so get() returns null once the activity is collected; both places that read it
   * check for null and then do nothing.
   */
  public final WeakReference<FragmentActivity> activityRef;
  /**
   * Created once by ensureDialog and reused for every page; it stays null if the activity was gone
   * when the builder was armed, and then no page is shown.
   */
  public CommonDialog dialog;
  /**
   * The listener pair and the callback pair both fire on clicks: on positive the listener runs
   * before the callback, on negative the callback runs before the listener, and the dialog is
   * dismissed after both.
   */
  public DialogInterface.OnClickListener positiveListener;
  public DialogInterface.OnClickListener negativeListener;
  public Function2<? super DialogInterface, ? super Integer, Unit> positiveCallback;
  public Function2<? super DialogInterface, ? super Integer, Unit> negativeCallback;

  public Function0<Unit> cancelCallback;
  public Finishable config;

  /**
   * Set by withListeners and withCallbacks and cleared on each emission of a wrapped observable;
   * showPermissions returns without showing anything while it is false.
   */
  public boolean enabled;
  /**
   * Turned off by disableNegativeButton and set back to true on each emission of a wrapped
   * observable.
   */
  public boolean showNegativeButton = true;

  public PermissionDialogBuilder(@NotNull FragmentActivity activity) {
    super(activity);

    activityRef = new WeakReference<>(activity);
  }

  @NotNull
  public final PermissionBuilder withListeners(@Nullable DialogInterface.OnClickListener positiveListener,
                                               @Nullable DialogInterface.OnClickListener negativeListener, @Nullable Finishable config) {
    enabled = true;
    this.positiveListener = positiveListener;
    this.negativeListener = negativeListener;
    this.config = config;
    ensureDialog();
    return this;
  }

  /**
   * 返回需要执行的回调函数
   *
   * @param config         是否已经取消掉权限申请
   * @param negativeAction 自定义返回
   * @param positiveAction 进入权限设置
   * @return PermissionBuilder
   */
  @NotNull
  public final PermissionBuilder withCallbacks(@Nullable Function0<Unit> config, @Nullable Function2<? super DialogInterface, ? super Integer, Unit> negativeAction, @Nullable Function2<? super DialogInterface, ? super Integer, Unit> positiveAction) {
    enabled = true;
    this.positiveCallback = positiveAction;
    this.negativeCallback = negativeAction;
    this.cancelCallback = config;
    ensureDialog();
    return this;
  }


  /**
   * Applies a bit mask of omitted arguments before delegating: bit 1 clears config, bit 2 clears
   * negativeAction and bit 4 clears positiveAction, so i = 5 keeps only negativeAction.
   */
  @NotNull
  public static PermissionBuilder withCallbacksDefault(PermissionDialogBuilder builder, Function0 config, Function2 negativeAction, Function2 positiveAction, int i, Object obj) {
    {
      if ((i & 1) != 0) {
        config = null;
      }
      if ((i & 2) != 0) {
        negativeAction = null;
      }
      if ((i & 4) != 0) {
        positiveAction = null;
      }
      return builder.withCallbacks(config, negativeAction, positiveAction);
    }
  }

  @NotNull
  @Override
  public PermissionBuilder disableNegativeButton() {
    showNegativeButton = false;
    return this;
  }


  @Override
  public void showPermissions(@NotNull List<Permission> shouldShowRequestPermissionRationale) {
    if (!enabled) return;

    List<app.permission.Permission> list;
    HashMap<String, app.permission.Permission> permissionMap = getPermissionMap();
    // With no permission map every request falls through to the generic dialog; otherwise names
    // without a map entry are dropped and the rest keep their input order.
    if (permissionMap == null || permissionMap.isEmpty()) {
      list = new ArrayList<>(0);
    } else {
      ArrayList list2 = new ArrayList<>();
      for (Permission inputPermission : shouldShowRequestPermissionRationale) {
        app.permission.Permission permission = permissionMap.get(inputPermission.name);
        if (permission != null) {
          list2.add(permission);
        }
      }
      // The list must be mutable because showPermissionItem removes each page's permission from it
      // as it advances.
      list = CollectionsKt.toMutableList(list2);
    }
    bindNegativeButton();

    showPermissionDialogs(list);
  }

  @NotNull
  @Override
  public <T> Observable<T> wrapObservable(@NotNull Observable<T> observable) {
    Observable<T> doFinally = observable.doOnNext(new Consumer() {
      @Override
      public final void accept(Object
                               obj) {
        // Under the shared lock, marks a check as in progress and resets both flags, so the next
        // showPermissions needs fresh arming and shows the negative button again by default.
        synchronized (getLock()) {
          setChecking(true);
          enabled = false;
          showNegativeButton = true;
        }
      }
    }).doFinally(new Action() {

      @Override
      public final void run() {
        // Runs on completion, error or disposal alike, so the cleaner's remove step happens
        // however the stream ends.
        getCleaner().remove();
      }
    });
    return doFinally;
  }

  private void showPermissionSettings() {
    FragmentActivity fragmentActivity = activityRef.get();
    if (fragmentActivity != null) {
      // Stores the cancel callback and config's onDone through the Companion before the activity
      // is started; with no config, the second argument is null.
      PermissionSetActivity.Companion.setPending(cancelCallback, config == null ? null : config::onDone);
      fragmentActivity.startActivity(
              new Intent(fragmentActivity, PermissionSetActivity.class));
    }
  }

  private void ensureDialog() {
    FragmentActivity fragmentActivity = activityRef.get();
    if (fragmentActivity == null) {
      return;
    }

    if (dialog == null) {
      dialog = new CommonDialog.Builder(fragmentActivity).setCancelable2(false).create();
    }
  }

  /**
   * Binds or hides the negative button before any page is shown, depending on whether
   * disableNegativeButton was called since the last reset.
   */
  private void bindNegativeButton() {
    if (showNegativeButton) {
      CommonDialog commonDialog = dialog;
      if (commonDialog != null) {
        commonDialog.setNegativeButton(PermissionResources.StringRes2.ps_dialog_negative, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int i) {
            Function2 function2 = negativeCallback;
            if (function2 != null) {
              function2.invoke(dialog, Integer.valueOf(i));
            }
            DialogInterface.OnClickListener negativeListener = PermissionDialogBuilder.this.negativeListener;
            if (negativeListener != null) {
              negativeListener.onClick(dialog, i);
            }
            dialog.dismiss();
          }
        });
      }
    } else {
      CommonDialog commonDialog2 = dialog;
      if (commonDialog2 != null) {
        commonDialog2.hideNegativeButton();
      }
    }
  }

  private void onPositiveClicked(DialogInterface dialog, int i) {
    DialogInterface.OnClickListener onClickListener = positiveListener;
    if (onClickListener != null) {
      onClickListener.onClick(dialog, i);
    }

    Function2 function2 = positiveCallback;
    if (function2 != null) {
      function2.invoke(dialog, Integer.valueOf(i));
    }

    showPermissionSettings();
    dialog.dismiss();
  }

  private void showPermissionDialogs(List<app.permission.Permission> list) {
    // An empty list, from a missing map or no matches, shows the generic title and message page
    // instead of per-permission pages.
    if (list.size() > 0) {
      showPermissionItem(list);
    } else {
      showDefaultDialog();
    }
  }

  private void showDefaultDialog() {
    CommonDialog commonDialog = dialog;
    if (commonDialog != null) {
      commonDialog.show();
      commonDialog.setTitle(PermissionResources.StringRes2.ps_dialog_title);
      commonDialog.setMessageRes(PermissionResources.StringRes2.ps_dialog_message);
      if (showNegativeButton) {
        commonDialog.setNegativeButton(PermissionResources.StringRes2.ps_dialog_negative, null);
      }
      commonDialog.setPositiveButton(PermissionResources.StringRes2.ps_dialog_positive, new DialogInterface.OnClickListener() {
        @Override
        public final void onClick(DialogInterface dialog, int i) {
          PermissionDialogBuilder permissionBuilder = PermissionDialogBuilder.this;
          permissionBuilder.onPositiveClicked(dialog, i);
        }
      });
    }
  }

  private void showPermissionItem(List<app.permission.Permission> list) {
    app.permission.Permission firstWhereOrNull = list.get(0);
    CommonDialog commonDialog = dialog;
    if (commonDialog != null) {
      // Removes the shown permission before binding the button, so each Next click re-enters with
      // a shorter list: [A, B, C] shows A with Next, then B with Next, then C with the positive
      // button that opens settings. If the dialog is null, nothing is removed or shown.
      list.remove(firstWhereOrNull);

      commonDialog.show();
      commonDialog.setTitleText(firstWhereOrNull.getTitleValue());
      commonDialog.setMessage(firstWhereOrNull.getDesc());

      if (list.size() > 0) {
        commonDialog.setPositiveButton(PermissionResources.StringRes2.ps_dialog_next, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int i) {
            showPermissionItem(list);
          }
        });
      } else {
        commonDialog.setPositiveButton(PermissionResources.StringRes2.ps_dialog_positive, new DialogInterface.OnClickListener() {
          @Override
          public final void onClick(DialogInterface dialog, int i) {
            PermissionDialogBuilder permissionBuilder = PermissionDialogBuilder.this;
            permissionBuilder.onPositiveClicked(dialog, i);
          }
        });
      }
    }
  }

  public PermissionDialogBuilder(@NotNull Fragment fragment) {
    super(fragment);

    FragmentActivity activity = fragment.getActivity();
    if (activity == null) {
      // The fragment must already be attached to an activity, because the dialog and the settings
      // launch both need one.
      throw new IllegalArgumentException("Fragment should must bind Activity");
    }
    activityRef = new WeakReference<>(activity);
  }
}
