/*
 * Shows a modal with no title bar and a transparent background, sized to 85% of the window width,
 * with three buttons bound by ReviewRequestDialogFragment_ViewBinding. The review and ask buttons
 * report to a TransitionListener taken from the target fragment and then close the dialog. The
 * close button only dismisses.
 */
package jp.co.calvadex.GooBike.views.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;

import jp.co.calvadex.GooBike.R;

@Instrumented
public class ReviewRequestDialogFragment extends DialogFragment implements TraceFieldInterface {
    public final String tag = getClass().getSimpleName();

    /**
     * The target fragment implements this interface, and one of its methods is called for each
     * review or ask click, just before dismiss.
     */
    public interface TransitionListener{
        void onTransitionReview();
        void onTransitionAsk();
    }
    /**
     * This stays null until onCreateDialog casts the target fragment.
     */
    private TransitionListener listener = null;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(listener == null){
            try {
                // A null target casts to null without error. A target that does not implement
                // TransitionListener throws ClassCastException, which is caught below, and the
                // listener stays null.
                listener = (TransitionListener) getTargetFragment();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        View customView = getActivity().getLayoutInflater().inflate(R.layout.fragment_review_request_dialog, null, false);
        // Binding here attaches the click handlers to the inflated buttons before the dialog shows
        // them.
        ButterKnife.bind(this, customView);
        Dialog dialog = new Dialog(getActivity());
        // The title feature has to be requested before setContentView, because a window rejects
        // feature requests once it has content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // A color value of 0 is fully transparent, so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.setContentView(customView);

        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();

        // The dialog takes 85% of the screen width
        WindowManager windowManager = (WindowManager) requireContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // For example, a window 1080 px wide gives (int) (1080 * 0.85f) = 918 px on either branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Rect bounds = windowManager.getCurrentWindowMetrics().getBounds();
            layoutParams.width = (int) (bounds.width() * 0.85f);
        } else {
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            layoutParams.width = (int) (metrics.widthPixels * 0.85f);
        }

        dialog.getWindow().setAttributes(layoutParams);


        return dialog;
    }

    @OnClick void onClickReview() {
        listener.onTransitionReview();
        dismiss();
    }

    @OnClick void onClickAsk() {
        listener.onTransitionAsk();
        dismiss();
    }

    @OnClick void onClickClose() {
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
