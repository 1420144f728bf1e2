/*
 * Shows the saved search conditions as a drag-sortable list and lets the user open, rename, delete
 * or reorder them, with a three-step tutorial overlay on top. onCreate creates the SqueezeStore,
 * onCreateView binds the views and the cursor adapter, and onViewCreated registers on the EventBus
 * and loads the store. Each SqueezeMapEvent then rebuilds the rows: refreshList turns every
 * Squeeze in the store map into a MatrixCursor row of display strings. Each edit changes the store
 * map in place, persists it and redraws. The static flags dataChanged, backToBikeList and
 * fromSearchConditions are read in onDestroy to choose where to go next, and listener callbacks
 * fire only when fromSearchConditions is true.
 */
package jp.co.calvadex.GooBike.views.conditions;

import org.apache.commons.lang3.StringUtils;

import listeners.BackActionListener;

import app.manager.TutorialManager;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.mobeta.android.dslv.DragSortListView;

import adapters.SortableCursorAdapter;
import analytics.AiquaTracker;
import analytics.GaEventTracker;
import app.search.CommonUtil;
import app.search.ExhaustFormatter;
import app.search.ScreenUtil;

import store.SqueezeStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.SqueezeMapEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a2a.SearchConditionsConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadSideSelector;
import jp.co.calvadex.GooBike.views.fragments.AlertDialogFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.FragmentEventListener;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.SearchConditionsSaveAlertDialog;

import de.greenrobot.event.EventBus;

/**
 * Implements the rename dialog's AlertListener, with the result arriving in onSave2, and
 * BackActionListener so a back press can be tracked.
 */
public class ConditionsFragment extends BaseToolbarFragment implements SearchConditionsSaveAlertDialog.AlertListener, BackActionListener {

	@BindView(R.id.empty_view)
	LinearLayout mEmptyView;
	@BindView(R.id.list_view)
	DragSortListView mListView;
	@BindView(R.id.btn_tutorial)
	Button btnTutorial;
	@BindView(R.id.tutorial_content)
	RelativeLayout mTutorialContent;
	@BindView(R.id.tutorial_view)
	RelativeLayout mTutorialView;
	@BindView(R.id.tv_tutorial7)
	TextView tvTutorial7;

	/**
	 * Used both as the cancel key for SqueezeStore work and as the FragmentManager tag for the
	 * dialogs this fragment shows.
	 */
	private final String tag = getClass().getSimpleName();

	/**
	 * Static, so it outlives this instance. It is set in onViewCreated to whether a
	 * SearchConditionsConfigurationFragment is in the FragmentManager, and also cleared in
	 * onDestroy when data changed. Listener callbacks fire only while it is true.
	 */
	private static boolean fromSearchConditions;
	/**
	 * Held so onDestroy can dismiss a rename dialog that is still open.
	 */
	private SearchConditionsSaveAlertDialog saveAlertDialog;

	/**
	 * Optional owner callback; every call site checks it for null and also requires
	 * fromSearchConditions.
	 */
	private ConditionsListener listener;

	/**
	 * Static, so it outlives this instance; set true after a delete, a rename or a reorder, then
	 * read and cleared in onDestroy.
	 */
	public static boolean dataChanged;

	/**
	 * MatrixCursor column names; the array built in refreshList and the values it adds per row
	 * must stay in the same order, and CursorAdapter needs the "_id" column.
	 */
	private final String idColumn = "_id";
	private final String nameColumn = "name";
	private final String exhaustColumn = "exhaust_name";
	private final String typeColumn = "type_name";
	private final String makerColumn = "maker_name";
	private final String bodyTypeColumn = "body_type_name";
	private final String priceColumn = "price_name";
	private final String firstRegistrationColumn = "first_registration_name";
	private final String distanceColumn = "distance_travelled_name";
	private final String areaColumn = "area_name";
	private final String colorColumn = "color_name";
	private final String shopColumn = "selecting_shop_name";
	private final String otherColumn = "other_name";

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.toolbar_title)
	TextView mToolbarTitle;

	/**
	 * Does nothing; rename results are handled in onSave2 instead.
	 */
	@Override
	public void onDataChanged() {

	}

	/**
	 * Notifies the owner of changes: onDataChanged after a rename, onListSaved after a reorder,
	 * and onItemDeleted with the removed store key after a delete.
	 */
	public interface ConditionsListener {
		void onDataChanged();

		void onListSaved();

		void onItemDeleted(int id);
	}


	public void setListener(ConditionsListener listener) {
		this.listener = listener;
	}

	private SortableCursorAdapter adapter;
	private SqueezeStore squeezeStore = null;
	/**
	 * Toggled by the footer button; getView reads it to pick the row button's icon and whether a
	 * tap deletes or renames.
	 */
	private Boolean deleteMode = false;

	/**
	 * Set by a back press; in onDestroy, when data changed and the screen was not opened from
	 * search conditions, it causes a new bike list fragment to be opened.
	 */
	private static boolean backToBikeList;

	@Override
	public void onBackAction() {
		// Cancels any pending store work tagged with this fragment before the base class handles
		// the back action.
		squeezeStore.cancel(tag);
		backToBikeList = true;
		super.onBackAction();
	}


	@OnClick
	void onClickTutorial() {
		if (TutorialManager.getInstance().getAnimating()) {
			return;
		}
		TutorialManager.getInstance().setAnimating(true);

		int step = TutorialManager.getInstance().getStepTutorialCondition();
		switch (step) {
			case 1:
				showTutorialStepTwo();
				break;
			case 2:
				showTutorialStepThree();
				break;
			case 3:
				TutorialManager.getInstance().fadeOut(mTutorialView, new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						TutorialManager.getInstance().setAnimating(false);
						mTutorialView.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				break;
			default:
				break;
		}
		// Runs for every step, including the default case, so after step 3 the counter moves past
		// the range that refreshList resets.
		TutorialManager.getInstance().setStepTutorialCondition(step + 1);
	}

	/**
	 * Makes the overlay visible, fades the content out, and in the fade-out callback rebuilds it
	 * with an image and a text button before fading it back in. The text is as wide as the screen
	 * minus 60dp, placed 30dp from the left, so it has a 30dp margin on each side. For example, if
	 * dpToPx(60) gives 180 on a 1080-pixel-wide screen, the text is 900 pixels wide.
	 */
	private void showTutorialStepOne() {
		mTutorialView.setVisibility(View.VISIBLE);
		// Captured once so the animation callback builds its views with the same context.
		Context context = getContext();
		TutorialManager.getInstance().fadeOut(mTutorialContent, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Clears the previous step's views so repeated steps don't stack on top of each
				// other.
				mTutorialContent.removeAllViews();
				CustomImageButton bg = new CustomImageButton(context, null);
				bg.setImageResource(R.drawable.bike_1);
				bg.setBackgroundColor(Color.TRANSPARENT);
				bg.setPadding(0, 0, 0, 0);
				// Disabled so the decorative image doesn't consume taps meant for the tutorial.
				bg.setEnabled(false);
				mTutorialContent.addView(bg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				TextView textView = new TextView(context);
				textView.setPadding(0, PrefecturalRoadSideSelector.dpToPx(35.0F, context), 0, 0);
				textView.setText(getText(R.string.step1));
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				int width = getResources().getDisplayMetrics().widthPixels - PrefecturalRoadSideSelector.dpToPx(60.0F, context);
				textView.setBackground(getActivity().getDrawable(R.drawable.bg_btn_to_step));
				textView.setTextColor(Color.WHITE);
				textView.setY(PrefecturalRoadSideSelector.dpToPx(45.0F, context));
				textView.setX(PrefecturalRoadSideSelector.dpToPx(30.0F, context));
				mTutorialContent.addView(textView, new ViewGroup.LayoutParams(
						width, PrefecturalRoadSideSelector.dpToPx(80.0F, context)));

				TutorialManager.getInstance().fadeIn(mTutorialContent);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Same fade-out, rebuild and fade-in pattern as step one, except that the overlay is made
	 * visible when the fade starts and a different image and background are used.
	 */
	private void showTutorialStepTwo() {
		Context context = getContext();
		TutorialManager.getInstance().fadeOut(mTutorialContent, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				mTutorialView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTutorialContent.removeAllViews();
				int width = ScreenUtil.getScreenWidth();
				CustomImageButton bg = new CustomImageButton(context, null);
				bg.setImageResource(R.drawable.tap_2);
				bg.setBackgroundColor(Color.TRANSPARENT);
				bg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				// The left padding is the screen width minus 45dp, which pushes the image toward
				// the right edge.
				bg.setPadding(width - PrefecturalRoadSideSelector.dpToPx(45.0F, context),
						PrefecturalRoadSideSelector.dpToPx(3.0F, context), 0, 0);
				bg.setEnabled(false);
				mTutorialContent.addView(bg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				TextView textView = new TextView(context);
				textView.setPadding(0, PrefecturalRoadSideSelector.dpToPx(35.0F, context), 0, 0);
				textView.setText(getText(R.string.step2));
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				int containerWidth = getResources().getDisplayMetrics().widthPixels - PrefecturalRoadSideSelector.dpToPx(60.0F, context);
				textView.setBackground(getActivity().getDrawable(R.drawable.bg_btn_to_order_confirmation));
				textView.setTextColor(Color.WHITE);
				textView.setY(PrefecturalRoadSideSelector.dpToPx(45.0F, context));
				textView.setX(PrefecturalRoadSideSelector.dpToPx(30.0F, context));
				mTutorialContent.addView(textView, new ViewGroup.LayoutParams(
						containerWidth, PrefecturalRoadSideSelector.dpToPx(80.0F, context)));

				TutorialManager.getInstance().fadeIn(mTutorialContent);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}

	/**
	 * Replaces the overlay content with the layout-bound btnTutorial and tvTutorial7 views instead
	 * of creating new ones.
	 */
	private void showTutorialStepThree() {
		TutorialManager.getInstance().fadeOut(mTutorialContent, new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mTutorialContent.removeAllViews();
				mTutorialContent.addView(btnTutorial);
				mTutorialContent.addView(tvTutorial7);

				TutorialManager.getInstance().fadeIn(mTutorialContent);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Filled by ButterKnife.bind in onCreateView; the text formatters below rely on that having
	 * run before refreshList.
	 */
	@BindString(R.string.kilometer)
	String KILO_METER;
	@BindString(R.string.delimiter)
	String DELIMITER;
	@BindString(R.string.thousand)
	String THOUSAND;
	@BindString(R.string.conditions__condition__from_years)
	String FROM_YEARS;
	@BindString(R.string.conditions__condition__to_years)
	String TO_YEARS;
	@BindString(R.string.no_upper_limit)
	String NO_UPPER_LIMIT;
	@BindString(R.string.no_lower_limit)
	String NO_LOWER_LIMIT;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before any view exists, because onViewCreated and the click handlers use
		// it.
		squeezeStore = new SqueezeStore(this);
	}

	@OnClick
	void FooterButtonOnClick() {
		if (CommonUtil.isClickAllowed()) {
			deleteMode = !deleteMode;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Adds to each row a button whose action depends on deleteMode.
	 */
	private class SqueezeCursorAdapter extends SortableCursorAdapter {

		public SqueezeCursorAdapter(Context context, int layout, Cursor cursor, String[] from, int[] to, int[] containers, int flags) {
			super(context, layout, cursor, from, to, containers, flags);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View row = super.getView(position, convertView, parent);

			final TextView nameView = (TextView) row.findViewById(R.id.name);
			// Removes the two-character " >" suffix that refreshList appends to names, so "Tokyo
			// 250cc >" becomes "Tokyo 250cc" for the dialogs.
			final String name = nameView.getText().toString().substring(0, nameView.getText().toString().length() - 2);

			Button deleteButton = (Button) row.findViewById(R.id.imgBtnStar);

			if (deleteMode) {
				deleteButton.setBackgroundResource(R.drawable.btn_removal_on);
			} else {
				deleteButton.setBackgroundResource(R.drawable.btn_favoritei);
			}

			// Stores the row position on the button so the click handler can read that row's
			// cursor later.
			deleteButton.setTag(position);
			deleteButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View arg0) {

					FragmentActivity act = getActivity();
					if (act == null) {
						return;
					}

					FragmentManager fm = act.getSupportFragmentManager();

					if (!CommonUtil.isClickAllowed()) {
						return;
					}
					if (deleteMode) {
						// Asks for confirmation; the "_id" is looked up from the tagged position
						// only when the dialog reports back through onDataChanged.
						final AlertDialogFragment subFrag = AlertDialogFragment.newInstance("", String.format(getResources().getString(R.string.alert_text_confirm_delete_squeeze), name), 4);
						subFrag.setFragmentEventListener(new FragmentEventListener() {

							@Override
							public void onDataChanged() {
								int position = (int) arg0.getTag();
								Cursor cursor = (Cursor) mListView.getItemAtPosition(position);
								final long id = cursor.getLong(cursor.getColumnIndex("_id"));
								// Removes the entry from the store by its key; this handler itself
								// does not redraw the list.
								squeezeStore.remove((int) id);
								dataChanged = true;
								if (fromSearchConditions && listener != null) {
									listener.onItemDeleted((int) id);
								}
							}

							@Override
							public void onScrollToTop() {

							}
						});
						subFrag.show(fm, tag);
					} else {
						// In rename mode, opens the save dialog with this row's key and current
						// name; the new name comes back through onSave2.
						int position = (int) arg0.getTag();
						Cursor cursor = (Cursor) mListView.getItemAtPosition(position);
						final long id = cursor.getLong(cursor.getColumnIndex("_id"));
						saveAlertDialog = SearchConditionsSaveAlertDialog.newInstance(ConditionsFragment.this, (int) id, name, getString(R.string.text_change_name_condition),
								getString(R.string.text_input_name), getString(R.string.text_btn_save), getString(R.string.cancel));
						saveAlertDialog.setListener(ConditionsFragment.this);
						saveAlertDialog.setCancelable(false);
						saveAlertDialog.show(fm, tag);
					}

				}
			});
			return row;
		}
	}

	/**
	 * Builds "low ～ high" from the price fields. A low of "0" becomes NO_LOWER_LIMIT, a high of
	 * "9999" becomes NO_UPPER_LIMIT, and other values get THOUSAND appended. Low "50" with high
	 * "9999" gives "50"+THOUSAND+" ～ "+NO_UPPER_LIMIT. Low "0" with high "9999" gives "", as does
	 * the case where both fields are empty.
	 */
	private String getPriceText(Squeeze squeeze) {
		if (StringUtils.isNotEmpty(squeeze.getPriceLow()) ||
				StringUtils.isNotEmpty(squeeze.getPriceHigh())) {
			String lowPrice = squeeze.getPriceLow();
			String highPrice = squeeze.getPriceHigh();
			if ("0".equals(lowPrice) && "9999".equals(highPrice)) {
				return "";
			}
			lowPrice = "0".equals(lowPrice) ? NO_LOWER_LIMIT : lowPrice + THOUSAND;
			highPrice = "9999".equals(highPrice) ? NO_UPPER_LIMIT : highPrice + THOUSAND;
			return String.format("%s ～ %s", lowPrice, highPrice);
		}
		return "";
	}

	private String getExhaustText(Squeeze squeeze) {
		// isEmpty also covers a null result; the range is formatted a second time to produce the
		// return value.
		if (StringUtils.isEmpty(ExhaustFormatter.formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2()))) {
			return "";
		}
		return ExhaustFormatter.formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2());
	}

	/**
	 * Builds "from ～ to" for the model years. If only the first year is "999999", the second year
	 * moves into the first slot, so "999999" with "2018" gives "2018"+FROM_YEARS+" ～
	 * "+NO_UPPER_LIMIT. If both are empty, or the first is "999999" and the second is blank or
	 * "999999", the result is "".
	 */
	private String getModelYearText(Squeeze squeeze) {
		String firstYear = squeeze.getNenshiki1();
		String secondYear = squeeze.getNenshiki2();

		if (StringUtils.isEmpty(firstYear) && StringUtils.isEmpty(secondYear)) {
			return "";
		}

		// "999999" stands for an unset year
		if ("999999".equals(firstYear) && "999999".equals(secondYear)) {
			return "";
		} else if ("999999".equals(firstYear) && StringUtils.isBlank(secondYear)) {
			return "";
		} else if ("999999".equals(firstYear)) {
			firstYear = secondYear;
			secondYear = "";
		} else if ("999999".equals(secondYear)) {
			secondYear = "";
		}

		// Trims a trailing ".0", so "2015.0" with an empty or "999999" second year gives
		// "2015"+FROM_YEARS+" ～ "+NO_UPPER_LIMIT.
		firstYear = StringUtils.isEmpty(firstYear) ? NO_LOWER_LIMIT :
				(firstYear.endsWith(".0") ? firstYear.substring(0, firstYear.length() - 2) : firstYear) + FROM_YEARS;
		secondYear = StringUtils.isEmpty(secondYear) ? NO_UPPER_LIMIT :
				secondYear.endsWith(".0") ? secondYear.substring(0, secondYear.length() - 2) + TO_YEARS : ("999999".equals(secondYear) ? NO_UPPER_LIMIT : (secondYear + TO_YEARS));
		return String.format("%s ～ %s", firstYear, secondYear);
	}

	/**
	 * Builds "min ～ max" for the mileage with Japanese grouping, so start "5000" with end "999999"
	 * gives "5,000"+KILO_METER+" ～ "+NO_UPPER_LIMIT. An empty start or "0" is the open lower
	 * limit, and an empty end or "999999" is the open upper limit. If both ends are open, the
	 * result is "". A non-numeric value makes Integer.parseInt throw NumberFormatException.
	 */
	private String getMileageText(Squeeze squeeze) {
		if ((StringUtils.isEmpty(squeeze.getSoukouStart()) && "999999".equals(squeeze.getSoukouEnd()))) {
			return "";
		}

		if (!StringUtils.isNotEmpty(squeeze.getSoukouStart()) && !StringUtils.isNotEmpty(squeeze.getSoukouEnd())) {
			return "";
		}

		String minKm = StringUtils.isEmpty(squeeze.getSoukouStart()) || "0".equals(squeeze.getSoukouStart()) ?
				NO_LOWER_LIMIT :
				String.format(Locale.JAPAN, "%,d%s", Integer.parseInt(squeeze.getSoukouStart()), KILO_METER);
		String maxKm;
		if (StringUtils.isEmpty(squeeze.getSoukouEnd())) {
			maxKm = NO_UPPER_LIMIT;
		} else if ("999999".equals(squeeze.getSoukouEnd())) {
			maxKm = NO_UPPER_LIMIT;
		} else {
			maxKm = String.format(Locale.JAPAN, "%,d%s", Integer.parseInt(squeeze.getSoukouEnd()), KILO_METER);
		}
		if (Objects.equals(minKm, NO_LOWER_LIMIT) && Objects.equals(maxKm, NO_UPPER_LIMIT)) {
			return "";
		}
		return String.format("%s ～ %s", minKm, maxKm);
	}

	/**
	 * Returns the no_register text when the list is empty or already contains that text; otherwise
	 * joins the prefecture names with DELIMITER.
	 */
	private String getPrefectureText(Squeeze squeeze) {
		List<String> prefList = squeeze.getPrefName();
		String noRegister = getString(R.string.no_register);
		if (!prefList.isEmpty() && !prefList.contains(noRegister)) {
			return StringUtils.join(squeeze.getPrefName(), DELIMITER);
		}
		return noRegister;
	}

	/**
	 * For each selected color id, in selection order, scans AppConst.COLOR_IDS for a matching key
	 * and adds its label. Id "0" is skipped, id "40" gets a fixed label instead of the map value,
	 * and ids missing from the map add nothing. A repeated id is added twice.
	 */
	private String getColorText(Squeeze squeeze) {
		List<String> arrColorTotal = new ArrayList<>();
		for (int m = 0; m < squeeze.getColorView().size(); m++) {
			for (Map.Entry<String, String> entry : AppConst.COLOR_IDS.entrySet()) {
				if (Objects.equals(entry.getKey(), squeeze.getColorView().get(m))) {
					if (!Objects.equals(squeeze.getColorView().get(m), "0")) {
						if (Objects.equals(squeeze.getColorView().get(m), "40")) {
							arrColorTotal.add("ゴールド／シルバー系");
							continue;
						}
						arrColorTotal.add(entry.getValue());
					}
				}
			}
		}

		return StringUtils.join(arrColorTotal, DELIMITER);

	}

	/**
	 * Adds a fixed label for each flag that equals exactly 1, always in this order, and joins the
	 * labels with DELIMITER. Any other flag value is ignored, and no set flags gives "".
	 */
	private String getFeaturesText(Squeeze squeeze) {
		List<String> features = new ArrayList<>();

		if (squeeze.getWarrantyFlag() == 1) {
			features.add("ミライモト保証付き");
		}
		if (squeeze.getJbaFlag() == 1) {
			features.add("車輌状態付き(ミライモト鑑定)");
		}
		if (squeeze.getConditionSheetFlag() == 1) {
			features.add("コンディションシート付き");
		}
		if (squeeze.getNaviFlag() == 1) {
			features.add("ナビ");
		}
		if (squeeze.getAudioFlag() == 1) {
			features.add("オーディオ");
		}
		if (squeeze.getEtcFlag() == 1) {
			features.add("ETC");
		}
		if (squeeze.getSecurityFlag() == 1) {
			features.add("セキュリティシステム");
		}
		if (squeeze.getCellAdFlag() == 1) {
			features.add("セル付");
		}
		if (squeeze.getAbsFlag() == 1) {
			features.add("ABS");
		}
		if (squeeze.getHidFlag() == 1) {
			features.add("LED/HID");
		}
		if (squeeze.getNormalFlag() == 1) {
			features.add("ノーマル車");
		}
		if (squeeze.getFullcustumFlag() == 1) {
			features.add("フルカスタム");
		}
		if (squeeze.getMtFlag() == 1) {
			features.add("MT");
		}
		if (squeeze.getAtFlag() == 1) {
			features.add("AT");
		}
		if (squeeze.getMeterOutsideFlag() == 1) {
			features.add("社外メーター");
		}
		if (squeeze.getSuto2Flag() == 1) {
			features.add("２スト");
		}
		if (squeeze.getSuto4Flag() == 1) {
			features.add("４スト");
		}
		if (squeeze.getMufflerOutosideFlag() == 1) {
			features.add("社外マフラー");
		}
		if (squeeze.getFiFlag() == 1) {
			features.add("FI車");
		}
		if (squeeze.getKyabuFlag() == 1) {
			features.add("キャブ車");
		}
		if (squeeze.getBoaupFlag() == 1) {
			features.add("ボアアップ車");
		}

		if (squeeze.getNewArrivaisFlag() == 1) {
			features.add("新着");
		}
		if (squeeze.getUpdateFlag() == 1) {
			features.add("更新");
		}
		if (squeeze.getCheckTotalPriceFlag() == 1) {
			features.add("支払総額あり");
		}
		if (squeeze.getReimportFlag() == 1) {
			features.add("逆輸入車");
		}
		if (squeeze.getOneOwnerFlag() == 1) {
			features.add("ワンオーナー");
		}
		if (squeeze.getSyuuhukuFlag() == 1) {
			features.add("修復歴なし");
		}
		if (squeeze.getNewCarFlag() == 1) {
			features.add("新車(注文販売)");
		}
		if (squeeze.getNewCarTenjiFlag() == 1) {
			features.add("新車(在庫あり)");
		}
		if (squeeze.getUsedCarFlag() == 1) {
			features.add("中古車");
		}
		if (squeeze.getMakerOfficialFlag() == 1) {
			features.add("メーカー認定");
		}
		if (squeeze.getMakerGuaranteeFlag() == 1) {
			features.add("メーカー保証");
		}
		if (squeeze.getClientHoshouFlag() == 1) {
			features.add("販売店保証");
		}
		if (squeeze.getRemodelOfficialFlag() == 1) {
			features.add("構造変更済み");
		}
		if (squeeze.getQualityFlag() == 1) {
			features.add("品質評価書");
		}
		if (squeeze.getSeibiFlag() == 1) {
			features.add("整備");
		}
		if (squeeze.getMultiImageFlag() == 1) {
			features.add("複数画像");
		}
		if (squeeze.getCarMovieFlag() == 1) {
			features.add("車両動画");
		}
		if (squeeze.getFreeEstimateFlag() == 1) {
			features.add("無料見積可能");
		}
		if (squeeze.getOnlineShoppingFlag() == 1) {
			features.add("通信販売可能車");
		}
		if (squeeze.getCouponFlag() == 1) {
			features.add("ミライ割引券");
		}

		return StringUtils.join(features, DELIMITER);
	}

	/**
	 * Display order is the map's iteration order, which for the store's LinkedHashMap is insertion
	 * order; that is why moveItem rebuilds the map. After swapping the cursor, a non-empty list
	 * shows the list view. If the tutorial step is between 0 and 2, the step is reset to 1 and
	 * step one is shown again on every refresh.
	 */
	private void refreshList(Map<Integer, Squeeze> squeezes) {
		MatrixCursor c = new MatrixCursor(new String[]{
				idColumn, nameColumn, exhaustColumn, typeColumn, makerColumn, bodyTypeColumn, priceColumn, firstRegistrationColumn,
				distanceColumn, areaColumn, colorColumn, shopColumn, otherColumn
		});
		for (Map.Entry<Integer, Squeeze> entry : squeezes.entrySet()) {
			Integer key = entry.getKey();
			Squeeze squeeze = entry.getValue();
			// Values are added in the same order as the columns; the name gets " >" appended,
			// which getView strips again.
			c.newRow()
					.add(key)
					.add(squeeze.getSqueezeName() + " >")
					.add(getExhaustText(squeeze))
					.add(StringUtils.join(squeeze.getTypeName(), DELIMITER))
					.add(CommonUtil.joinWithComma(squeeze.getMakerName()))
					.add(StringUtils.join(squeeze.getSyasyuName(), DELIMITER))
					.add(this.getPriceText(squeeze))
					.add(getModelYearText(squeeze))
					.add(getMileageText(squeeze))
					.add(getPrefectureText(squeeze))
					.add(getColorText(squeeze))
					.add(squeeze.getClientName())
					.add(getFeaturesText(squeeze));
		}

		// Swaps the adapter's data for the new cursor; the adapter starts with a null cursor until
		// this first runs.
		adapter.updateCursor(c);

		if (squeezes.size() > 0) {
			mEmptyView.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			int step = TutorialManager.getInstance().getStepTutorialCondition();
			if (step >= 0 && step < 3) {
				TutorialManager
						.getInstance()
						.setStepTutorialCondition(1);
				showTutorialStepOne();
			}
		} else {
			mEmptyView.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
	}

	@OnItemClick
	void ListViewOnListItemClick(int position) {
		BikeListBaseFragment baseFragment = BikeListBaseFragment.newInstance();
		if (mChangeFragmentListener != null && baseFragment != null) {
			mChangeFragmentListener.popBackStack();
			mChangeFragmentListener.addFragment(baseFragment, 1);
			baseFragment.selectPage(position + AppConst.SAVE_SQUEEZE_NO_FAST);
		}
	}


	public static ConditionsFragment newInstance() {
		ConditionsFragment fragment = new ConditionsFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout must be bound before any bound view or BindString field is used.
		View view = inflater.inflate(R.layout.fragment_search_condition_configuration, container, false);

		ButterKnife.bind(this, view);
		mEmptyView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);

		// The from, to and containers arrays are matched by index, so the value in column i goes
		// to view to[i] inside container containers[i]; "_id" is omitted because it is never
		// displayed.
		String[] from = new String[]{
				nameColumn, exhaustColumn, typeColumn, makerColumn, bodyTypeColumn, priceColumn, firstRegistrationColumn,
				distanceColumn, areaColumn, colorColumn, shopColumn, otherColumn
		};
		int[] to = new int[]{
				R.id.name, R.id.txtExhaust, R.id.txtTypeName, R.id.txtManufacturer, R.id.txtBodyType, R.id.txtPrice,
				R.id.txtSyuTanka, R.id.txtSoukou, R.id.txtArea, R.id.txtColor, R.id.txtClientName, R.id.txtProperty
		};
		int[] containers = new int[]{
				R.id.name, R.id.layoutExhaust, R.id.layoutTypeName, R.id.layoutManufacturer, R.id.layoutBodyType, R.id.layoutPrice,
				R.id.layoutSyuTanka, R.id.layoutSoukou, R.id.layoutArea, R.id.layoutColor, R.id.layoutClientName, R.id.layoutProperty
		};
		adapter = new SqueezeCursorAdapter(getContext(), R.layout.condition_row, null, from,
				to, containers, 0);

		mListView.setAdapter(adapter);

		// On a real move, gets the "_id" at the original position and finds its Squeeze. moveItem
		// then reorders the store map. The list is redrawn, the store is persisted and reloaded,
		// dataChanged is set, and the owner is told through onListSaved.
		mListView.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int index_from, int index_to) {
				int from = index_from;
				int to = index_to;
				if (from != to) {
					Cursor cursor = (Cursor) mListView.getItemAtPosition(from);
					long id = cursor.getLong(cursor.getColumnIndex("_id"));

					Squeeze squeeze = null;
					// Linear search by key; if no key matches, squeeze stays null and moveItem
					// inserts a null value.
					for (Map.Entry<Integer, Squeeze> me : squeezeStore.getMap().entrySet()) {
						if (me.getKey() == id) {
							squeeze = me.getValue();
							break;
						}
					}

					moveItem(squeezeStore.getMap(), from, to, (int) id, squeeze);

					refreshList(squeezeStore.getMap());
					squeezeStore.persist();
					squeezeStore.load();
					dataChanged = true;
					if (fromSearchConditions && listener != null) {
						listener.onListSaved();
					}
				}
			}

		});

		setUpToolBar(ToolBarType.DEFAULT, view, getString(R.string.title_saved_conditions));
		return view;
	}

	/**
	 * Rebuilds the map in a new order, putting the moved entry at "to". For keys [A,B,C,D] with
	 * from 1 and to 3, the result is [A,C,D,B]. With from 3 and to 1, the result is [A,D,B,C].
	 * When from is at most to, the entry is inserted after the one at "to"; otherwise it is
	 * inserted before it.
	 */
	private void moveItem(LinkedHashMap<Integer, Squeeze> map, int from, int to, int id, Squeeze squeeze) {
		// The check accepts "to" from 0 up to and including the map size.
		if (to < 0 || to > map.size()) {
			throw new IndexOutOfBoundsException("index " + to + " must be equal or greater than zero and less than size of the map");
		}

		LinkedHashMap<Integer, Squeeze> tempMap = new LinkedHashMap<>();
		int i = 0;
		for (Map.Entry<Integer, Squeeze> entry : map.entrySet()) {
			if (from <= to) {
				if (i != from) {
					tempMap.put(entry.getKey(), entry.getValue());
				}
				if (i == to) {
					tempMap.put(id, squeeze);
				}
			} else {
				if (i == to) {
					tempMap.put(id, squeeze);
				}
				if (i != from) {
					tempMap.put(entry.getKey(), entry.getValue());
				}
			}
			i++;
		}

		// Refills the passed map in place instead of replacing it, so anyone holding the same map
		// sees the new order.
		map.clear();
		map.putAll(tempMap);
		tempMap.clear();
	}

	@Override
	public void onCurrentFragment() {
		if (!isGAScreenSent) {
			AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.SaveConditionList.toString(), "");
			GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.SaveConditionList.toString(), "");
			isGAScreenSent = true;
		} else {
			isGAScreenSent = false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (saveAlertDialog != null) {
			saveAlertDialog.dismiss();
		}
		FragmentActivity act = getActivity();
		if (act == null) {
			return;
		}

		FragmentManager fm = act.getSupportFragmentManager();
		if (dataChanged) {
			if (fromSearchConditions) {
				SearchConditionsConfigurationFragment subFrag =
						(SearchConditionsConfigurationFragment) fm.findFragmentByTag(SearchConditionsConfigurationFragment.class.getSimpleName());
				if (subFrag != null) {
					subFrag.setReturnToListOnDestroy(dataChanged);
				}
				fromSearchConditions = false;
			} else if (backToBikeList) {
				BikeListBaseFragment baseFragment = BikeListBaseFragment.newInstance();
				if (mChangeFragmentListener != null && baseFragment != null) {
					mChangeFragmentListener.popBackStack();
					mChangeFragmentListener.addFragment(baseFragment, 1);
				}
			}
		}
		dataChanged = false;
		backToBikeList = false;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the EventBus.getDefault() call in onViewCreated, one of each per view lifetime.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls this by its onEvent name while the view is registered. It first shows the
	 * empty view and then rebuilds from the store's map, not the event's, only when the event's
	 * map is non-empty.
	 */
	public void onEvent(SqueezeMapEvent event) {
		mEmptyView.setVisibility(View.VISIBLE);
		mListView.setVisibility(View.GONE);
		if (event.getSqueezes().size() > 0) {
			this.refreshList(squeezeStore.getMap());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);

		squeezeStore.load();

		FragmentManager fm = getActivity().getSupportFragmentManager();

		SearchConditionsConfigurationFragment subFrag =
				(SearchConditionsConfigurationFragment) fm.findFragmentByTag(SearchConditionsConfigurationFragment.class.getSimpleName());
		fromSearchConditions = subFrag != null;
	}

	@Override
	public void onSave2(int id, String name) {
		Squeeze squeeze = null;
		for (Map.Entry<Integer, Squeeze> me : squeezeStore.getMap().entrySet()) {
			if (me.getKey() == id) {
				squeeze = me.getValue();
				break;
			}
		}
		squeeze.setSqueezeName(name);
		squeezeStore.getMap().put(id, squeeze);
		squeezeStore.persist();
		refreshList(squeezeStore.getMap());
		dataChanged = true;
		if (fromSearchConditions && listener != null) {
			listener.onDataChanged();
		}
	}
}
