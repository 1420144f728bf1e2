/*
 * Connects the displacement fragment's fields and click handlers to views by ID. The picker and
 * register buttons fill fields and call fragment methods on click, while the skip button only
 * calls onSettingSkip. Views given a listener are kept so unbind can clear them.
 */
package jp.co.calvadex.GooBike.views.c4;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;

public class DisplacementPreferenceFragment_ViewBinding implements Unbinder {
    private DisplacementPreferenceFragment target;
    private View pickerView;
    private View registerView;
    private View skipView;

    @Override
    public void unbind() {
        DisplacementPreferenceFragment target = this.target;
        if (target == null) return;
        // Nulling target first makes a second unbind call return immediately.
        this.target = null;
        target.mDisplacementSelectButton = null;
        target.mRegistrationText = null;
        target.mRegistrationButton = null;
        // Removing the listeners drops the anonymous handlers that hold the fragment, so the views
        // stop calling into it.
        pickerView.setOnClickListener(null);
        pickerView = null;
        registerView.setOnClickListener(null);
        registerView = null;
        skipView.setOnClickListener(null);
        skipView = null;
    }

    public DisplacementPreferenceFragment_ViewBinding(final DisplacementPreferenceFragment fragment, View view) {
        this.target = fragment;
        View pickerView = c_2.a(view, R.id.c4_show_number_picker, "field 'mDisplacementSelectButton' and method 'displacementSelectButton'");
        this.pickerView = pickerView;
        // The field and the click target come from the same c4_show_number_picker ID, so they are
        // one view.
        fragment.mDisplacementSelectButton = c_2.a(pickerView, R.id.c4_show_number_picker, "field 'mDisplacementSelectButton'", Button.class);
        pickerView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                fragment.displacementSelectButton();
            }
        });
        // The registration text has no click handler, so no view is stored for it and unbind only
        // nulls the field.
        fragment.mRegistrationText = c_2.b(view, R.id.c4_registration_count, "field 'mRegistrationText'", TextView.class);
        View registerView = c_2.a(view, R.id.c4_button_register, "field 'mRegistrationButton' and method 'displacementRegistrationClick'");
        this.registerView = registerView;
        fragment.mRegistrationButton = c_2.a(registerView, R.id.c4_button_register, "field 'mRegistrationButton'", CustomImageButton.class);
        registerView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                fragment.displacementRegistrationClick();
            }
        });
        // The skip button gets no field on the fragment; only its listener's view is kept.
        View skipView = c_2.a(view, R.id.c4_button_skip, "method 'onSettingSkip'");
        this.skipView = skipView;
        skipView.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                fragment.onSettingSkip();
            }
        });
    }
}
