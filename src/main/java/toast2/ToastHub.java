/*
 * Exposes two independent ToastControllers and one ActivityToastHelper as static, process-wide
 * instances. cancelAll clears both controllers but leaves the activity toast untouched.
 */
package toast2;

public class ToastHub {
    public static final ToastController mainController = new ToastController();
    public static final ToastController secondaryController = new ToastController();
    public static final ActivityToastHelper activityToast = new ActivityToastHelper();

    public static void cancelAll() {
        mainController.cancelAll();
        secondaryController.cancelAll();
    }

    public static ToastController getMainController() {
        return mainController;
    }

    public static ToastController getSecondaryController() {
        return secondaryController;
    }

    public static ActivityToastHelper getActivityToast() {
        return activityToast;
    }
}
