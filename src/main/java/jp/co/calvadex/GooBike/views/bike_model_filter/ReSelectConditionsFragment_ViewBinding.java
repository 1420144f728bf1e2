/*
 * Looks up every view the re-select conditions fragment uses from a root view, stores each one in
 * the fragment's fields, and wires three clickable views to the fragment's onClear, onSelectMaker
 * and onSearch methods. The constructor does all lookups and listener setup at once, and any
 * missing or wrongly typed view aborts it. unbind reverses this by nulling the fragment's fields
 * and detaching the three listeners, and it may run only once per binding instance. Between the
 * two calls, the binding holds the fragment and the three click-target views.
 */
package jp.co.calvadex.GooBike.views.bike_model_filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;
import jp.co.calvadex.GooBike.views.view.CustomRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Implements the butterknife Unbinder contract, so whoever creates this binding can later release
 * every view reference through a single unbind call.
 */
public class ReSelectConditionsFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, and unbind uses a null value to detect that the
     * bindings were already cleared.
     */
    private ReSelectConditionsFragment target;

    /**
     * Kept only so unbind can remove the click listener; the fragment also receives this view as
     * mClearAll.
     */
    private View clearAllView;

    /**
     * The fragment has no field for this view, so this reference is the only way unbind can reach
     * it to detach its listener.
     */
    private View selectMakerView;

    private View searchView;

    /**
     * Every lookup is required, so source must contain each id with a compatible type; otherwise
     * butterknife's Utils throws while the constructor is still running, and the fragment may
     * already hold some fields while the later ones stay unassigned.
     */
    public ReSelectConditionsFragment_ViewBinding(final ReSelectConditionsFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text only describes the failed binding in the exception message, for example
        // "field 'toolbar'" when R.id.toolBar is absent or is not a Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitleText, "field 'toolbarTitle'", TextView.class);
        target.rcvMaker = Utils.findRequiredViewAsType(source, R.id.rcvMaker, "field 'rcvMaker'", CustomRecyclerView.class);
        target.titleMakerArea = Utils.findRequiredViewAsType(source, R.id.titleMakerArea, "field 'titleMakerArea'", TextView.class);
        target.textViewExhaustMin = Utils.findRequiredViewAsType(source, R.id.textViewExhaustMin, "field 'textViewExhaustMin'", TextView.class);
        target.textViewExhaustMax = Utils.findRequiredViewAsType(source, R.id.textViewExhaustMax, "field 'textViewExhaustMax'", TextView.class);
        target.checkboxDisplacementUnknown = Utils.findRequiredViewAsType(source, R.id.checkbox_displacement_unknown, "field 'checkboxDisplacementUnknown'", CheckBox.class);
        // Each body type comes as a pair: an ImageView used as the radio or check indicator and
        // the LinearLayout that encloses it. The listing here only binds them; no listener is
        // attached to these layouts in this class.
        target.mRadioTypeAll = Utils.findRequiredViewAsType(source, R.id.radio_type_all, "field 'mRadioTypeAll'", ImageView.class);
        target.mButtonTypeAll = Utils.findRequiredViewAsType(source, R.id.button_type_all, "field 'mButtonTypeAll'", LinearLayout.class);
        target.mCheckBoxTypeAmerica = Utils.findRequiredViewAsType(source, R.id.check_box_type_american, "field 'mCheckBoxTypeAmerica'", ImageView.class);
        target.mButtonTypeAmerican = Utils.findRequiredViewAsType(source, R.id.button_type_american, "field 'mButtonTypeAmerican'", LinearLayout.class);
        target.mCheckBoxTypeStreet = Utils.findRequiredViewAsType(source, R.id.check_box_type_street, "field 'mCheckBoxTypeStreet'", ImageView.class);
        target.mButtonTypeStreet = Utils.findRequiredViewAsType(source, R.id.button_type_street, "field 'mButtonTypeStreet'", LinearLayout.class);
        target.mCheckBoxTypeOldLook = Utils.findRequiredViewAsType(source, R.id.check_box_type_old_look, "field 'mCheckBoxTypeOldLook'", ImageView.class);
        target.mButtonTypeOldLook = Utils.findRequiredViewAsType(source, R.id.button_type_old_look, "field 'mButtonTypeOldLook'", LinearLayout.class);
        target.mCheckBoxTypeMiniBike = Utils.findRequiredViewAsType(source, R.id.check_box_type_mini_bike, "field 'mCheckBoxTypeMiniBike'", ImageView.class);
        target.mButtonTypeMiniBike = Utils.findRequiredViewAsType(source, R.id.button_type_mini_bike, "field 'mButtonTypeMiniBike'", LinearLayout.class);
        target.mCheckBoxTypeNaked = Utils.findRequiredViewAsType(source, R.id.check_box_type_naked, "field 'mCheckBoxTypeNaked'", ImageView.class);
        target.mButtonTypeNaked = Utils.findRequiredViewAsType(source, R.id.button_type_naked, "field 'mButtonTypeNaked'", LinearLayout.class);
        target.mCheckBoxTypeSport = Utils.findRequiredViewAsType(source, R.id.check_box_type_sport, "field 'mCheckBoxTypeSport'", ImageView.class);
        target.mButtonTypeSport = Utils.findRequiredViewAsType(source, R.id.button_type_sport, "field 'mButtonTypeSport'", LinearLayout.class);
        target.mCheckBoxTypeOffRoad = Utils.findRequiredViewAsType(source, R.id.check_box_type_off_road, "field 'mCheckBoxTypeOffRoad'", ImageView.class);
        target.mButtonTypeOffRoad = Utils.findRequiredViewAsType(source, R.id.button_type_off_road, "field 'mButtonTypeOffRoad'", LinearLayout.class);
        target.mCheckBoxTypeScooterMini = Utils.findRequiredViewAsType(source, R.id.check_box_type_scooter_mini, "field 'mCheckBoxTypeScooterMini'", ImageView.class);
        target.mButtonTypeScooterMini = Utils.findRequiredViewAsType(source, R.id.button_type_scooter_mini, "field 'mButtonTypeScooterMini'", LinearLayout.class);
        target.mCheckBoxTypeTourer = Utils.findRequiredViewAsType(source, R.id.check_box_type_tourer, "field 'mCheckBoxTypeTourer'", ImageView.class);
        target.mButtonTypeTourer = Utils.findRequiredViewAsType(source, R.id.button_type_tourer, "field 'mButtonTypeTourer'", LinearLayout.class);
        target.mCheckBoxTypeAdventure = Utils.findRequiredViewAsType(source, R.id.check_box_type_adventure, "field 'mCheckBoxTypeAdventure'", ImageView.class);
        target.mButtonTypeAdventure = Utils.findRequiredViewAsType(source, R.id.button_type_adventure, "field 'mButtonTypeAdventure'", LinearLayout.class);
        target.mCheckBoxTypeScrambler = Utils.findRequiredViewAsType(source, R.id.check_box_type_scrambler, "field 'mCheckBoxTypeScrambler'", ImageView.class);
        target.mButtonTypeScrambler = Utils.findRequiredViewAsType(source, R.id.button_type_scrambler, "field 'mButtonTypeScrambler'", LinearLayout.class);
        target.mCheckBoxTypeImported = Utils.findRequiredViewAsType(source, R.id.check_box_type_imported, "field 'mCheckBoxTypeImported'", ImageView.class);
        target.mButtonTypeImported = Utils.findRequiredViewAsType(source, R.id.button_type_imported, "field 'mButtonTypeImported'", LinearLayout.class);
        target.mCheckBoxTypeCompetition = Utils.findRequiredViewAsType(source, R.id.check_box_type_competition, "field 'mCheckBoxTypeCompetition'", ImageView.class);
        target.mButtonTypeCompetition = Utils.findRequiredViewAsType(source, R.id.button_type_competition, "field 'mButtonTypeCompetition'", LinearLayout.class);
        target.mCheckBoxTypeTrike = Utils.findRequiredViewAsType(source, R.id.check_box_type_trike, "field 'mCheckBoxTypeTrike'", ImageView.class);
        target.mButtonTypeTrike = Utils.findRequiredViewAsType(source, R.id.button_type_trike, "field 'mButtonTypeTrike'", LinearLayout.class);
        target.mCheckBoxTypeScooter = Utils.findRequiredViewAsType(source, R.id.check_box_type_scooter, "field 'mCheckBoxTypeScooter'", ImageView.class);
        target.mButtonTypeScooter = Utils.findRequiredViewAsType(source, R.id.button_type_scooter, "field 'mButtonTypeScooter'", LinearLayout.class);
        target.mCheckBoxTypeEV = Utils.findRequiredViewAsType(source, R.id.check_box_type_ev, "field 'mCheckBoxTypeEV'", ImageView.class);
        target.mButtonTypeEV = Utils.findRequiredViewAsType(source, R.id.button_type_ev, "field 'mButtonTypeEV'", LinearLayout.class);
        target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.footer_layout, "field 'mFooterLayout'", LinearLayout.class);
        target.mFooterCounter = Utils.findRequiredViewAsType(source, R.id.footer_counter, "field 'mFooterCounter'", LinearLayout.class);
        target.mMainScroll = Utils.findRequiredViewAsType(source, R.id.main_scroll, "field 'mMainScroll'", CustomObservableScrollView.class);
        target.mButtonMakerAll = Utils.findRequiredViewAsType(source, R.id.button_maker_all, "field 'mButtonMakerAll'", LinearLayout.class);
        target.mRadioMakerAll = Utils.findRequiredViewAsType(source, R.id.radio_maker_all, "field 'mRadioMakerAll'", ImageView.class);
        // This view is both a field and a click target, so it is fetched untyped first and cast
        // afterwards; the description names both uses so that a missing id reports each of them.
        view = Utils.findRequiredView(source, R.id.clear_all, "field 'mClearAll' and method 'onClear'");
        // castView checks the type separately, so a clear_all view that exists but is not an
        // ImageView fails here with the field description.
        target.mClearAll = Utils.castView(view, R.id.clear_all, "field 'mClearAll'", ImageView.class);
        clearAllView = view;
        // butterknife's debouncing listener drops clicks that arrive too close to an earlier
        // handled click, so a fast double tap runs onClear only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                // Calls through the final constructor parameter, not this.target, so the callback
                // keeps working no matter what this.target holds; unbind therefore has to remove
                // the listener to stop the calls.
                target.onClear();
            }
        });
        target.mTextCounter = Utils.findRequiredViewAsType(source, R.id.text_counter, "field 'mTextCounter'", TextView.class);
        // Only a method is bound here and no field is assigned, so the description mentions just
        // 'onSelectMaker'.
        view = Utils.findRequiredView(source, R.id.button_select_maker, "method 'onSelectMaker'");
        selectMakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onSelectMaker();
            }
        });
        // Same pattern as the maker button: a required view with a debounced click forwarded to
        // onSearch, kept in searchView for later detachment.
        view = Utils.findRequiredView(source, R.id.search_button, "method 'onSearch'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onSearch();
            }
        });
    }

    /**
     * Releases every reference this binding created, so the fragment no longer points at views
     * that belong to a discarded layout. Calling it a second time throws instead of doing nothing.
     */
    @Override
    public void unbind() {
        // The reference is copied to a local before this.target is cleared, so the nulling below
        // still reaches the fragment.
        ReSelectConditionsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before any other work, so a second unbind call hits the IllegalStateException
        // above even if the first call failed partway through.
        this.target = null;

        // After these assignments, fragment code that reads any bound view field gets null, so
        // such code must not run between unbind and a new binding.
        target.toolbar = null;
        target.toolbarTitle = null;
        target.rcvMaker = null;
        target.titleMakerArea = null;
        target.textViewExhaustMin = null;
        target.textViewExhaustMax = null;
        target.checkboxDisplacementUnknown = null;
        target.mRadioTypeAll = null;
        target.mButtonTypeAll = null;
        target.mCheckBoxTypeAmerica = null;
        target.mButtonTypeAmerican = null;
        target.mCheckBoxTypeStreet = null;
        target.mButtonTypeStreet = null;
        target.mCheckBoxTypeOldLook = null;
        target.mButtonTypeOldLook = null;
        target.mCheckBoxTypeMiniBike = null;
        target.mButtonTypeMiniBike = null;
        target.mCheckBoxTypeNaked = null;
        target.mButtonTypeNaked = null;
        target.mCheckBoxTypeSport = null;
        target.mButtonTypeSport = null;
        target.mCheckBoxTypeOffRoad = null;
        target.mButtonTypeOffRoad = null;
        target.mCheckBoxTypeScooterMini = null;
        target.mButtonTypeScooterMini = null;
        target.mCheckBoxTypeTourer = null;
        target.mButtonTypeTourer = null;
        target.mCheckBoxTypeAdventure = null;
        target.mButtonTypeAdventure = null;
        target.mCheckBoxTypeScrambler = null;
        target.mButtonTypeScrambler = null;
        target.mCheckBoxTypeImported = null;
        target.mButtonTypeImported = null;
        target.mCheckBoxTypeCompetition = null;
        target.mButtonTypeCompetition = null;
        target.mCheckBoxTypeTrike = null;
        target.mButtonTypeTrike = null;
        target.mCheckBoxTypeScooter = null;
        target.mButtonTypeScooter = null;
        target.mCheckBoxTypeEV = null;
        target.mButtonTypeEV = null;
        target.mFooterLayout = null;
        target.mFooterCounter = null;
        target.mMainScroll = null;
        target.mButtonMakerAll = null;
        target.mRadioMakerAll = null;
        target.mClearAll = null;
        target.mTextCounter = null;

        // Detaching the listeners also drops the anonymous classes' hold on the captured fragment.
        // Each view reference is then nulled, so the binding itself holds no views once unbind
        // returns.
        selectMakerView.setOnClickListener(null);
        selectMakerView = null;
        clearAllView.setOnClickListener(null);
        clearAllView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
