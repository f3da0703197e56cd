/*
 * Declares handles for android.app.Activity lifecycle and callback methods. Each static MethodRef
 * is named after an Activity method, and its type argument is that method's return type: Boolean
 * for the two key handlers and Void for the rest. Where a MethodInfo annotation is present, it
 * lists the method's parameter types in order. Fields without one match Activity methods that take
 * no arguments.
 */
package app.activity.hook;

import android.content.Intent;
import android.view.KeyEvent;

import mirror.MethodInfo;

import app.reflect.ClassRef;
import app.reflect.MethodRef;

public class ActivityLifecycleHooks {

    /**
     * Runs when the class loads. It passes this class and the Activity class name to ClassRef.init
     * and keeps the Class that call returns.
     */
    public static Class<?> Class = ClassRef.init(ActivityLifecycleHooks.class,"android.app.Activity");

    @MethodInfo(android.os.Bundle.class)
    public static MethodRef<Void> onCreate;
    public static MethodRef<Void> onStart;
    public static MethodRef<Void> onResume;
    public static MethodRef<Void> onPostResume;
    @MethodInfo(android.os.Bundle.class)
    public static MethodRef<Void> onPostCreate;
    public static MethodRef<Void> onPause;
    public static MethodRef<Void> onStop;
    public static MethodRef<Void> onDestroy;

    @MethodInfo(android.content.res.Configuration.class)
    public static MethodRef<Void> onConfigurationChanged;

    @MethodInfo(android.os.Bundle.class)
    public static MethodRef<Void> onSaveInstanceState;

    @MethodInfo(android.os.Bundle.class)
    public static MethodRef<Void> onRestoreInstanceState;

    @MethodInfo({int.class, int.class, Intent.class})
    public static MethodRef<Void> onActivityResult;

    @MethodInfo(android.content.Intent.class)
    public static MethodRef<Void> onNewIntent;

    @MethodInfo({int.class, KeyEvent.class})//int keyCode, KeyEvent event
    public static MethodRef<Boolean> onKeyDown;

    @MethodInfo({int.class, KeyEvent.class})//int keyCode, KeyEvent event
    public static MethodRef<Boolean> onKeyUp;

    public static MethodRef<Void> onBackPressed;

    public static MethodRef<Void> onAttachedToWindow;

    public static MethodRef<Void> onDetachedFromWindow;

    @MethodInfo({int.class, String[].class, int[].class})
    public static MethodRef<Void> onRequestPermissionsResult;

}
