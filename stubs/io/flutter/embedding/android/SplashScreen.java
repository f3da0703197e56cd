// Stand-in for Flutter's embedding SplashScreen interface.
package io.flutter.embedding.android;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public interface SplashScreen {
    View createSplashView(Context context, Bundle savedInstanceState);

    void transitionToFlutter(Runnable onTransitionComplete);

    default boolean doesSplashViewRememberItsTransition() {
        return false;
    }

    default Bundle saveSplashScreenState() {
        return null;
    }
}
