/*
 * Decides at each resume whether to leave for the main screen or show the first-run step. onResume
 * checks the stored first-start flag; the step fragment is added at most once per fragment
 * instance, a guard kept across recreation through the saved state. The fragment listens on the
 * event bus from onCreate to onDestroy, so a ToggleEvent can end the splash while it lives.
 */
package app.provider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.base.AppConfig;
import app.manager.PreferenceStore;
import de.greenrobot.event.EventBus;
import jp.co.calvadex.GooBike.common.EventBus.ToggleEvent;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragment;

/**
 * The splash screen's first fragment. Before the first start has completed it shows the first-run
 * step, the body type selection in its initial mode (whose buttons lead to MainActivity, or skip
 * to it); afterwards it goes straight to MainActivity.
 */
public class SplashFragment extends Fragment {

    private boolean stepShown = false;

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the flag keeps a recreated fragment from adding a second step fragment.
            stepShown = savedInstanceState.getBoolean("stepShown");
        }
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An empty placeholder view; this fragment draws nothing itself.
        return new View(inflater.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        PreferenceStore store = PreferenceStore.getInstance();
        // Both calls must hold: with no stored value, or a false one, the step path runs instead.
        if (store.hasFirstStart() && store.getFirstStart()) {
            goToMainActivity();
        } else if (!stepShown) {
            stepShown = true;
            BodyTypeSelectFragment fragment = new BodyTypeSelectFragment();
            Bundle args = new Bundle();
            args.putBoolean("isCallInitialActivity", true);
            fragment.setArguments(args);
            ((AppConfig) requireActivity()).addFragment(fragment, 0);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("stepShown", stepShown);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The first-run step was skipped.
     */
    public void onEvent(ToggleEvent event) {
        goToMainActivity();
    }

    private void goToMainActivity() {
        FragmentActivity activity = getActivity();
        // A late resume or bus event can arrive after detach or while finishing; the guard then
        // does nothing, so MainActivity is not started twice.
        if (activity == null || activity.isFinishing()) return;
        startActivity(MainActivity.createIntent(activity));
        // Finishing the host takes the splash out of the task, so Back from MainActivity does not
        // return to it.
        activity.finish();
    }
}
