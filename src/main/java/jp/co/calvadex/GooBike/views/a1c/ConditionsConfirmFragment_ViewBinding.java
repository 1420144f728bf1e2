/*
 * Connects a ConditionsConfirmFragment to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in a fragment field, hooks four views to fragment
 * click handlers, and copies eleven string resources into the fragment. unbind undoes the view
 * part by nulling the fields and detaching the listeners, and may be called only once per
 * instance. The fragment's handlers can rely on these fields only between construction and unbind.
 */
package jp.co.calvadex.GooBike.views.a1c;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.views.view.CustomImageButton;

public class ConditionsConfirmFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment being bound; unbind sets it to null, and that null is how a second unbind call is
	 * detected.
	 */
	private ConditionsConfirmFragment target;

	/**
	 * Views given click listeners, kept so unbind can detach them; the close and outside views
	 * have no fragment field, so these are their only references here.
	 */
	private View syasyuLayoutView;
	private View saveConditionButtonView;
	private View closeView;
	private View outsideView;

	/**
	 * Every lookup is required: a missing id or a view of the wrong class makes the ButterKnife
	 * helpers throw IllegalStateException, and the quoted description names the field or method in
	 * that message. The parameter is final because the anonymous listeners below capture it.
	 */
	public ConditionsConfirmFragment_ViewBinding(final ConditionsConfirmFragment target, View source) {
		this.target = target;

		View view;
		target.mConditionsDetailTitle = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_title, "field 'mConditionsDetailTitle'", TextView.class);
		target.mExhaustText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_exhaust, "field 'mExhaustText'", TextView.class);
		target.mTypeText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_type, "field 'mTypeText'", TextView.class);
		target.mMakerText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_maker, "field 'mMakerText'", TextView.class);
		target.mSyasyuNameText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_syasyu_name, "field 'mSyasyuNameText'",
			TextView.class);
		// The group view is both a field and a click target, so it is found once untyped, cast for
		// the field, and the untyped reference is kept for listener removal in unbind.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.conditions_detail_group_syasyu,
			"field 'mSyasyuLayout' and method 'onClickSyasyuAll'");
		target.mSyasyuLayout = Utils.castView(view,
			jp.co.gbike.GooBike.R.id.conditions_detail_group_syasyu, "field 'mSyasyuLayout'",
			LinearLayout.class);
		syasyuLayoutView = view;
		// DebouncingOnClickListener drops a click that arrives before the previous debounced click
		// has been handled, so a quick double tap runs onClickSyasyuAll once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSyasyuAll();
			}
		});
		target.mPriceText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_price, "field 'mPriceText'", TextView.class);
		target.mNenshikiText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_nen, "field 'mNenshikiText'", TextView.class);
		target.mDistanceText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_group_text_kyori, "field 'mDistanceText'",
			TextView.class);
		target.mClientNameSection = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_group_shop_name, "field 'mClientNameSection'",
			LinearLayout.class);
		target.mClientNameText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_shop_name, "field 'mClientNameText'",
			TextView.class);
		target.mAreaText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_area, "field 'mAreaText'", TextView.class);
		target.tvAlert = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_alert, "field 'tvAlert'", TextView.class);
		// Same find, cast and keep sequence as the group above: the save button is stored as a
		// CustomImageButton and its tap calls onClickSaveConditions.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.conditions_detail_add_button,
			"field 'saveConditionButton' and method 'onClickSaveConditions'");
		target.saveConditionButton = Utils.castView(view,
			jp.co.gbike.GooBike.R.id.conditions_detail_add_button, "field 'saveConditionButton'",
			CustomImageButton.class);
		saveConditionButtonView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickSaveConditions();
			}
		});
		target.mBodyColor = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.conditions_detail_text_body,
				"field 'mBodyColor'", TextView.class);
		target.mOther = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.conditions_detail_text_other,
				"field 'mOther'", TextView.class);
		// The close and outside-area views are needed only for their clicks, so no fragment field
		// is set for them.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.conditions_detail_close_button,
			"method 'onClickClose'");
		closeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickClose();
			}
		});
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.conditions_detail_outside,
			"method 'onClickOutsideSearchConditionsViewArea'");
		outsideView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClickOutsideSearchConditionsViewArea();
			}
		});

		// Strings are read through the source view's context and stored on the fragment as labels;
		// unbind leaves them in place, so they stay usable after the views are released.
		Resources resources = source.getContext().getResources();
		target.NO_LOWER_LIMIT = resources.getString(jp.co.gbike.GooBike.R.string.common_nothing);
		target.NO_UPPER_LIMIT = resources.getString(jp.co.gbike.GooBike.R.string.common_note_no_upper_limit);
		target.KILO_METER = resources.getString(jp.co.gbike.GooBike.R.string.common_km);
		target.FROM_YEARS = resources.getString(jp.co.gbike.GooBike.R.string.common_year_from);
		target.TO_YEARS = resources.getString(jp.co.gbike.GooBike.R.string.common_year_to);
		target.CENTIMETRE_CUBE = resources.getString(jp.co.gbike.GooBike.R.string.common_cc);
		target.THOUSAND = resources.getString(jp.co.gbike.GooBike.R.string.common_yen_unit);
		target.DELIMITER = resources.getString(jp.co.gbike.GooBike.R.string.common_comma_delimiter);
		target.SENTENCE_END_DOT = resources.getString(jp.co.gbike.GooBike.R.string.common_sentence_end_dot);
		target.TAB_ALL_CONDITIONS_TITLE =
			resources.getString(jp.co.gbike.GooBike.R.string.tab_search_all_conditions_title);
		target.TAB_CUSTOM_CONDITIONS_TITLE =
			resources.getString(jp.co.gbike.GooBike.R.string.tab_search_custom_conditions_title);
	}

	@Override
	public void unbind() {
		ConditionsConfirmFragment target = this.target;
		// A second call finds target already null and throws, so callers must unbind exactly once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mConditionsDetailTitle = null;
		target.mExhaustText = null;
		target.mTypeText = null;
		target.mMakerText = null;
		target.mSyasyuNameText = null;
		target.mSyasyuLayout = null;
		target.mPriceText = null;
		target.mNenshikiText = null;
		target.mDistanceText = null;
		target.mClientNameSection = null;
		target.mClientNameText = null;
		target.mAreaText = null;
		target.tvAlert = null;
		target.saveConditionButton = null;
		target.mBodyColor = null;
		target.mOther = null;

		// Removing the listeners drops the anonymous objects that hold the fragment, so these
		// views no longer keep it reachable after unbind.
		syasyuLayoutView.setOnClickListener(null);
		syasyuLayoutView = null;
		saveConditionButtonView.setOnClickListener(null);
		saveConditionButtonView = null;
		closeView.setOnClickListener(null);
		closeView = null;
		outsideView.setOnClickListener(null);
		outsideView = null;
	}
}
