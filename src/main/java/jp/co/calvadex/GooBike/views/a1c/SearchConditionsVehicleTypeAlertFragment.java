/*
 * Shows a read-only summary of a Squeeze search condition (exhaust range, type, maker, price
 * range, shop and prefectures) and lets the user close it or open a re-selection screen seeded
 * with part of that condition. The caller creates it through newInstance, whose flag travels in
 * the arguments bundle and is read back in onCreate. The caller must also pass the condition
 * through setSqueeze before the view is built, because onCreateView fills the views from it
 * immediately. Closing goes through the listener inherited from BaseToolbarFragment, keyed by this
 * class's simple name.
 */
package jp.co.calvadex.GooBike.views.a1c;

import app.search.CommonUtil;
import app.search.ExhaustFormatter;
import app.search.PriceFormatter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.bike_model_filter.ReSelectConditionsFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class SearchConditionsVehicleTypeAlertFragment extends BaseToolbarFragment {
	@BindView(jp.co.gbike.GooBike.R.id.conditions_detail_title)
	TextView mTitleTextView;

	@BindView(jp.co.gbike.GooBike.R.id.conditions_detail_text_exhaust)
	TextView mExhaustTextView;

	@BindView(jp.co.gbike.GooBike.R.id.conditions_detail_text_type)
	TextView mTypeTextView;

	@BindView(jp.co.gbike.GooBike.R.id.conditions_detail_text_maker)
	TextView mMakerTextView;

	@BindView(jp.co.gbike.GooBike.R.id.conditions_detail_text_price)
	TextView mPriceTextView;

	@BindView(jp.co.gbike.GooBike.R.id.conditions_detail_group_shop_name)
	LinearLayout mClientNameSection;

	@BindView(jp.co.gbike.GooBike.R.id.conditions_detail_text_shop_name)
	TextView mClientNameTextView;

	@BindView(jp.co.gbike.GooBike.R.id.conditions_detail_text_area)
	TextView mPrefTextView;

	@BindView(jp.co.gbike.GooBike.R.id.conditions_confirm_reselect_button)
	AppCompatButton mOpenReSelectCondition;

	/**
	 * Condition being displayed; stays null until setSqueeze receives a non-null value.
	 */
	private Squeeze squeeze;
	/**
	 * When true, the re-select button is hidden; it is read from the arguments in onCreate and
	 * stays false if no arguments were set.
	 */
	private boolean isComeToConditionSearch;

	public static SearchConditionsVehicleTypeAlertFragment newInstance(boolean isComeToConditionSearch) {
		SearchConditionsVehicleTypeAlertFragment frgm = new SearchConditionsVehicleTypeAlertFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("is_come_to_condition_search", isComeToConditionSearch);
		frgm.setArguments(bundle);
		return frgm;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			this.isComeToConditionSearch = bundle.getBoolean("is_come_to_condition_search");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(jp.co.gbike.GooBike.R.layout.view_filter_vehicle_type, container,
				false);
		ButterKnife.bind(this, view);

		mTitleTextView.setText(jp.co.gbike.GooBike.R.string.common_sentence_text_recommend);

		// updateViews dereferences squeeze directly, so setSqueeze must have run with a non-null
		// value before the view is created.
		updateViews(squeeze);

		return attachToSwipeBack(view);
	}

	@Override
	public void onCurrentFragment() {
		// Flips the inherited flag on every call rather than setting it, so two calls in a row
		// leave it where it started.
		isGAScreenSent = !isGAScreenSent;
	}

	private void updateViews(Squeeze squeeze) {
		if (isComeToConditionSearch) {
			mOpenReSelectCondition.setVisibility(View.GONE);
		} else {
			mOpenReSelectCondition.setVisibility(View.VISIBLE);
		}

		mExhaustTextView.setText(ExhaustFormatter.formatExhaustRange(
				squeeze.getExhaust1(), squeeze.getExhaust2()));

		mTypeTextView.setText(CommonUtil.joinWithComma(squeeze.getTypeName()));
		mMakerTextView.setText(CommonUtil.joinWithComma(squeeze.getMakerName()));

		mPriceTextView.setText(PriceFormatter.formatPriceRange(
				squeeze.getPriceLow(), squeeze.getPriceHigh()));

		// The shop row is shown only when the client id has text; the client name is then shown as
		// given.
		if (CommonUtil.isTextPresent(squeeze.getClientId())) {
			mClientNameSection.setVisibility(View.VISIBLE);
			mClientNameTextView.setText(squeeze.getClientName());
		} else {
			mClientNameSection.setVisibility(View.GONE);
		}

		// Example: two codes with names A and B show A and B joined by commas; 47 codes, no codes,
		// a null list, or codes with an empty name list all fall to the nationwide text.
		List<String> prefCode = squeeze.getPrefC();
		List<String> prefNames = squeeze.getPrefName();

		// Selecting all 47 prefectures (or none) is shown as nationwide
		if (prefCode != null && prefCode.size() > 0 && prefCode.size() < 47 &&
				prefNames != null && prefNames.size() > 0) {
			mPrefTextView.setText(CommonUtil.joinWithComma(prefNames));
		} else {
			mPrefTextView.setText("全国");
		}
	}

	public void setSqueeze(Squeeze squeeze) {
		// A null argument is ignored, keeping any condition set earlier.
		if (squeeze != null) this.squeeze = squeeze;
	}

	@OnClick
	void onClickClose() {
		// Removal is keyed by the simple class name, so it targets whatever fragment the listener
		// registered under that name.
		this.mChangeFragmentListener.removeFragment(this.getClass().getSimpleName());
	}

	@OnClick
	public void onClickOpenReSelectConditions() {
		// isClickAllowed gates repeated taps on top of the binding's debounce, and with no
		// listener the tap does nothing.
		if (CommonUtil.isClickAllowed() && mChangeFragmentListener != null) {
			// This screen is removed before the re-selection screen is added.
			onClickClose();
			// Only the exhaust, type and maker values are copied into a fresh Squeeze; price, shop
			// and prefecture keep whatever a new Squeeze starts with.
			Squeeze squeezeTemp = new Squeeze();
			squeezeTemp.setExhaust1(this.squeeze.getExhaust1());
			squeezeTemp.setExhaust2(this.squeeze.getExhaust2());
			squeezeTemp.setTypeId(this.squeeze.getTypeId());
			squeezeTemp.setTypeName(this.squeeze.getTypeName());
			squeezeTemp.setMakerId(this.squeeze.getMakerId());
			squeezeTemp.setMakerName(this.squeeze.getMakerName());

			ReSelectConditionsFragment fragment = ReSelectConditionsFragment.newInstance(squeezeTemp);
			mChangeFragmentListener.addFragment(fragment, 0);
		}
	}

	@OnClick
	void onClickOutsideViewVehicleTypeArea() {
		onClickClose();
	}
}
