package jp.co.calvadex.GooBike.views.bike_model_filter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;
import jp.co.calvadex.GooBike.views.view.CustomRecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the fragment's view fields and click handlers from one inflated view tree. It keeps the
 * three clicked views so unbind can detach their listeners later.
 */
public class ReSelectConditionsFragment_ViewBinding implements Unbinder {
    private ReSelectConditionsFragment target;

    private View clearAllView;

    private View selectMakerView;

    private View searchView;

    /**
     * Every field assigned below must exist on the fragment and be writable from this package. Any
     * field added here also needs a matching null in unbind.
     */
    public ReSelectConditionsFragment_ViewBinding(final ReSelectConditionsFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, 2131297540, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, 2131297545, "field 'toolbarTitle'", TextView.class);
        target.rcvMaker = Utils.findRequiredViewAsType(source, 2131297354, "field 'rcvMaker'", CustomRecyclerView.class);
        target.titleMakerArea = Utils.findRequiredViewAsType(source, 2131297534, "field 'titleMakerArea'", TextView.class);
        target.textViewExhaustMin = Utils.findRequiredViewAsType(source, 2131297526, "field 'textViewExhaustMin'", TextView.class);
        target.textViewExhaustMax = Utils.findRequiredViewAsType(source, 2131297525, "field 'textViewExhaustMax'", TextView.class);
        target.checkboxDisplacementUnknown = Utils.findRequiredViewAsType(source, 2131296853, "field 'checkboxDisplacementUnknown'", CheckBox.class);
        target.mRadioTypeAll = Utils.findRequiredViewAsType(source, 2131297343, "field 'mRadioTypeAll'", ImageView.class);
        target.mButtonTypeAll = Utils.findRequiredViewAsType(source, 2131296767, "field 'mButtonTypeAll'", LinearLayout.class);
        target.mCheckBoxTypeAmerica = Utils.findRequiredViewAsType(source, 2131296851, "field 'mCheckBoxTypeAmerica'", ImageView.class);
        target.mButtonTypeAmerican = Utils.findRequiredViewAsType(source, 2131296776, "field 'mButtonTypeAmerican'", LinearLayout.class);
        target.mCheckBoxTypeStreet = Utils.findRequiredViewAsType(source, 2131296852, "field 'mCheckBoxTypeStreet'", ImageView.class);
        target.mButtonTypeStreet = Utils.findRequiredViewAsType(source, 2131296777, "field 'mButtonTypeStreet'", LinearLayout.class);
        target.mCheckBoxTypeOldLook = Utils.findRequiredViewAsType(source, 2131296837, "field 'mCheckBoxTypeOldLook'", ImageView.class);
        target.mButtonTypeOldLook = Utils.findRequiredViewAsType(source, 2131296778, "field 'mButtonTypeOldLook'", LinearLayout.class);
        target.mCheckBoxTypeMiniBike = Utils.findRequiredViewAsType(source, 2131296838, "field 'mCheckBoxTypeMiniBike'", ImageView.class);
        target.mButtonTypeMiniBike = Utils.findRequiredViewAsType(source, 2131296779, "field 'mButtonTypeMiniBike'", LinearLayout.class);
        target.mCheckBoxTypeNaked = Utils.findRequiredViewAsType(source, 2131296839, "field 'mCheckBoxTypeNaked'", ImageView.class);
        target.mButtonTypeNaked = Utils.findRequiredViewAsType(source, 2131296780, "field 'mButtonTypeNaked'", LinearLayout.class);
        target.mCheckBoxTypeSport = Utils.findRequiredViewAsType(source, 2131296840, "field 'mCheckBoxTypeSport'", ImageView.class);
        target.mButtonTypeSport = Utils.findRequiredViewAsType(source, 2131296781, "field 'mButtonTypeSport'", LinearLayout.class);
        target.mCheckBoxTypeOffRoad = Utils.findRequiredViewAsType(source, 2131296841, "field 'mCheckBoxTypeOffRoad'", ImageView.class);
        target.mButtonTypeOffRoad = Utils.findRequiredViewAsType(source, 2131296782, "field 'mButtonTypeOffRoad'", LinearLayout.class);
        target.mCheckBoxTypeScooterMini = Utils.findRequiredViewAsType(source, 2131296842, "field 'mCheckBoxTypeScooterMini'", ImageView.class);
        target.mButtonTypeScooterMini = Utils.findRequiredViewAsType(source, 2131296783, "field 'mButtonTypeScooterMini'", LinearLayout.class);
        target.mCheckBoxTypeTourer = Utils.findRequiredViewAsType(source, 2131296843, "field 'mCheckBoxTypeTourer'", ImageView.class);
        target.mButtonTypeTourer = Utils.findRequiredViewAsType(source, 2131296768, "field 'mButtonTypeTourer'", LinearLayout.class);
        target.mCheckBoxTypeAdventure = Utils.findRequiredViewAsType(source, 2131296844, "field 'mCheckBoxTypeAdventure'", ImageView.class);
        target.mButtonTypeAdventure = Utils.findRequiredViewAsType(source, 2131296769, "field 'mButtonTypeAdventure'", LinearLayout.class);
        target.mCheckBoxTypeScrambler = Utils.findRequiredViewAsType(source, 2131296845, "field 'mCheckBoxTypeScrambler'", ImageView.class);
        target.mButtonTypeScrambler = Utils.findRequiredViewAsType(source, 2131296770, "field 'mButtonTypeScrambler'", LinearLayout.class);
        target.mCheckBoxTypeImported = Utils.findRequiredViewAsType(source, 2131296846, "field 'mCheckBoxTypeImported'", ImageView.class);
        target.mButtonTypeImported = Utils.findRequiredViewAsType(source, 2131296771, "field 'mButtonTypeImported'", LinearLayout.class);
        target.mCheckBoxTypeCompetition = Utils.findRequiredViewAsType(source, 2131296847, "field 'mCheckBoxTypeCompetition'", ImageView.class);
        target.mButtonTypeCompetition = Utils.findRequiredViewAsType(source, 2131296772, "field 'mButtonTypeCompetition'", LinearLayout.class);
        target.mCheckBoxTypeTrike = Utils.findRequiredViewAsType(source, 2131296848, "field 'mCheckBoxTypeTrike'", ImageView.class);
        target.mButtonTypeTrike = Utils.findRequiredViewAsType(source, 2131296773, "field 'mButtonTypeTrike'", LinearLayout.class);
        target.mCheckBoxTypeScooter = Utils.findRequiredViewAsType(source, 2131296849, "field 'mCheckBoxTypeScooter'", ImageView.class);
        target.mButtonTypeScooter = Utils.findRequiredViewAsType(source, 2131296774, "field 'mButtonTypeScooter'", LinearLayout.class);
        target.mCheckBoxTypeEV = Utils.findRequiredViewAsType(source, 2131296850, "field 'mCheckBoxTypeEV'", ImageView.class);
        target.mButtonTypeEV = Utils.findRequiredViewAsType(source, 2131296775, "field 'mButtonTypeEV'", LinearLayout.class);
        target.mFooterLayout = Utils.findRequiredViewAsType(source, 2131297418, "field 'mFooterLayout'", LinearLayout.class);
        target.mFooterCounter = Utils.findRequiredViewAsType(source, 2131297419, "field 'mFooterCounter'", LinearLayout.class);
        target.mMainScroll = Utils.findRequiredViewAsType(source, 2131297135, "field 'mMainScroll'", CustomObservableScrollView.class);
        target.mButtonMakerAll = Utils.findRequiredViewAsType(source, 2131296765, "field 'mButtonMakerAll'", LinearLayout.class);
        target.mRadioMakerAll = Utils.findRequiredViewAsType(source, 2131297342, "field 'mRadioMakerAll'", ImageView.class);
        // This view is used twice: it is stored in mClearAll and it also gets the onClear
        // listener.
        view = Utils.findRequiredView(source, 2131296762, "field 'mClearAll' and method 'onClear'");
        target.mClearAll = Utils.castView(view, 2131296762, "field 'mClearAll'", ImageView.class);
        // This second reference is what unbind uses to detach the listener, since mClearAll itself
        // is cleared before that step.
        clearAllView = view;
        // The listener uses the constructor's target parameter, not this.target. Clearing
        // this.target therefore does not stop clicks from reaching the fragment; only removing the
        // listener in unbind does.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onClear();
            }
        });
        target.mTextCounter = Utils.findRequiredViewAsType(source, 2131296985, "field 'mTextCounter'", TextView.class);
        // This view is bound only to a method and never assigned to a fragment field. Keeping it
        // in selectMakerView is the only way unbind can reach it.
        view = Utils.findRequiredView(source, 2131296766, "method 'onSelectMaker'");
        selectMakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onSelectMaker();
            }
        });
        // Like the maker selector, this view exists only for its onSearch listener and is
        // reachable later only through searchView.
        view = Utils.findRequiredView(source, 2131296763, "method 'onSearch'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onSearch();
            }
        });
    }

    @Override
    public void unbind() {
        ReSelectConditionsFragment target = this.target;
        // A second call fails fast here, before any field is touched. So unbind must be called at
        // most once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that the guard above rejects any later call, even if the remaining
        // steps throw.
        this.target = null;

        // This list must mirror the constructor's assignments exactly. A field missed here keeps
        // its view reachable from the fragment after unbind.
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

        // Detaching is required because each listener holds the fragment directly. Without it, a
        // click after unbind would still call into the fragment.
        selectMakerView.setOnClickListener(null);
        selectMakerView = null;
        clearAllView.setOnClickListener(null);
        clearAllView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
