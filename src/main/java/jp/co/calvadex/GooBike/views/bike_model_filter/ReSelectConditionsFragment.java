/*
 * Builds the "re-select conditions" screen, where a user narrows a search by maker, body type and
 * displacement range, and shows a live result count. A working Squeeze arrives as JSON in the
 * arguments and is held by a BikeModelFilterPresenter. Every button, picker and checkbox edits
 * that Squeeze, redraws its own widgets and calls conditions.search(). EventBus events feed the
 * fragment the exhaust level lists, the maker lists, the footer pin state and the search count.
 * The Search button posts the edited Squeeze back as a SqueezeEvent and pops the back stack.
 */
package jp.co.calvadex.GooBike.views.bike_model_filter;

import app.constant.ExhaustLevel;

import presenters.ConditionsPresenter;

import app.manager.ViewAnimator;

import app.model.ExhaustItem;
import app.model.ExhaustLevels;
import app.model.ImageTextItem;
import app.model.SearchStatus;

import app.search.CommonUtil;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import android.text.TextUtils;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ExhaustLevelsEvent;
import jp.co.calvadex.GooBike.common.EventBus.BooleanPairEvent;
import jp.co.calvadex.GooBike.common.EventBus.SearchStatusEvent;
import jp.co.calvadex.GooBike.common.EventBus.SqueezeEvent;
import jp.co.calvadex.GooBike.common.EventBus.StringListsEvent;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a2b.SearchVehicleTypeConfigurationFragment;
import jp.co.calvadex.GooBike.views.adapters.MakerReSelectAdapter;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;
import jp.co.calvadex.GooBike.views.view.CustomRecyclerView;
import jp.co.calvadex.GooBike.views.view.SingleDisplacementPickerDialog;

import app.filter.list.BikeModelFilterPresenter;

/**
 * Acts as listener for both the maker adapter's remove action (onReSelected) and the displacement
 * picker's choice (onSelected). View fields are bound by ButterKnife in onCreateView, so none of
 * them may be touched before that call.
 */
@Instrumented
public class ReSelectConditionsFragment extends BaseToolbarFragment implements
        MakerReSelectAdapter.MakerReSelectListener, SingleDisplacementPickerDialog.SelectionListener {


    @BindView(R.id.rcv_maker)
    CustomRecyclerView rcvMaker;
    @BindView(R.id.text_view_exhaust_min)
    TextView textViewExhaustMin;
    @BindView(R.id.text_view_exhaust_max)
    TextView textViewExhaustMax;
    @BindView(R.id.checkbox_displacement_unknown)
    CheckBox checkboxDisplacementUnknown;
    @BindView(R.id.title_maker_area)
    TextView titleMakerArea;

    // Maker section
    @BindView(R.id.button_maker_all)
    LinearLayout mButtonMakerAll;
    @BindView(R.id.radio_maker_all)
    ImageView mRadioMakerAll;

    // Type section
    @BindView(R.id.button_type_all)
    LinearLayout mButtonTypeAll;
    @BindView(R.id.radio_type_all)
    ImageView mRadioTypeAll;

    @BindView(R.id.button_type_american)
    LinearLayout mButtonTypeAmerican;
    @BindView(R.id.checkBox_type_america)
    ImageView mCheckBoxTypeAmerica;
    @BindView(R.id.button_type_tourer)
    LinearLayout mButtonTypeTourer;
    @BindView(R.id.checkBox_type_tourer)
    ImageView mCheckBoxTypeTourer;
    @BindView(R.id.button_type_scooter)
    LinearLayout mButtonTypeScooter;
    @BindView(R.id.checkBox_type_scooter)
    ImageView mCheckBoxTypeScooter;
    @BindView(R.id.button_type_street)
    LinearLayout mButtonTypeStreet;
    @BindView(R.id.checkBox_type_street)
    ImageView mCheckBoxTypeStreet;
    @BindView(R.id.button_type_oldlook)
    LinearLayout mButtonTypeOldLook;
    @BindView(R.id.checkBox_type_oldlook)
    ImageView mCheckBoxTypeOldLook;
    @BindView(R.id.button_type_ev)
    LinearLayout mButtonTypeEV;
    @BindView(R.id.checkBox_type_ev)
    ImageView mCheckBoxTypeEV;
    @BindView(R.id.button_type_adventure)
    LinearLayout mButtonTypeAdventure;
    @BindView(R.id.checkBox_type_adventure)
    ImageView mCheckBoxTypeAdventure;
    @BindView(R.id.button_type_minibike)
    LinearLayout mButtonTypeMiniBike;
    @BindView(R.id.checkBox_type_minibike)
    ImageView mCheckBoxTypeMiniBike;
    @BindView(R.id.button_type_trike)
    LinearLayout mButtonTypeTrike;
    @BindView(R.id.checkBox_type_trike)
    ImageView mCheckBoxTypeTrike;
    @BindView(R.id.button_type_off_road)
    LinearLayout mButtonTypeOffRoad;
    @BindView(R.id.checkBox_type_off_road)
    ImageView mCheckBoxTypeOffRoad;
    @BindView(R.id.button_type_scooter_mini)
    LinearLayout mButtonTypeScooterMini;
    @BindView(R.id.checkBox_type_scooter_mini)
    ImageView mCheckBoxTypeScooterMini;
    @BindView(R.id.button_type_sport)
    LinearLayout mButtonTypeSport;
    @BindView(R.id.checkBox_type_sport)
    ImageView mCheckBoxTypeSport;
    @BindView(R.id.button_type_competition)
    LinearLayout mButtonTypeCompetition;
    @BindView(R.id.checkBox_type_competition)
    ImageView mCheckBoxTypeCompetition;
    @BindView(R.id.button_type_scrambler)
    LinearLayout mButtonTypeScrambler;
    @BindView(R.id.checkBox_type_scrambler)
    ImageView mCheckBoxTypeScrambler;
    @BindView(R.id.button_type_naked)
    LinearLayout mButtonTypeNaked;
    @BindView(R.id.checkBox_type_naked)
    ImageView mCheckBoxTypeNaked;
    @BindView(R.id.button_type_imported)
    LinearLayout mButtonTypeImported;
    @BindView(R.id.checkBox_type_imported)
    ImageView mCheckBoxTypeImported;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.text_counter)
    TextView mTextCounter;
    @BindView(R.id.clear_all)
    ImageView mClearAll;

    // layout for fix bottom
    @BindView(R.id.footer_counter)
    LinearLayout mFooterCounter;
    @BindView(R.id.footer_layout)
    LinearLayout mFooterLayout;
    @BindView(R.id.main_scroll)
    CustomObservableScrollView mMainScroll;

    /**
     * Footer scroll state. lastScrollY is the position at the start of a scroll gesture,
     * footerPinned keeps the footer shown, and footerScrollEnabled allows a single hide on the
     * next finger-up. The last two are set only by onEvent(BooleanPairEvent).
     */
    private int lastScrollY      = 0;
    private boolean footerPinned = false;
    private boolean footerScrollEnabled = false;

    /**
     * Holds the working Squeeze and the maker items, and runs the count search. Every UI handler
     * reads and writes the filter through this object.
     */
    private final BikeModelFilterPresenter conditions = new BikeModelFilterPresenter(this);
    /**
     * Created in onCreate, so loadConditionsData normally finds it set when onCreateView runs.
     */
    private ConditionsPresenter presenter;
    private MakerReSelectAdapter makerAdapter;
    /**
     * Displacement choices for the lower and upper bound. They stay null until
     * onEvent(ExhaustLevelsEvent), and every exhaust method checks for that before indexing.
     */
    private List<ExhaustItem> exhaustMinItems;
    private List<ExhaustItem> exhaustMaxItems;
    /**
     * Indexes into exhaustMinItems and exhaustMaxItems. They stay 0 until ExhaustLevelsEvent supplies
     * the lists and restoreExhaustIndexes maps the stored bounds onto them.
     */
    private int exhaustMinIndex = 0;
    private int exhaustMaxIndex = 0;

    /**
     * Reads back the JSON that newInstance stored under "param_squeeze". With no arguments at all,
     * a fresh Squeeze is used. This must run before any method that reads conditions.getSqueeze().
     */
    private void loadSqueezeArgument() {
        Bundle args = getArguments();
        Squeeze squeeze = args != null
                ? (Squeeze) GsonInstrumentation.fromJson(new Gson(), args.getString("param_squeeze"),
                        new TypeToken<Squeeze>(){}.getType())
                : new Squeeze();
        conditions.setSqueeze(squeeze);
    }
    private void loadConditionsData() {
        if (presenter != null) presenter.loadConditions();
    }
    /**
     * Linear search that compares each item's value as text, so "125" matches an item whose
     * getValue() is 125. It returns the first match or -1. value must be non-null because equals
     * is called on it.
     */
    private int indexOfValue(List<ExhaustItem> items, String value) {
        for (int i = 0; i < items.size(); i++)
            if (value.equals(String.valueOf(items.get(i).getValue()))) return i;
        return -1;
    }
    /**
     * Both the footer layout and the counter move down by the footer layout's height, so they
     * slide off together by the same distance.
     */
    private void hideFooter() {
        ViewAnimator.getInstance().animateTranslationY(mFooterLayout, mFooterLayout.getHeight());
        ViewAnimator.getInstance().animateTranslationY(mFooterCounter, mFooterLayout.getHeight());
    }

    /**
     * Runs for user taps and also for programmatic setChecked calls in setupDisplacementUnknown
     * and onClear, and only when the checked state really changes. Checking it stores the
     * NEGATIVE_INFINITY..ZERO range and greys out both pickers. Unchecking resets the range to the
     * full ZERO..INFINITY span and does not restore any earlier picks.
     */
    private void onDisplacementUnknownChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            conditions.setExhaustRange(ExhaustLevel.NEGATIVE_INFINITY.getValue(), ExhaustLevel.ZERO.getValue());
            // Remaps the picker indexes from the bounds just stored, so the min and max labels
            // match the new range.
            restoreExhaustIndexes();
            textViewExhaustMin.setEnabled(false);
            textViewExhaustMax.setEnabled(false);
            textViewExhaustMin.setBackgroundResource(R.drawable.box_gray2);
            textViewExhaustMax.setBackgroundResource(R.drawable.box_gray2);
        } else {
            conditions.setExhaustRange(ExhaustLevel.ZERO.getValue(), ExhaustLevel.INFINITY.getValue());
            // Only the labels are refreshed here. The indexes keep whatever they held, even though
            // the stored range was just reset.
            updateExhaustText();
            textViewExhaustMin.setEnabled(true);
            textViewExhaustMax.setEnabled(true);
            textViewExhaustMin.setBackgroundResource(R.drawable.box_gray);
            textViewExhaustMax.setBackgroundResource(R.drawable.box_gray);
        }
        // Searching comes before the clear-all refresh. Both run for either checkbox state.
        conditions.search();
        updateClearAllButton();
    }

    /**
     * Does nothing until ExhaustLevelsEvent has delivered a non-empty list. The listener itself is only
     * attached once that data arrives.
     */
    private void onExhaustMinClick(View v) {
        if (exhaustMinItems != null && exhaustMinItems.size() > 0) {
            openExhaustPicker(SingleDisplacementPickerDialog.ExhaustType.EXHAUST_LOW);
        }
    }
    /**
     * Same guard as onExhaustMinClick, applied to the upper-bound list.
     */
    private void onExhaustMaxClick(View v) {
        if (exhaustMaxItems != null && exhaustMaxItems.size() > 0) {
            openExhaustPicker(SingleDisplacementPickerDialog.ExhaustType.EXHAUST_HIGH);
        }
    }

    /**
     * The Squeeze is serialized to JSON, and loadSqueezeArgument rebuilds a separate object from
     * it. Edits on this screen therefore reach the caller only through the SqueezeEvent posted by
     * onSearch.
     */
    public static ReSelectConditionsFragment newInstance(Squeeze squeeze) {
        ReSelectConditionsFragment f = new ReSelectConditionsFragment();
        Bundle args = new Bundle();
        args.putString("param_squeeze", GsonInstrumentation.toJson(new Gson(), squeeze));
        f.setArguments(args);
        return f;
    }

    /**
     * Order matters. The Squeeze is changed first, then the buttons are redrawn from it, then the
     * clear-all state is recomputed, and only then does the search run.
     */
    private void applyTypeFilter(String typeId, String typeName) {
        conditions.toggleType(typeId, typeName);
        updateTypeButtons();
        updateClearAllButton();
        conditions.search();
    }

    /**
     * Hides the selected-maker list and its title. The "all makers" radio turns on only when the
     * Squeeze holds no maker ids.
     */
    private void resetMakerSelection() {
        rcvMaker.setVisibility(View.GONE);
        titleMakerArea.setVisibility(View.GONE);
        updateMakerButton(mButtonMakerAll, mRadioMakerAll, conditions.getSqueeze().getMakerId().size());
    }

    /**
     * Each button sends a fixed two-digit type id with its label. These ids must stay the same as
     * the ones checked in updateTypeButtons, or a button will toggle without showing its state.
     */
    private void setupTypeButtons() {
        mButtonTypeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "all" button sends an empty id and name. onClear makes the same call to
                // reset the types.
                applyTypeFilter("", "");
            }
        });
        mButtonTypeAmerican.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("06", getResources().getString(R.string.type_american));
            }
        });
        mButtonTypeStreet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("03", getResources().getString(R.string.type_street));
            }
        });
        mButtonTypeOldLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("11", getResources().getString(R.string.type_oldlook));
            }
        });
        mButtonTypeMiniBike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("07", getResources().getString(R.string.type_minibike));
            }
        });
        mButtonTypeNaked.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("01", getResources().getString(R.string.type_naked));
            }
        });
        mButtonTypeSport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("02", getResources().getString(R.string.type_sport));
            }
        });
        mButtonTypeOffRoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("04", getResources().getString(R.string.type_offroad));
            }
        });
        mButtonTypeScooterMini.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This type passes a literal label instead of a string resource.
                applyTypeFilter("09", "スクーター（50cc以上）");
            }
        });
        mButtonTypeTourer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("05", getResources().getString(R.string.type_tourer));
            }
        });
        mButtonTypeAdventure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("15", getResources().getString(R.string.type_adventure));
            }
        });
        mButtonTypeScrambler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("16", getResources().getString(R.string.type_scrumble));
            }
        });
        mButtonTypeImported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("10", getResources().getString(R.string.type_imported));
            }
        });
        mButtonTypeCompetition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("12", getResources().getString(R.string.type_competition));
            }
        });
        mButtonTypeTrike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("14", getResources().getString(R.string.type_trike));
            }
        });
        mButtonTypeScooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("08", getResources().getString(R.string.type_scooter));
            }
        });
        mButtonTypeEV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTypeFilter("13", getResources().getString(R.string.type_ev));
            }
        });
    }

    /**
     * Draws a radio-style "all" button from a count. Zero selected items means the radio is on
     * with the white stroke, and any other count means off. It is used for both the maker and type
     * "all" buttons.
     */
    private void updateMakerButton(LinearLayout button, ImageView img, int i) {
        if (i == 0) {
            button.setBackgroundResource(R.drawable.box_white_stroke);
            img.setImageResource(R.drawable.ic_radio_check_on);
        } else {
            button.setBackgroundResource(R.drawable.box_white_stroke_gray);
            img.setImageResource(R.drawable.ic_radio_check_off);
        }
    }

    /**
     * Each check runs on the type id list's string form. For example, a list of 06 and 15 prints
     * as "[06, 15]", which contains "06" and "15", so the American and Adventure boxes come out
     * checked.
     */
    private void updateTypeButtons() {
        updateMakerButton(mButtonTypeAll, mRadioTypeAll, conditions.getSqueeze().getTypeId().size());

        updateTypeButton(mButtonTypeAmerican, mCheckBoxTypeAmerica, conditions.getSqueeze().getTypeId().toString().contains("06"));
        updateTypeButton(mButtonTypeStreet, mCheckBoxTypeStreet, conditions.getSqueeze().getTypeId().toString().contains("03"));
        updateTypeButton(mButtonTypeOldLook, mCheckBoxTypeOldLook, conditions.getSqueeze().getTypeId().toString().contains("11"));
        updateTypeButton(mButtonTypeMiniBike, mCheckBoxTypeMiniBike, conditions.getSqueeze().getTypeId().toString().contains("07"));

        updateTypeButton(mButtonTypeNaked, mCheckBoxTypeNaked, conditions.getSqueeze().getTypeId().toString().contains("01"));
        updateTypeButton(mButtonTypeSport, mCheckBoxTypeSport, conditions.getSqueeze().getTypeId().toString().contains("02"));
        updateTypeButton(mButtonTypeOffRoad, mCheckBoxTypeOffRoad, conditions.getSqueeze().getTypeId().toString().contains("04"));
        updateTypeButton(mButtonTypeScooterMini, mCheckBoxTypeScooterMini, conditions.getSqueeze().getTypeId().toString().contains("09"));

        updateTypeButton(mButtonTypeTourer, mCheckBoxTypeTourer, conditions.getSqueeze().getTypeId().toString().contains("05"));
        updateTypeButton(mButtonTypeAdventure, mCheckBoxTypeAdventure, conditions.getSqueeze().getTypeId().toString().contains("15"));
        updateTypeButton(mButtonTypeScrambler, mCheckBoxTypeScrambler, conditions.getSqueeze().getTypeId().toString().contains("16"));

        updateTypeButton(mButtonTypeImported, mCheckBoxTypeImported, conditions.getSqueeze().getTypeId().toString().contains("10"));
        updateTypeButton(mButtonTypeCompetition, mCheckBoxTypeCompetition, conditions.getSqueeze().getTypeId().toString().contains("12"));
        updateTypeButton(mButtonTypeTrike, mCheckBoxTypeTrike, conditions.getSqueeze().getTypeId().toString().contains("14"));
        updateTypeButton(mButtonTypeScooter, mCheckBoxTypeScooter, conditions.getSqueeze().getTypeId().toString().contains("08"));
        updateTypeButton(mButtonTypeEV, mCheckBoxTypeEV, conditions.getSqueeze().getTypeId().toString().contains("13"));
    }

    /**
     * When the Squeeze already has makers, setMakers builds the adapter items from its names and
     * ids before the adapter is created on conditions.getItems(). Later changes are signalled with
     * notifyDataSetChanged in onEvent(StringListsEvent).
     */
    private void setupMakerSection() {
        // maker
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        rcvMaker.setLayoutManager(linearLayoutManager);
        rcvMaker.setItemAnimator(new DefaultItemAnimator());
        // Nested scrolling is turned off so the list scrolls as part of the outer scroll view,
        // which drives the footer callbacks.
        rcvMaker.setNestedScrollingEnabled(false);
        if(conditions.getMakerCount() == 0){
            resetMakerSelection();
        } else {
            rcvMaker.setVisibility(View.VISIBLE);
            titleMakerArea.setVisibility(View.VISIBLE);
            conditions.setMakers(conditions.getSqueeze().getMakerName(), conditions.getSqueeze().getMakerId());
        }
        makerAdapter = new MakerReSelectAdapter(conditions.getItems());
        makerAdapter.setListener(this);
        rcvMaker.setAdapter(makerAdapter);

        // The radio is drawn as on straight away. resetMakerSelection then redraws it from the
        // now-cleared maker ids before the search runs.
        mButtonMakerAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mButtonMakerAll.setBackgroundResource(R.drawable.box_white_stroke);
                mRadioMakerAll.setImageResource(R.drawable.ic_radio_check_on);
                conditions.clearItems();
                resetMakerSelection();
                updateClearAllButton();
                conditions.search();
            }
        });
    }

    /**
     * The listener is attached before setChecked, so restoring a checked state also fires
     * onDisplacementUnknownChanged. That rewrites the same range and starts a search. The box
     * counts as checked only when getExhaustRange equals the NEGATIVE_INFINITY and ZERO values
     * joined with nothing between them.
     */
    private void setupDisplacementUnknown() {
        if (checkboxDisplacementUnknown != null) {
            checkboxDisplacementUnknown.setOnCheckedChangeListener((buttonView, isChecked) -> onDisplacementUnknownChanged(buttonView, isChecked));
            String squeezeEx = conditions.getExhaustRange();
            boolean shouldBeChecked = (ExhaustLevel.NEGATIVE_INFINITY.getValue() + ExhaustLevel.ZERO.getValue()).equals(squeezeEx);
            checkboxDisplacementUnknown.setChecked(shouldBeChecked);
            textViewExhaustMin.setEnabled(!shouldBeChecked);
            textViewExhaustMax.setEnabled(!shouldBeChecked);
            if (shouldBeChecked) {
                textViewExhaustMin.setBackgroundResource(R.drawable.box_gray2);
                textViewExhaustMax.setBackgroundResource(R.drawable.box_gray2);
            } else {
                textViewExhaustMin.setBackgroundResource(R.drawable.box_gray);
                textViewExhaustMax.setBackgroundResource(R.drawable.box_gray);
            }
        }
    }

    /**
     * Shows the footer when the user drags back up more than 200 px from where the gesture
     * started. For example, lastScrollY 900 and scrollY 650 differ by 250, which shows it.
     * lastScrollY is updated only on the first scroll event of a gesture.
     */
    private void scrollSetup(){
        mMainScroll.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if (firstScroll) {
                    lastScrollY = scrollY;
                } else if (dragging){
                    if (lastScrollY - scrollY > 200) {
                        showFooter();
                    }
                }

            }

            @Override
            public void onDownMotionEvent() {
            }

            @Override
            public void onUpOrCancelMotionEvent(ScrollState scrollState) {
                // On finger-up, the footer is shown at the very top or while pinned. Otherwise it
                // is hidden only if a BooleanPairEvent armed footerScrollEnabled and the gesture
                // went up or down. The flag is then cleared, so each hide needs a new event.
                if (mMainScroll.getScrollY() > 0 && !footerPinned) {
                    if(footerScrollEnabled && scrollState != null) {
                        switch (scrollState){
                            case UP:
                            case DOWN:
                                hideFooter();
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    showFooter();
                }
                footerScrollEnabled = false;
            }
        });

        // Runs on every layout pass and is never removed. It keeps the scroll view's bottom height
        // equal to the footer's current height.
        mFooterLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(mMainScroll!=null && mFooterLayout!=null){
                    mMainScroll.setBottomHeight(mFooterLayout.getHeight());
                }
            }
        });
    }

    /**
     * Translation 0 returns both views to their laid-out position, which undoes hideFooter.
     */
    private void showFooter() {
        ViewAnimator.getInstance().animateTranslationY(mFooterLayout, 0);
        ViewAnimator.getInstance().animateTranslationY(mFooterCounter, 0);
    }

    /**
     * Shows the labels at the current indexes and leaves the text alone while a list is null or
     * empty. Both indexes must be inside their list's range.
     */
    private void updateExhaustText() {
        if (exhaustMinItems != null && !exhaustMinItems.isEmpty()) {
            String minLabel = exhaustMinItems.get(exhaustMinIndex).getLabel();
            textViewExhaustMin.setText(minLabel);
        }
        if (exhaustMaxItems != null && !exhaustMaxItems.isEmpty()) {
            String maxLabel = exhaustMaxItems.get(exhaustMaxIndex).getLabel();
            textViewExhaustMax.setText(maxLabel);
        }
    }

    /**
     * Called on each ExhaustLevelsEvent. setOnClickListener replaces the earlier listener, so
     * repeated events do not stack handlers.
     */
    private void setupExhaustClicks() {
        textViewExhaustMin.setOnClickListener(v -> onExhaustMinClick(v));
        textViewExhaustMax.setOnClickListener(v -> onExhaustMaxClick(v));
    }

    /**
     * Turns the stored exhaust1 and exhaust2 strings back into list indexes. If the lists are not
     * loaded yet, it only refreshes the text. Sentinel values, or the full 0..999999 span, select
     * the "0" and "999999" items. Otherwise each bound is looked up by its own value, falling back
     * to index 0. For example, exhaust1 "125" with min values 0, 50, 125 and 250 gives index 2.
     */
    private void restoreExhaustIndexes() {
        if (conditions == null || conditions.getSqueeze() == null
                || exhaustMinItems == null || exhaustMaxItems == null) {
            updateExhaustText();
            return;
        }
        String s1 = conditions.getSqueeze().getExhaust1();
        String s2 = conditions.getSqueeze().getExhaust2();

        if ("-1".equals(s1) || "-1".equals(s2) || "-9999".equals(s1) || "-9999".equals(s2)
                || ("0".equals(s1) && "999999".equals(s2))) {
            int idx1 = indexOfValue(exhaustMinItems, "0");
            exhaustMinIndex = (idx1 >= 0 && idx1 < exhaustMinItems.size()) ? idx1 : 0;
            int idx2 = indexOfValue(exhaustMaxItems, "999999");
            exhaustMaxIndex = (idx2 >= 0 && idx2 < exhaustMaxItems.size()) ? idx2 : 0;
            updateExhaustText();
            return;
        }

        // Both indexes are reset first, so an empty bound string leaves its picker on the first
        // item.
        exhaustMinIndex = 0;
        exhaustMaxIndex = 0;
        if (!TextUtils.isEmpty(s1)) {
            int idx = indexOfValue(exhaustMinItems, s1);
            exhaustMinIndex = (idx >= 0 && idx < exhaustMinItems.size()) ? idx : 0;
        }
        if (!TextUtils.isEmpty(s2)) {
            int idx = indexOfValue(exhaustMaxItems, s2);
            exhaustMaxIndex = (idx >= 0 && idx < exhaustMaxItems.size()) ? idx : 0;
        }
        updateExhaustText();
    }

    /**
     * Opens the picker for one bound at its current index. It also passes the other bound's
     * selected value as the disabled value, or null if that index is past the end. The dialog
     * reports back through onSelected because this fragment is passed as its listener.
     */
    private void openExhaustPicker(SingleDisplacementPickerDialog.ExhaustType type) {
        List<ExhaustItem> items = type == SingleDisplacementPickerDialog.ExhaustType.EXHAUST_LOW
                ? exhaustMinItems : exhaustMaxItems;
        if (items == null || exhaustMinItems == null || exhaustMaxItems == null) return;

        int selectedIndex;
        Integer disabled;
        if (type == SingleDisplacementPickerDialog.ExhaustType.EXHAUST_LOW) {
            selectedIndex = exhaustMinIndex;
            disabled = exhaustMaxIndex < exhaustMaxItems.size() ? exhaustMaxItems.get(exhaustMaxIndex).getValue() : null;
        } else {
            selectedIndex = exhaustMaxIndex;
            disabled = exhaustMinIndex < exhaustMinItems.size() ? exhaustMinItems.get(exhaustMinIndex).getValue() : null;
        }
        SingleDisplacementPickerDialog dialog =
                SingleDisplacementPickerDialog.newInstance(ReSelectConditionsFragment.this, items, selectedIndex, type, disabled);
        dialog.show(getParentFragmentManager(), "ExhaustPickerDialog");
    }

    /**
     * Clear-all is disabled only in the full default state: range ZERO..INFINITY, no types and no
     * makers. The "unknown displacement" range counts as a change. exhaust1 and exhaust2 must be
     * non-null, because equals is called on them.
     */
    private void updateClearAllButton() {
        if (conditions.getSqueeze().getExhaust1().equals(ExhaustLevel.ZERO.getValue())
                && conditions.getSqueeze().getExhaust2().equals(ExhaustLevel.INFINITY.getValue())
                && conditions.getSqueeze().getTypeId().isEmpty()
                && conditions.getSqueeze().getMakerId().isEmpty()) {
            mClearAll.setImageResource(R.drawable.icn_allclear_disable);
            mClearAll.setEnabled(false);
        } else {
            mClearAll.setImageResource(R.drawable.icn_allclear_enable);
            mClearAll.setEnabled(true);
        }
    }

    /**
     * Checkbox counterpart of updateMakerButton. It uses a boolean instead of a count and checkbox
     * icons instead of radio icons.
     */
    private void updateTypeButton(LinearLayout button, ImageView img, boolean active) {
        if (active) {
            button.setBackgroundResource(R.drawable.box_white_stroke);
            img.setImageResource(R.drawable.ic_checkbox_on);
        } else {
            button.setBackgroundResource(R.drawable.box_white_stroke_gray);
            img.setImageResource(R.drawable.ic_checkbox_off);
        }
    }

    @Override
    public void onReSelected(ImageTextItem item) {
        conditions.removeMaker(item);
        if (conditions.getMakerCount() == 0) {
            resetMakerSelection();
        }
        updateClearAllButton();
        conditions.search();
    }

    @Override
    public void onBackAction() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ConditionsPresenter(ReSelectConditionsFragment.this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.re_select_conditions_layout, container, false);
        ButterKnife.bind(this, v);
        setUpToolBar(ToolBarType.GO_BACK_BUTTON, v, getString(R.string.re_select_conditions));

        AiquaTracker.sendBasicEvent(
                AiquaTracker.AiquaEventType.PageView.toString(),
                AiquaTracker.AiquaTapLabel.SelectCarAgain.toString(),
                "");
        GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(),
                GaEventTracker.ClickLabel.SelectCarAgain.toString(),
                "");

        // Paired with unregister in onDestroyView. The onEvent handlers touch bound views, so they
        // must not run after the view is gone.
        EventBus.getDefault().register(ReSelectConditionsFragment.this);

        loadSqueezeArgument();
        loadConditionsData();

        // type
        updateTypeButtons();
        setupTypeButtons();

        // maker
        setupMakerSection();

        // exhaust
        setupDisplacementUnknown();

        // For fix bottom
        scrollSetup();

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(ReSelectConditionsFragment.this);
    }

    /**
     * footerScrollEnabled arms one hide on the next finger-up. A flagged event pins the footer and
     * shows it, and an unflagged one unpins it and hides it at once.
     */
    public void onEvent(BooleanPairEvent event) {
        footerScrollEnabled = event.getEnabled();
        footerPinned = event.getFlagged();
        if(event.getFlagged()){
            showFooter();
        } else {
            hideFooter();
        }
    }

    /**
     * Sends analytics with the maker names, type names and formatted exhaust range. It then posts
     * the working Squeeze as a SqueezeEvent, the only way results leave this screen, and returns
     * to the previous screen.
     */
    @OnClick
    void onSearch() {
        // Returns early whenever CommonUtil.isClickAllowed() reports false. onClear and onSelectMaker
        // use the same check.
        if (!CommonUtil.isClickAllowed()) {
            return;
        }

        // GA/Aiqua EventTrack
        GaEventTracker.sendEventWithRegistration(
                GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.SelectCarAgainSubmit.toString(),
                "",
                "",
                "",
                "",
                CommonUtil.trimBrackets(conditions.getSqueeze().getMakerName().toString()),
                "",
                CommonUtil.trimBrackets(conditions.getSqueeze().getTypeName().toString()),
                CommonUtil.formatExhaustRange(conditions.getSqueeze()));
        AiquaTracker.sendVehicleInfoEvent(
                AiquaTracker.AiquaEventType.LinkClick.toString(),
                AiquaTracker.AiquaTapLabel.SelectCarAgainSubmit.toString(),
                "",
                "",
                "",
                "",
                CommonUtil.trimBrackets(conditions.getSqueeze().getMakerName().toString()),
                "",
                CommonUtil.trimBrackets(conditions.getSqueeze().getTypeName().toString()),
                CommonUtil.formatExhaustRange(conditions.getSqueeze()));
        // The event is posted before the pop, so subscribers get the Squeeze while this fragment
        // is still registered.
        EventBus.getDefault().post(new SqueezeEvent(conditions.getSqueeze()));

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            fragmentActivity.getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Resets all three sections in turn: exhaust range and indexes, then types, then makers,
     * ending with one refresh and search. Unchecking the box may itself fire
     * onDisplacementUnknownChanged, which causes an extra search.
     */
    @OnClick
    void onClear() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }

        conditions.setExhaustRange(ExhaustLevel.ZERO.getValue(), ExhaustLevel.INFINITY.getValue());
        exhaustMinIndex = 0;
        exhaustMaxIndex = 0;
        if (checkboxDisplacementUnknown != null) {
            checkboxDisplacementUnknown.setChecked(false);
        }
        // With the range now at ZERO..INFINITY, this moves the indexes to the matching items and
        // refreshes the labels.
        restoreExhaustIndexes();

        conditions.toggleType("", "");
        updateTypeButtons();

        conditions.clearItems();
        resetMakerSelection();

        updateClearAllButton();
        conditions.search();
    }

    /**
     * Opens the maker picker, seeded with a new Squeeze that carries only the current maker ids
     * and names. The working Squeeze is not passed along.
     */
    @OnClick
    void onSelectMaker() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }

        SearchVehicleTypeConfigurationFragment fragment = SearchVehicleTypeConfigurationFragment.newInstance(true, false);
        Squeeze squeeze = new Squeeze();
        squeeze.setMakerId(conditions.getSqueeze().getMakerId());
        squeeze.setMakerName(conditions.getSqueeze().getMakerName());
        fragment.setSqueeze(squeeze);
        mChangeFragmentListener.changeFragment(fragment, 1);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateClearAllButton();
        conditions.search();
    }

    @Override
    public void onSelected(String label, int value, SingleDisplacementPickerDialog.ExhaustType exhaustType) {
        if (exhaustType == SingleDisplacementPickerDialog.ExhaustType.EXHAUST_LOW) {
            int index = 0;
            for (int i = 0; i < exhaustMinItems.size(); i++) {
                if (exhaustMinItems.get(i).getValue() == value) {
                    index = i;
                    break;
                }
            }
            exhaustMinIndex = index;
            conditions.getSqueeze().setExhaust1(String.valueOf(value));
        } else {
            int index = 0;
            for (int i = 0; i < exhaustMaxItems.size(); i++) {
                if (exhaustMaxItems.get(i).getValue() == value) {
                    index = i;
                    break;
                }
            }
            exhaustMaxIndex = index;
            conditions.getSqueeze().setExhaust2(String.valueOf(value));
        }
        updateExhaustText();
        conditions.search();
        updateClearAllButton();
    }

    /**
     * The first list holds maker names and the second maker ids, matching the order
     * setupMakerSection passes to setMakers. The radio and the section's visibility both follow
     * the id count.
     */
    public void onEvent(StringListsEvent event) {
        updateMakerButton(mButtonMakerAll, mRadioMakerAll, event.getSecondList().size());
        conditions.setMakers(event.getFirstList(), event.getSecondList());
        if(event.getSecondList().size() == 0){
            rcvMaker.setVisibility(View.GONE);
            titleMakerArea.setVisibility(View.GONE);
        } else {
            rcvMaker.setVisibility(View.VISIBLE);
            titleMakerArea.setVisibility(View.VISIBLE);
        }
        makerAdapter.notifyDataSetChanged();
        updateClearAllButton();
        conditions.search();
    }

    /**
     * Only position 2 updates this screen. A failed response clears the count and shows the
     * network error. An "access forbidden" status shows the API error dialog. Otherwise the
     * counter shows the total in blue followed by a dark unit suffix.
     */
    public void onEvent(final SearchStatusEvent event) {
        if (event == null) return;
        if(event.getPosition() == 2){
            if (!CommonUtil.isSuccessResponse(event.getResponse())) {
                mTextCounter.setText("");
                showDialog(event.getRetrofitError(), false);
                return;
            }

            SearchStatus status = event.getSearchStatus();
            if (status != null
                    && "error".equals(status.getStatus())
                    && "access forbidden".equals(status.getMessage())) {
                mTextCounter.setText("");
                showApiErrorDialog(false);
                return;
            }

            SpannableStringBuilder spn = new SpannableStringBuilder();
            spn.append(CommonUtil.fromHtmlCompat("<font color=#00579F>" + status.getTotalResultsAvailable() + "</font>"));
            spn.append(CommonUtil.fromHtmlCompat("<font color=#1E1E1E>台</font>"));
            mTextCounter.setText(spn);
        }
    }

    /**
     * The connecting dialog is dismissed whether or not levels arrived. When they did, both lists
     * are replaced, the picker clicks are attached, and the indexes are remapped from the stored
     * bounds so the labels show the current range.
     */
    public void onEvent(ExhaustLevelsEvent event) {
        dismissConnectingDialog();
        if (event.getExhaustLevels() != null) {
            ExhaustLevels items = event.getExhaustLevels();
            exhaustMinItems = items.getExhaustLow();
            exhaustMaxItems = items.getExhaustHigh();
            setupExhaustClicks();
            restoreExhaustIndexes();
        }
    }
}
