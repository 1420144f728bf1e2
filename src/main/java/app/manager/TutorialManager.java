/*
 * Keeps the tutorial's step progress and per-item overlay geometry in its own preferences file,
 * separate from the other stores, and provides fade-in and fade-out animations. Steps and
 * positions are plain ints read with fixed defaults. An in-memory animating flag, set only while
 * fadeIn runs, lets callers tell whether a fade-in is still in progress.
 */
package app.manager;

import android.content.SharedPreferences;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;

import jp.co.calvadex.GooBike.manager.GooBikeApplication;

public class TutorialManager {

    private static TutorialManager instance;

    /**
     * Set by fadeIn's listener and by setAnimating; fadeOut never changes it.
     */
    private Boolean animating = false;

    public static synchronized TutorialManager getInstance() {
        if (instance == null) {
            instance = new TutorialManager();
        }

        return instance;
    }

    private TutorialManager() {
    }

    private SharedPreferences getPreferences() {
        return GooBikeApplication.getInstance().getPreferences("jp.co.calvadex.GooBike.TutorialManager");
    }

    /**
     * Fades from opaque to transparent over 300 ms, speeding up toward the end. The caller's
     * listener is told when it starts and when it finishes.
     */
    public void fadeOut(View view, Animation.AnimationListener listener) {
        Animation fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
        fadeAnimation.setInterpolator(new AccelerateInterpolator());
        fadeAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeAnimation);
        animationSet.setAnimationListener(listener);
        view.startAnimation(animationSet);
    }

    /**
     * Fades in over 300 ms, slowing toward the end, with animating true from start to end.
     */
    public void fadeIn(View view) {
        Animation fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setInterpolator(new DecelerateInterpolator());
        fadeAnimation.setDuration(300);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeAnimation);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSet);
    }

    public Boolean getAnimating() {
        return animating;
    }

    /**
     * Returns x, y, width and height for tutorial item which, in that order; each is -1 when never
     * stored.
     */
    public int[] getLocationTutorial(int which) {
        int[] ret = new int[4];
        final SharedPreferences preferences = getPreferences();

        ret[0] = preferences.getInt("LocationTutorialX_" + which, -1);
        ret[1] = preferences.getInt("LocationTutorialY_" + which, -1);
        ret[2] = preferences.getInt("StepWidth_" + which, -1);
        ret[3] = preferences.getInt("StepHeight_" + which, -1);
        return ret;
    }

    /**
     * The condition defaults to 0 and the step to 1 when never stored.
     */
    public int getStepTutorialCondition() {
        final SharedPreferences preferences = getPreferences();
        return preferences.getInt("StepTutorialCondition", 0);
    }

    public int getStepTutorial() {
        final SharedPreferences preferences = getPreferences();
        return preferences.getInt("StepTutorial", 1);
    }

    public void setAnimating(Boolean animating) {
        this.animating = animating;
    }

    public void setStepTutorialCondition(int i) {
        getPreferences().edit().putInt("StepTutorialCondition", i).apply();
    }

    /**
     * Needs an array of at least four values in the same order as getLocationTutorial; each value
     * is applied in its own edit.
     */
    public void setLocationTutorial(int which, int[] ret) {
        final SharedPreferences preferences = getPreferences();
        preferences.edit().putInt("LocationTutorialX_" + which, ret[0]).apply();
        preferences.edit().putInt("LocationTutorialY_" + which, ret[1]).apply();
        preferences.edit().putInt("StepWidth_" + which, ret[2]).apply();
        preferences.edit().putInt("StepHeight_" + which, ret[3]).apply();
    }

    public void setStepTutorial(int i) {
        getPreferences().edit().putInt("StepTutorial", i).apply();
    }
}
