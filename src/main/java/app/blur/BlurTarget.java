package app.blur;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The view that an overlay fragment (the photo gallery, the side menu) shows blurred behind itself.
 */
public class BlurTarget {
    private final Fragment fragment;
    private View targetView;

    public BlurTarget(Fragment fragment) {
        this.fragment = fragment;
    }

    public View getTargetView() {
        return targetView;
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }
}
