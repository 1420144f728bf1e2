/*
 * Binds the annotated fields of SearchConditionsVehicleTypeAlertFragment to views of its inflated
 * layout and routes clicks on three views to its handlers: re-select, close and outside area.
 * unbind clears those fields and listeners and throws if called a second time, so the fragment's
 * handlers can rely on the views only between construction and unbind.
 */
package jp.co.calvadex.GooBike.views.a1c;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SearchConditionsVehicleTypeAlertFragment_ViewBinding implements Unbinder {
	private SearchConditionsVehicleTypeAlertFragment target;

	/**
	 * Views carrying click listeners, held only so unbind can detach them.
	 */
	private View openReSelectConditionView;
	private View closeView;
	private View outsideView;

	/**
	 * Each lookup is required and throws IllegalStateException naming the quoted field or method
	 * if the id is absent or the view has another class. The parameter is final because the
	 * listener objects capture it.
	 */
	public SearchConditionsVehicleTypeAlertFragment_ViewBinding(
			final SearchConditionsVehicleTypeAlertFragment target, View source) {
		this.target = target;

		View view;
		target.mTitleTextView = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_title, "field 'mTitleTextView'", TextView.class);
		target.mExhaustTextView = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_exhaust, "field 'mExhaustTextView'",
			TextView.class);
		target.mTypeTextView = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_type, "field 'mTypeTextView'", TextView.class);
		target.mMakerTextView = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_maker, "field 'mMakerTextView'",
			TextView.class);
		target.mPriceTextView = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_price, "field 'mPriceTextView'",
			TextView.class);
		target.mClientNameSection = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_group_shop_name, "field 'mClientNameSection'",
			LinearLayout.class);
		target.mClientNameTextView = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_shop_name, "field 'mClientNameTextView'",
			TextView.class);
		target.mPrefTextView = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_area, "field 'mPrefTextView'", TextView.class);
		// The re-select button is both a field and a click target: it is found untyped once, cast
		// to AppCompatButton for the field, and kept untyped for unbind.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.conditions_confirm_reselect_button,
			"field 'mOpenReSelectCondition' and method 'onClickOpenReSelectConditions'");
		target.mOpenReSelectCondition = Utils.castView(view,
			jp.co.gbike.GooBike.R.id.conditions_confirm_reselect_button, "field 'mOpenReSelectCondition'",
			AppCompatButton.class);
		openReSelectConditionView = view;
		// Debounced, so a second tap that arrives before the first is handled is dropped;
		// onClickOpenReSelectConditions adds its own click gate on top of this.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickOpenReSelectConditions();
			}
		});
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.conditions_detail_close_button,
			"method 'onClickClose'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickClose();
			}
		});
		// The outside area has no field; its tap calls onClickOutsideViewVehicleTypeArea, which
		// closes the fragment the same way as the close button.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.conditions_confirm_outside,
			"method 'onClickOutsideViewVehicleTypeArea'");
		outsideView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickOutsideViewVehicleTypeArea();
			}
		});
	}

	@Override
	public void unbind() {
		SearchConditionsVehicleTypeAlertFragment target = this.target;
		// target doubles as the bound state: null means unbind has already run.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleTextView = null;
		target.mExhaustTextView = null;
		target.mTypeTextView = null;
		target.mMakerTextView = null;
		target.mPriceTextView = null;
		target.mClientNameSection = null;
		target.mClientNameTextView = null;
		target.mPrefTextView = null;
		target.mOpenReSelectCondition = null;

		// Detaching the listeners releases the anonymous objects that capture the fragment.
		openReSelectConditionView.setOnClickListener(null);
		openReSelectConditionView = null;
		closeView.setOnClickListener(null);
		closeView = null;
		outsideView.setOnClickListener(null);
		outsideView = null;
	}
}
