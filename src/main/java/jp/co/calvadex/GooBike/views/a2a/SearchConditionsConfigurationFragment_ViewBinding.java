/*
 * Wires a SearchConditionsConfigurationFragment to its inflated layout. The constructor fills
 * dozens of required view fields, among them the scroll container, the category rows, three range
 * titles, the prefecture and shop rows, a long run of condition toggle labels and the footer
 * counter. It then attaches debounced click listeners to eight views, whose taps call onClear,
 * onExp, onPref, onSave, onSearch, onType, onMaker and onCar, and finally copies seven unit and
 * limit strings from resources into the fragment. unbind nulls every view field, detaches all
 * eight listeners and refuses a second call, while the copied strings stay set.
 */
package jp.co.calvadex.GooBike.views.a2a;

import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;

public class SearchConditionsConfigurationFragment_ViewBinding implements Unbinder {
	/**
	 * Fragment currently bound; unbind sets it to null, which is what makes a repeated unbind
	 * throw.
	 */
	private SearchConditionsConfigurationFragment target;

	/**
	 * Views with click listeners, kept so unbind can remove them. Six of them (pref, save, search,
	 * type, maker and car) have no fragment field, so these references are the only handle on them
	 * here.
	 */
	private View prefView;
	private View saveView;
	private View searchView;
	private View typeView;
	private View makerView;
	private View carView;
	private View clearButtonView;
	private View expLayoutView;

	/**
	 * All lookups use the required variants: an absent id or a view of another class throws
	 * IllegalStateException with the quoted description in its message, so a layout change that
	 * drops any of these ids fails at bind time rather than later on use. The target parameter is
	 * final because the listener objects below capture it.
	 */
	public SearchConditionsConfigurationFragment_ViewBinding(
			final SearchConditionsConfigurationFragment target, View source) {
		this.target = target;

		View view;
		// Structural containers come first: the root layout, the top frame, the custom observable
		// scroll view and the base layout; they are plain fields with no click handling.
		target.root = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.search_conditions_confirm_root, "field 'root'", RelativeLayout.class);
		target.mTop = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.top, "field 'mTop'",
			FrameLayout.class);
		target.mMainScroll = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.mainScroll, "field 'mMainScroll'",
			CustomObservableScrollView.class);
		target.mControllBaseLayout = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.mControllBaseLayout, "field 'mControllBaseLayout'", LinearLayout.class);
		// The clear button is found once as a plain View, cast to ImageButton for the field, and
		// the untyped reference is saved so unbind can clear its listener.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.clear_button,
			"field 'mClearButton' and method 'onClear'");
		target.mClearButton = Utils.castView(view, jp.co.gbike.GooBike.R.id.clear_button,
			"field 'mClearButton'", ImageButton.class);
		clearButtonView = view;
		// DebouncingOnClickListener ignores a click that arrives before the re-enable posted by
		// the previous debounced click has run, and this holds across every listener of that kind.
		// For example, tapping clear and then search almost at once runs only onClear.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClear();
			}
		});
		// The explanation row is both a field and the click target for onExp, using the same find,
		// cast and keep sequence as the clear button.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.mExpLayout,
			"field 'mExpLayout' and method 'onExp'");
		target.mExpLayout = Utils.castView(view, jp.co.gbike.GooBike.R.id.mExpLayout, "field 'mExpLayout'",
			LinearLayout.class);
		expLayoutView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onExp();
			}
		});
		// Each category row has an image and a label bound as a pair (exp, type, maker and car);
		// for type, maker and car, the taps land on separate layout ids bound further down.
		target.mImageExp = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.image_exp, "field 'mImageExp'",
			ImageView.class);
		target.mTextExp = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.text_exp, "field 'mTextExp'",
			TextView.class);
		target.mImageType = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.image_type, "field 'mImageType'",
			ImageView.class);
		target.mTextType = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.text_type, "field 'mTextType'",
			TextView.class);
		target.mImageMaker = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.image_maker, "field 'mImageMaker'",
			ImageView.class);
		target.mTextMaker = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.text_maker, "field 'mTextMaker'",
			TextView.class);
		target.mImageCar = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.image_car, "field 'mImageCar'",
			ImageView.class);
		target.mTextCar = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.text_car, "field 'mTextCar'",
			TextView.class);
		// Titles of the three range sections (Cost, Year, Soukou) are text fields only; nothing in
		// this binding attaches handlers to them.
		target.mRangeTitleCost = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.mRangeTitleCost, "field 'mRangeTitleCost'", TextView.class);
		target.mRangeTitleYear = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.mRangeTitleYear, "field 'mRangeTitleYear'", TextView.class);
		target.mRangeTitleSoukou = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.mRangeTitleSoukou, "field 'mRangeTitleSoukou'", TextView.class);
		target.mColorScroll = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.mColorScroll,
			"field 'mColorScroll'", LinearLayout.class);
		// The shop name section is typed as a FrameLayout, so the view under this id in the layout
		// must be a FrameLayout or castable to one, or binding throws.
		target.mClientNameSection = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.search_conditions_group_shop_name, "field 'mClientNameSection'",
			FrameLayout.class);
		target.mClientNameText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.search_conditions_text_shop_name, "field 'mClientNameText'",
			TextView.class);
		// Prefecture row views: a notice text, the selection label, the chosen name and an arrow
		// image. The row's click target is search_pref_button, bound later, not any of these.
		target.mPrefNameCanNotChangePrefSearchingForClientStockTextView = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.conditions_detail_text_can_not_change_pref_searching_for_client_stock,
			"field 'mPrefNameCanNotChangePrefSearchingForClientStockTextView'", TextView.class);
		target.mPrefNameSelectText = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.mPrefNameSelectText, "field 'mPrefNameSelectText'", TextView.class);
		target.mPrefName = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.mPrefName,
			"field 'mPrefName'", TextView.class);
		target.mPrefNameArrowImageView = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.ivGotoLicenceSettings,
			"field 'mPrefNameArrowImageView'", ImageView.class);
		// A long run of option toggles follows, each bound as a TextView by its own button id;
		// this binding gives none of them a click handler.
		target.mButtonsJba = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_jba,
			"field 'mButtonsJba'", TextView.class);
		target.mButtonsConditionSheet = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_condition_sheet, "field 'mButtonsConditionSheet'", TextView.class);
		target.mButtonsCoupon = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_coupon,
			"field 'mButtonsCoupon'", TextView.class);
		target.mButtonsNavi = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_navi,
			"field 'mButtonsNavi'", TextView.class);
		target.mButtonsAudio = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_audio,
			"field 'mButtonsAudio'", TextView.class);
		target.mButtonsEtc = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_etc,
			"field 'mButtonsEtc'", TextView.class);
		target.mButtonsSecurity = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_security,
			"field 'mButtonsSecurity'", TextView.class);
		target.mButtonsCell = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_cell,
			"field 'mButtonsCell'", TextView.class);
		target.mButtonsAbs = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_abs,
			"field 'mButtonsAbs'", TextView.class);
		target.mButtonsHid = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_hid,
			"field 'mButtonsHid'", TextView.class);
		target.mButtonsNormal = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_normal,
			"field 'mButtonsNormal'", TextView.class);
		target.mButtonsFullcustom = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_fullcustom,
			"field 'mButtonsFullcustom'", TextView.class);
		target.mButtonsMt = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_mt,
			"field 'mButtonsMt'", TextView.class);
		target.mButtonsAt = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_at,
			"field 'mButtonsAt'", TextView.class);
		target.mButtonsMeterOutside = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_meter_outside, "field 'mButtonsMeterOutside'", TextView.class);
		target.mButtonsSuto2 = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_suto2,
			"field 'mButtonsSuto2'", TextView.class);
		target.mButtonsSuto4 = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_suto4,
			"field 'mButtonsSuto4'", TextView.class);
		target.mButtonsMuffllerOutside = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_muffler_outside, "field 'mButtonsMuffllerOutside'", TextView.class);
		target.mButtonsFi = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_fi,
			"field 'mButtonsFi'", TextView.class);
		target.mButtonsKyabu = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_kyabu,
			"field 'mButtonsKyabu'", TextView.class);
		target.mButtonsBoaup = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_boaup,
			"field 'mButtonsBoaup'", TextView.class);
		target.mButtonsNewArrivais = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_new_arrivals, "field 'mButtonsNewArrivais'", TextView.class);
		target.mButtonsUpdate = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_update,
			"field 'mButtonsUpdate'", TextView.class);
		target.mButtonsCheckTotalPrice = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_check_total_price, "field 'mButtonsCheckTotalPrice'",
			TextView.class);
		target.mButtonsReimport = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_reimport,
			"field 'mButtonsReimport'", TextView.class);
		target.mButtonsOneOwner = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_one_owner,
			"field 'mButtonsOneOwner'", TextView.class);
		target.mButtonsSyuuhuku = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_syuuhuku,
			"field 'mButtonsSyuuhuku'", TextView.class);
		target.mButtonsNewCar = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_newcar,
			"field 'mButtonsNewCar'", TextView.class);
		target.mButtonsNewCarTenji = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_newcar_tenji, "field 'mButtonsNewCarTenji'", TextView.class);
		target.mButtonsUsedCar = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_used_car, "field 'mButtonsUsedCar'", TextView.class);
		target.mButtonsMakerOfficial = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_maker_official, "field 'mButtonsMakerOfficial'", TextView.class);
		target.mButtonsMakerGuarantee = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_maker_guarantee, "field 'mButtonsMakerGuarantee'", TextView.class);
		target.mButtonsClientHoshou = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_client_hoshou, "field 'mButtonsClientHoshou'", TextView.class);
		target.mButtonsRemodelOfficial = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_remodel_official, "field 'mButtonsRemodelOfficial'", TextView.class);
		target.mButtonsQuality = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_quality,
			"field 'mButtonsQuality'", TextView.class);
		target.mButtonsSeibi = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_seibi,
			"field 'mButtonsSeibi'", TextView.class);
		target.mButtonsMulti = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_multi,
			"field 'mButtonsMulti'", TextView.class);
		target.mButtonsCarMovie = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.button_car_movie,
			"field 'mButtonsCarMovie'", TextView.class);
		target.mButtonsFreeEstimate = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_free_estimate, "field 'mButtonsFreeEstimate'", TextView.class);
		target.mButtonsOnlineShoping = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_online_shoping, "field 'mButtonsOnlineShoping'", TextView.class);
		// Lookups are independent of one another, so binding this counter between two toggles has
		// no effect on either.
		target.mTextCounter = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.mTextCounter,
			"field 'mTextCounter'", TextView.class);
		target.mButtonsWarranty = Utils.findRequiredViewAsType(source,
			jp.co.gbike.GooBike.R.id.button_warranty, "field 'mButtonsWarranty'", TextView.class);
		// Footer container and the counter layout, both plain LinearLayout fields.
		target.mFooterLayout = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.footer_layout,
			"field 'mFooterLayout'", LinearLayout.class);
		target.mFooterCounter = Utils.findRequiredViewAsType(source, jp.co.gbike.GooBike.R.id.footer_counter,
			"field 'mFooterCounter'", LinearLayout.class);
		// The pref, save, search, type, maker and car views are click-only: each is found untyped,
		// stored in its own field of this class, and given a debounced listener that calls the
		// fragment method named in the description.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.search_pref_button, "method 'onPref'");
		prefView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onPref();
			}
		});
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.save_button, "method 'onSave'");
		saveView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSave();
			}
		});
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.search_button, "method 'onSearch'");
		searchView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onSearch();
			}
		});
		// For type, maker and car, the row layout ids, not the image and label views above,
		// receive the taps.
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.mTypeLayout, "method 'onType'");
		typeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onType();
			}
		});
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.mMakerLayout, "method 'onMaker'");
		makerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onMaker();
			}
		});
		view = Utils.findRequiredView(source, jp.co.gbike.GooBike.R.id.mCarLayout, "method 'onCar'");
		carView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onCar();
			}
		});

		// Only seven strings are copied here, all through the source view's context; they are
		// plain fields on the fragment, so unbind does not clear them.
		Resources resources = source.getContext().getResources();
		target.NO_LOWER_LIMIT = resources.getString(jp.co.gbike.GooBike.R.string.common_nothing);
		target.NO_UPPER_LIMIT = resources.getString(jp.co.gbike.GooBike.R.string.common_note_no_upper_limit);
		target.KILO_METER = resources.getString(jp.co.gbike.GooBike.R.string.common_km);
		target.FROM_YEARS = resources.getString(jp.co.gbike.GooBike.R.string.common_year_from);
		target.TO_YEARS = resources.getString(jp.co.gbike.GooBike.R.string.common_year_to);
		target.CENTIMETRE_CUBE = resources.getString(jp.co.gbike.GooBike.R.string.common_cc);
		target.THOUSAND = resources.getString(jp.co.gbike.GooBike.R.string.common_yen_unit);
	}

	/**
	 * Undoes the constructor in three steps: clear this class's target so a second call throws,
	 * null every view field on the fragment, then detach and drop the eight listener views.
	 */
	@Override
	public void unbind() {
		SearchConditionsConfigurationFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// After this point, any fragment code that touches these fields gets null instead of a
		// view.
		target.root = null;
		target.mTop = null;
		target.mMainScroll = null;
		target.mControllBaseLayout = null;
		target.mClearButton = null;
		target.mExpLayout = null;
		target.mImageExp = null;
		target.mTextExp = null;
		target.mImageType = null;
		target.mTextType = null;
		target.mImageMaker = null;
		target.mTextMaker = null;
		target.mImageCar = null;
		target.mTextCar = null;
		target.mRangeTitleCost = null;
		target.mRangeTitleYear = null;
		target.mRangeTitleSoukou = null;
		target.mColorScroll = null;
		target.mClientNameSection = null;
		target.mClientNameText = null;
		target.mPrefNameCanNotChangePrefSearchingForClientStockTextView = null;
		target.mPrefNameSelectText = null;
		target.mPrefName = null;
		target.mPrefNameArrowImageView = null;
		target.mButtonsJba = null;
		target.mButtonsConditionSheet = null;
		target.mButtonsCoupon = null;
		target.mButtonsNavi = null;
		target.mButtonsAudio = null;
		target.mButtonsEtc = null;
		target.mButtonsSecurity = null;
		target.mButtonsCell = null;
		target.mButtonsAbs = null;
		target.mButtonsHid = null;
		target.mButtonsNormal = null;
		target.mButtonsFullcustom = null;
		target.mButtonsMt = null;
		target.mButtonsAt = null;
		target.mButtonsMeterOutside = null;
		target.mButtonsSuto2 = null;
		target.mButtonsSuto4 = null;
		target.mButtonsMuffllerOutside = null;
		target.mButtonsFi = null;
		target.mButtonsKyabu = null;
		target.mButtonsBoaup = null;
		target.mButtonsNewArrivais = null;
		target.mButtonsUpdate = null;
		target.mButtonsCheckTotalPrice = null;
		target.mButtonsReimport = null;
		target.mButtonsOneOwner = null;
		target.mButtonsSyuuhuku = null;
		target.mButtonsNewCar = null;
		target.mButtonsNewCarTenji = null;
		target.mButtonsUsedCar = null;
		target.mButtonsMakerOfficial = null;
		target.mButtonsMakerGuarantee = null;
		target.mButtonsClientHoshou = null;
		target.mButtonsRemodelOfficial = null;
		target.mButtonsQuality = null;
		target.mButtonsSeibi = null;
		target.mButtonsMulti = null;
		target.mButtonsCarMovie = null;
		target.mButtonsFreeEstimate = null;
		target.mButtonsOnlineShoping = null;
		target.mTextCounter = null;
		target.mButtonsWarranty = null;
		target.mFooterLayout = null;
		target.mFooterCounter = null;

		// Listeners are removed in a different order than they were attached; each view is handled
		// on its own, so the order has no effect.
		prefView.setOnClickListener(null);
		prefView = null;
		saveView.setOnClickListener(null);
		saveView = null;
		searchView.setOnClickListener(null);
		searchView = null;
		typeView.setOnClickListener(null);
		typeView = null;
		makerView.setOnClickListener(null);
		makerView = null;
		carView.setOnClickListener(null);
		carView = null;
		clearButtonView.setOnClickListener(null);
		clearButtonView = null;
		expLayoutView.setOnClickListener(null);
		expLayoutView = null;
	}
}
