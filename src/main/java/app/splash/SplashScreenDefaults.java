/*
 * Static default bodies for two SplashScreen methods, each taking the screen as its argument: the
 * splash view reports that it does not remember its transition, and no state is saved.
 */
package app.splash;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.Nullable;

import io.flutter.embedding.android.SplashScreen;

/** Default implementations for methods of the {@link SplashScreen} interface. */
public final class SplashScreenDefaults {

  @SuppressLint("NewApi")
  public static boolean $default$doesSplashViewRememberItsTransition(SplashScreen screen) {
    return false;
  }

  @SuppressLint("NewApi")
  @Nullable
  public static Bundle $default$saveSplashScreenState(SplashScreen screen) {
    // Null means there is no saved splash state bundle.
    return null;
  }
}
