package blur;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;

/**
 * What the side menu blurs behind itself, and whether it marks the favourites item.
 */
public class MenuBlurSource {

    private final Fragment fragment;
    private View targetView;

    public MenuBlurSource(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The screen the menu was opened from; without one, the activity's content frame.
     */
    public View getBlurRoot() {
        if (targetView != null) {
            return targetView;
        }
        FragmentActivity activity = fragment.getActivity();
        return activity == null ? null : activity.findViewById(R.id.contentFrame);
    }

    public void setTargetView(View targetView) {
        this.targetView = targetView;
    }

    /**
     * True when favourites are registered.
     */
    public boolean shouldShowFavoriteIcon() {
        List<String> ids = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE).getStockbikeId();
        return ids != null && !ids.isEmpty();
    }
}
