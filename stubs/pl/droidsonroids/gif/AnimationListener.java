// Stand-in for android-gif-drawable's AnimationListener: told at the end of each loop of a GifDrawable.
package pl.droidsonroids.gif;

public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
