/*
 * A RelativeLayout that inflates a three-view layout and toggles its left and right views between
 * expanded and collapsed states with timed animator sets. Each toggle builds fresh ButtonAnimators
 * for the two side views. bindTo wires size, translation, rotation and background changes onto one
 * view and chains them into expandSet and collapseSet. The expanded and animating flags are
 * shared: toggle flips expanded and sets animating, and the last animator's end listener clears
 * animating so the next toggle is accepted. Sizes come from width, height and spacing recorded in
 * onLayout, so a toggle before the first layout works from zero width and height.
 */
package com.solnorix.animation.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import animation.R;

@TargetApi(11)
public class MenuAinButton extends RelativeLayout {

    /**
     * Milliseconds given to every animator set and value animator built here, so each expand or
     * collapse phase lasts this long.
     */
    public static final int ANIMATION_DURATION = 300;

    public View leftView;
    public View middleView;
    public View rightView;

    /**
     * Holds the state the current or last toggle moves toward. toggle flips it before any
     * animation runs, so it does not describe what is on screen mid-animation.
     */
    public boolean expanded = false;
    /**
     * Set by toggle and cleared only by the end listeners of slideAnimator (collapse) and
     * expandingVATv1 (expand). While it is true, toggle ignores calls instead of queuing them.
     */
    public boolean animating = false;

    /**
     * Gap in pixels, set to 4dp in every constructor. The animations size the side views between
     * spacing and spacing / 2 and use it in the sideways offsets.
     */
    public int spacing = 0;
    /**
     * Measured size and center, refreshed on each layout pass. bindTo reads width and height when
     * it builds targets, so each toggle uses the values current at that moment.
     */
    public int width;
    public int height;
    public int centerX;
    public int centerY;

    /**
     * Replaced with new instances on every toggle by createAnimators. The cancel and start calls
     * in toggle act on these newly built sets.
     */
    public ButtonAnimators leftAnimators;
    public ButtonAnimators rightAnimators;

    /**
     * A static interpolator, so every instance and both side views share one object. It is set
     * only on the slide and rotate animators.
     */
    public static Interpolator interpolator = new DecelerateInterpolator();

    /**
     * Each constructor inflates the layout into this view before findViews, because the three
     * child ids exist only after inflation.
     */
    public MenuAinButton(Context context) {
        super(context);
        inflate(context, R.layout.menu_animation_button, this);
        spacing = dpToPx(4);
        findViews();
    }

    public MenuAinButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.menu_animation_button, this);
        spacing = dpToPx(4);
        findViews();
    }

    public MenuAinButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.menu_animation_button, this);
        spacing = dpToPx(4);
        findViews();
    }

    private void findViews() {
        middleView = findViewById(R.id.middle_view);
        leftView = findViewById(R.id.left_view);
        rightView = findViewById(R.id.right_view);
    }

    private void createAnimators() {
        leftAnimators = new ButtonAnimators().bindTo(leftView);
        rightAnimators = new ButtonAnimators().bindTo(rightView);
    }

    /**
     * Converts dp to pixels for the current density. The int cast truncates, so 4dp at density 1.5
     * gives 6 and at 2.625 gives 10 (10.5 cut down).
     */
    public int dpToPx(int dp) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics());
        return px;
    }

    public boolean isAnimating() {
        return animating;
    }

    /**
     * Builds new animators for both sides. If nothing is running, it flips expanded and starts the
     * expand set when the view was collapsed, or the collapse set when it was expanded, cancelling
     * the opposite set first.
     */
    public void toggle() {

        createAnimators();

        if (!animating) {
            if (!expanded) {
                expanded = true;
                animating = true;
                leftAnimators.collapseSet.cancel();
                rightAnimators.collapseSet.cancel();
                leftAnimators.expandSet.start();
                rightAnimators.expandSet.start();
            } else {
                expanded = false;
                animating = true;
                leftAnimators.expandSet.cancel();
                rightAnimators.expandSet.cancel();
                leftAnimators.collapseSet.start();
                rightAnimators.collapseSet.start();
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * l, t, r, b are in the parent's coordinates, so the center is too: l = 100 and r = 300 give
     * centerX 200.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
        centerX = l + (r - l) / 2;
        centerY = t + (b - t) / 2;
    }

    /**
     * Expand and collapse animations of one side view.
     */
    @TargetApi(14)
    public class ButtonAnimators {
        /**
         * setDuration on an AnimatorSet applies 300 ms to every child animator, overriding the
         * children's own durations.
         */
        public AnimatorSet expandSet;
        public AnimatorSet collapseSet;
        /**
         * Both get the TRANSLATION_X property in the constructor, so rotateAnimator moves the view
         * sideways during expand while OAnimatorV1 performs the rotation.
         */
        public ObjectAnimator slideAnimator;
        public ObjectAnimator rotateAnimator;
        /**
         * Guards bindTo so animators and listeners are added to the sets only once per instance.
         */
        public boolean initialized;

        public ButtonAnimators() {
            expandSet = new AnimatorSet().setDuration(ANIMATION_DURATION);
            collapseSet = new AnimatorSet().setDuration(ANIMATION_DURATION);
            slideAnimator = new ObjectAnimator();
            rotateAnimator = new ObjectAnimator();
            initialized = false;
            rotateAnimator.setInterpolator(interpolator);
            slideAnimator.setInterpolator(interpolator);
            rotateAnimator.setProperty(View.TRANSLATION_X);
            slideAnimator.setProperty(View.TRANSLATION_X);
        }

        /**
         * Points both property animators at the view and, on first call, builds the collapse and
         * expand sequences, with direction chosen by whether view is leftView. Returns this so it
         * chains off the constructor.
         */
        public ButtonAnimators bindTo(final View view) {
            slideAnimator.setTarget(view);
            rotateAnimator.setTarget(view);

            if (!initialized) {

                // A single target value makes slideAnimator start from the view's current
                // translationX and end at 0, returning it to its untranslated position.
                if (view == leftView) {
                    slideAnimator.setFloatValues(0f);
                    ObjectAnimator.ofFloat(view,"translationX",
                            width / 2 - 20,width / 2 - 22 );
                } else {
                    slideAnimator.setFloatValues(0f);
                    ObjectAnimator.ofFloat(view,"translationX",
                            -width / 2 + 20,-width / 2 + 28);
                }

                // Collapse height: the fraction runs 0 to 1 and shrinks height from height / 2.5
                // to spacing. With height 200 and spacing 8 that is 80 down to 8. The 1 to 100
                // range only drives timing.
                ValueAnimator collapsingVATv1 = ValueAnimator.ofInt(1, 100).setDuration(ANIMATION_DURATION);
                collapsingVATv1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public IntEvaluator evaluator = new IntEvaluator();

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int val = (Integer) animation.getAnimatedValue();
                        float fraction = animation.getAnimatedFraction();
                        view.getLayoutParams().height = evaluator.evaluate(
                                fraction, (int) (height / 2.5), spacing);
                        view.requestLayout();
                    }
                });

                // Collapse width grows from spacing / 2 to spacing, for example 4 to 8 with
                // spacing 8, the reverse of the expand width step.
                ValueAnimator collapsingVATv2 = ValueAnimator.ofInt(1, 100).setDuration(ANIMATION_DURATION);
                collapsingVATv2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public IntEvaluator evaluator = new IntEvaluator();

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int val = (Integer) animation.getAnimatedValue();
                        float fraction = animation.getAnimatedFraction();
                        view.getLayoutParams().width = evaluator.evaluate(
                                fraction, spacing / 2, spacing);
                        view.requestLayout();
                    }
                });

                // Collapse order: both size animators run together, then slideAnimator starts once
                // collapsingVATv1 ends.
                collapseSet.play(collapsingVATv1).with(collapsingVATv2);
                collapseSet.play(slideAnimator).after(collapsingVATv1);

                // When the height shrink ends, the view gets the circle drawable background,
                // replacing the white color set during expand.
                collapsingVATv1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setBackgroundResource(R.drawable.shape_cricle_mbutton);

                    }
                });

                // The slide is the last collapse step, so its end clears animating and lets toggle
                // run again.
                slideAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                    }
                });

                ObjectAnimator OAnimatorV1;
                if (view == leftView) {
                    // The left view shifts right by width / 4 + spacing / 2 - 1, and the right
                    // view shifts left by the same amount. With width 400 and spacing 8 that is
                    // 100 + 4 - 1 = 103 pixels. The int division truncates before conversion to
                    // float.
                    rotateAnimator.setFloatValues(0f, width / 4 + spacing
                            / 2 - 1);
                    // 45 degrees for the left view and -45 for the right, so the two tilt in
                    // opposite directions.
                    OAnimatorV1 = ObjectAnimator.ofFloat(view, "rotation",
                            new float[]{0f, 45f}).setDuration(ANIMATION_DURATION);
                } else {
                    rotateAnimator.setFloatValues(0f, -width / 4 - spacing
                            / 2 + 1);
                    OAnimatorV1 = ObjectAnimator.ofFloat(view, "rotation",
                            new float[]{0f, -45f}).setDuration(ANIMATION_DURATION);
                }

                // Expand height starts from the layout-param height read on each frame, so every
                // frame moves a fraction of the remaining distance toward height / 2.5 rather than
                // along a fixed line.
                ValueAnimator expandingVATv1 = ValueAnimator.ofInt(1, 100).setDuration(ANIMATION_DURATION);
                expandingVATv1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public IntEvaluator evaluator = new IntEvaluator();

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int val = (Integer) animation.getAnimatedValue();
                        float fraction = animation.getAnimatedFraction();
                        view.getLayoutParams().height = evaluator.evaluate(
                                fraction, view.getLayoutParams().height,
                                (int) (height / 2.5));
                        view.requestLayout();
                    }
                });

                // Expand width narrows from spacing to spacing / 2, for example 8 to 4.
                ValueAnimator expandingVATv2 = ValueAnimator.ofInt(1, 100).setDuration(ANIMATION_DURATION);
                expandingVATv2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public IntEvaluator evaluator = new IntEvaluator();

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int val = (Integer) animation.getAnimatedValue();
                        float fraction = animation.getAnimatedFraction();
                        view.getLayoutParams().width = evaluator.evaluate(
                                fraction, spacing, spacing / 2);
                        view.requestLayout();
                    }
                });

                // Expand order: rotateAnimator and OAnimatorV1 run together first, then the height
                // and width animators start together after them.
                expandSet.play(expandingVATv1).with(expandingVATv2);
                expandSet.play(rotateAnimator).with(OAnimatorV1)
                        .before(expandingVATv1);

                // After the sideways shift, the background becomes plain white, replacing the
                // circle drawable.
                rotateAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        view.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                });

                // The height grow is the last expand step, so its end clears animating.
                expandingVATv1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        animating = false;
                    }
                });

                initialized = true;
            }

            return this;
        }
    }

}
