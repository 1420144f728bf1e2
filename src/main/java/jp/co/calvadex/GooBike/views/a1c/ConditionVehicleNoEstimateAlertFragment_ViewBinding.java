/*
 * Connects the no-estimate alert fragment's list view to its field and its close button to
 * onClickClose, then undoes both in unbind. unbind throws IllegalStateException if it is called a
 * second time.
 */
package jp.co.calvadex.GooBike.views.a1c;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ConditionVehicleNoEstimateAlertFragment_ViewBinding implements Unbinder {
    private ConditionVehicleNoEstimateAlertFragment target;

    private View closeView;

    public ConditionVehicleNoEstimateAlertFragment_ViewBinding(final ConditionVehicleNoEstimateAlertFragment target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
        // The close view has no fragment field, so it is kept here only so unbind can remove its
        // listener. Its debouncing listener ignores repeat taps until the main thread resets it.
        closeView = Utils.findRequiredView(source, R.id.close, "method 'onClickClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener()  {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
    }

    @Override
    public void unbind() {
        ConditionVehicleNoEstimateAlertFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        closeView.setOnClickListener(null);
        closeView = null;
    }
}
