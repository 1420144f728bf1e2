/*
 * Connects the syasyu list fragment's text view to its field. It also routes clicks on its back,
 * close and save buttons through debouncing listeners to onClickBack, onClickClose and
 * onClickSaveConditions. unbind clears the text field and all three listeners, and throws if the
 * bindings were already cleared.
 */
package jp.co.calvadex.GooBike.views.a1c;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ConditionsAllSyasyuFragment_ViewBinding implements Unbinder {
    private ConditionsAllSyasyuFragment target;

    /**
     * The three buttons have no fragment fields, so these references exist only so unbind can
     * remove their listeners.
     */
    private View backView;
    private View closeView;
    private View saveConditionsView;

    public ConditionsAllSyasyuFragment_ViewBinding(final ConditionsAllSyasyuFragment target, View source) {
        this.target = target;

        target.mSyasyuAll = Utils.findRequiredViewAsType(source, R.id.condition_syasyu_all, "field 'mSyasyuAll'", TextView.class);
        backView = Utils.findRequiredView(source, R.id.modal_back, "method 'onClickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        closeView = Utils.findRequiredView(source, R.id.modal_close, "method 'onClickClose'");
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });

        // This is the same confirmConditionButton the fragment disables for keyword searches; the
        // listener is attached here whether or not it is enabled.
        saveConditionsView = Utils.findRequiredView(source, R.id.confirmConditionButton, "method 'onClickSaveConditions'");
        saveConditionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSaveConditions();
            }
        });
    }

    @Override
    public void unbind() {
        ConditionsAllSyasyuFragment target = this.target;
        // Nulling target first makes a repeated unbind fail fast instead of calling
        // setOnClickListener on the already nulled views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSyasyuAll = null;

        backView.setOnClickListener(null);
        backView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        saveConditionsView.setOnClickListener(null);
        saveConditionsView = null;
    }
}
