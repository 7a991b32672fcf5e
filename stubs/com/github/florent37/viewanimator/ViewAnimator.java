/*
 * Stand-in for com.github.florent37:viewanimator, which no registry here serves. It keeps the
 * calls as the app makes them and runs the animations on the view with android.animation.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Each animator drives a single view, whereas the library's andAnimate and thenAnimate chains and
 * its onStart and onStop callbacks are absent here.
 */
public class ViewAnimator {
    private final View view;
    private final List<Animator> animators = new ArrayList<>();
    private long duration = 300;
    private long startDelay;
    private int repeatCount;
    private int repeatMode = ValueAnimator.RESTART;
    private Interpolator interpolator;

    private ViewAnimator(View view) {
        this.view = view;
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    /** Duration in milliseconds. */
    public ViewAnimator a(long duration) {
        this.duration = duration;
        return this;
    }

    /** Start delay in milliseconds. */
    public ViewAnimator b(long startDelay) {
        this.startDelay = startDelay;
        return this;
    }

    /** Repeat count; -1 repeats endlessly. */
    public ViewAnimator a(int repeatCount) {
        this.repeatCount = repeatCount;
        return this;
    }

    /** Repeat mode: 1 restarts, 2 reverses. */
    public ViewAnimator b(int repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public ViewAnimator a(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    /** Alpha values. */
    public ViewAnimator b(float... values) {
        return property("alpha", values);
    }

    /** Scale values, on both axes. */
    public ViewAnimator e(float... values) {
        property("scaleX", values);
        return property("scaleY", values);
    }

    /** Rotation values in degrees. */
    public ViewAnimator f(float... values) {
        return property("rotation", values);
    }

    /** Starts all the animations together. */
    public void c() {
        for (Animator animator : animators) {
            ((ObjectAnimator) animator).setRepeatCount(repeatCount);
            ((ObjectAnimator) animator).setRepeatMode(repeatMode);
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.start();
    }

    private ViewAnimator property(String name, float... values) {
        animators.add(ObjectAnimator.ofFloat(view, name, values));
        return this;
    }
}
