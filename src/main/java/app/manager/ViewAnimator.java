/*
 * Runs short property animations on views: vertical moves, horizontal slides that switch
 * visibility, and a half-turn flip that swaps an image. Each call builds and starts its own
 * animator, so the calls share no state beyond the views they touch.
 */
package app.manager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

public class ViewAnimator {

    private static ViewAnimator instance;

    public static synchronized ViewAnimator getInstance() {
        if (instance == null) {
            instance = new ViewAnimator();
        }
        return instance;
    }

    /**
     * Animates from the current offset to value over 250 ms, even when the two are equal.
     */
    public void animateTranslationY(View view, int value) {
        if (view == null) {
            return;
        }

        float startY = view.getTranslationY();
        float endY = value;

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        anim.setDuration(250);
        anim.start();
    }

    /**
     * Skips starting an animator when the view is already at value.
     */
    public void animateTranslationYIfChanged(View view, int value) {
        if (view == null) {
            return;
        }

        float startY = view.getTranslationY();
        float endY = value;
        if (startY != endY) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
            anim.setDuration(250);
            anim.start();
        }
    }

    /**
     * Slides in from one view-width to the right. A view that is already visible is left alone,
     * while an invisible or gone one is shown first.
     */
    public void slideInFromRight(ImageView view) {
        if (view.getVisibility() == View.VISIBLE) {
            return;
        }

        view.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", view.getWidth(), 0);
        anim.setDuration(250);
        anim.start();
    }

    /**
     * Only INVISIBLE skips the slide, so a GONE view still animates and ends INVISIBLE.
     */
    public void slideOutToRight(ImageView view) {
        if (view.getVisibility() == View.INVISIBLE) {
            return;
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0, view.getWidth());
        anim.setDuration(250);
        anim.start();

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Rotates the view to 180 degrees over duration, then swaps in drawableId and snaps the
     * rotation back to 0 in 10 ms, so the new image is not left mirrored.
     */
    public void flipImage(ImageView view, int drawableId, int duration) {
        ObjectAnimator radomize = ObjectAnimator.ofFloat(view, "rotationY", 0.f, 180.f);
        radomize.setDuration(duration);

        radomize.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setImageResource(drawableId);
                ObjectAnimator radomize2 = ObjectAnimator.ofFloat(view, "rotationY", 0.f, 0.f);
                radomize2.setDuration(10);
                radomize2.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        radomize.start();
    }

    /**
     * Has no visibility check, so calling it on a visible view restarts the slide from -width.
     */
    public void slideInFromLeft(ImageView view, float width) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", -width, 0);
        anim.setDuration(250);
        anim.start();
    }

    /**
     * Mirror of slideOutToRight, with a distance given by the caller.
     */
    public void slideOutToLeft(ImageView view, float width) {
        if (view.getVisibility() == View.INVISIBLE) {
            return;
        }

        ObjectAnimator anim = ObjectAnimator.ofFloat(view, "translationX", 0, -width);
        anim.setDuration(250);
        anim.start();

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
            }
        });
    }

}
