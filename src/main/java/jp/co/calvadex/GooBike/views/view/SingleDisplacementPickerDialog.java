/*
 * Shows a bottom sheet with a NumberPicker for choosing one displacement bound, low or high.
 * newInstance stores the item list as JSON along with the selected index, the type and an optional
 * value from the other bound. onViewCreated restores these, filters the candidates against that
 * other value, builds labels and preselects the prior choice. Confirm passes the label, the item
 * value and the type to SelectionListener and then dismisses, while cancel only dismisses.
 */
package jp.co.calvadex.GooBike.views.view;

import app.model.ExhaustItem;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

import jp.co.calvadex.GooBike.R;

@Instrumented
public class SingleDisplacementPickerDialog extends BottomSheetDialogFragment {
    
    /**
     * The listener lives only in this field and not in the arguments, so a recreated instance has
     * none until setListener is called. onConfirmClicked checks for null.
     */
    private SelectionListener listener = null;
    /**
     * exhaustList is the full list from the arguments. items is the filtered subset on screen, and
     * displayValues holds its labels at the same indexes.
     */
    private List<ExhaustItem> exhaustList;
    /**
     * selectedIndex indexes exhaustList, not items.
     */
    private int selectedIndex;
    private ExhaustType dialogType;
    /**
     * When this is null, filterCandidates applies no filter.
     */
    private Integer otherSelectedValue;
    @BindView(R.id.numberPicker) NumberPicker mNumberPicker;
    private String[] displayValues;
    private List<ExhaustItem> items;
    
    public interface SelectionListener {
        void onSelected(String displayValue, int value, ExhaustType dialogType);
    }
    
    public enum ExhaustType {
        EXHAUST_LOW, EXHAUST_HIGH
    }
    
    /**
     * If the filter rejects every item, the unfiltered list is returned, so the picker does not
     * end up with zero rows from filtering.
     */
    private List<ExhaustItem> filterCandidates(List<ExhaustItem> candidates) {
        if (otherSelectedValue == null) return candidates;
        
        List<ExhaustItem> filtered = new ArrayList<>();
        
        for (ExhaustItem item : candidates) {
            boolean shouldInclude = false;
            switch (dialogType) {
                case EXHAUST_LOW:
                    shouldInclude = matchesLowExhaust(item.getValue(), otherSelectedValue);
                    break;
                case EXHAUST_HIGH:
                    shouldInclude = matchesHighExhaust(item.getValue(), otherSelectedValue);
                    break;
            }
            if (shouldInclude) filtered.add(item);
        }
        
        return filtered.isEmpty() ? candidates : filtered;
    }

    /**
     * Maps selectedIndex in exhaustList to the first position in items with the same value,
     * falling back to 0. selectedIndex must be valid for exhaustList, or get throws.
     */
    private int findSelectedPosition() {
        int selectedValue = exhaustList.get(selectedIndex).getValue();

        int selectedPosition = 0;
        boolean isFound = false;
        
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getValue() == selectedValue) {
                selectedPosition = i;
                isFound = true;
                break;
            }
        }

        return isFound ? selectedPosition : 0;
    }

    /**
     * Labels are set before the range, and the maximum index equals the label count minus 1, so an
     * empty list would give an invalid maximum of -1.
     */
    private void setupPicker(int selectedPosition) {
        mNumberPicker.setDisplayedValues(displayValues);
        mNumberPicker.setMinValue(0);
        mNumberPicker.setMaxValue(displayValues.length - 1);
        mNumberPicker.setValue(selectedPosition);
        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard. Wrapping is off, so the wheel stops at both ends.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPicker.setWrapSelectorWheel(false);
    }
    
    /**
     * Special values are compared as strings, and order matters. A candidate of 999999 is kept
     * unless the other value is -9999, and a candidate of 0 is kept only if the other value is
     * -9999. Any other candidate is kept if the other value is 0 and rejected if it is -9999.
     * Otherwise the candidate must be greater, so candidate 400 with other value 250 is kept.
     */
    private boolean matchesHighExhaust(Integer displacement, Integer highExhaust) {
        if (displacement != null && displacement.toString().equals("999999")) {
            return highExhaust != null && !highExhaust.toString().equals("-9999");
        }
        if (displacement != null && displacement.toString().equals("0")) {
            return highExhaust != null && highExhaust.toString().equals("-9999");
        }
        if (highExhaust != null && highExhaust.toString().equals("0")) {
            return true;
        }
        if (highExhaust != null && highExhaust.toString().equals("-9999")) {
            return displacement != null && displacement.toString().equals("0");
        }
        if (displacement != null && highExhaust != null) {
            return displacement.intValue() > highExhaust.intValue();
        }
        return false;
    }
    
    /**
     * A candidate of -9999 is kept only if the other value is 0, and a candidate of 0 is always
     * kept. Any other candidate is kept if the other value is 999999 and rejected if it is 0.
     * Otherwise the candidate must be smaller, so candidate 125 with other value 400 is kept.
     */
    private boolean matchesLowExhaust(Integer displacement, Integer lowExhaust) {
        if (displacement != null && displacement.toString().equals("-9999")) {
            return lowExhaust != null && lowExhaust.toString().equals("0");
        }
        if (displacement != null && displacement.toString().equals("0")) {
            return true;
        }
        if (lowExhaust != null && lowExhaust.toString().equals("999999")) {
            return true;
        }
        if (lowExhaust != null && lowExhaust.toString().equals("0")) {
            return displacement != null && displacement.toString().equals("-9999");
        }
        if (displacement != null && lowExhaust != null) {
            return displacement.intValue() < lowExhaust.intValue();
        }
        return false;
    }
    
    private void onCancelClicked(View v) {
        dismiss();
    }
    
    private void onConfirmClicked(View v) {
        // displayValues is built from items, so both are indexed by the picker position.
        int selectedPosition = mNumberPicker.getValue();
        String displayValue = displayValues[selectedPosition];
        
        if (listener != null) {
            int exhaustValue = selectedPosition < items.size() ?
                    items.get(selectedPosition).getValue() : 0;
            listener.onSelected(displayValue, exhaustValue, dialogType);
        }
        dismiss();
    }
    
    /**
     * The list is serialized to JSON so that it fits in the Bundle. otherSelectedValue is written
     * only when it is non-null, so readArguments can detect its absence with containsKey.
     */
    public static SingleDisplacementPickerDialog newInstance(
            SelectionListener listener,
            List<ExhaustItem> exhaustList,
            int selectedIndex,
            ExhaustType dialogType,
            Integer otherSelectedValue) {
        
        SingleDisplacementPickerDialog dialog = new SingleDisplacementPickerDialog();
        dialog.setListener(listener);
        Bundle args = new Bundle();
        args.putString("exhaust_list", GsonInstrumentation.toJson(new Gson(), exhaustList));
        args.putInt("selected_index", selectedIndex);
        args.putString("dialog_type", dialogType.name());
        if (otherSelectedValue != null) {
            args.putInt("other_selected_value", otherSelectedValue.intValue());
        }
        dialog.setArguments(args);
        return dialog;
    }
    
    private void readArguments() {
        Bundle args = getArguments();
        String json = args.getString("exhaust_list");
        // The TypeToken keeps the generic element type, so Gson builds ExhaustItem objects.
        exhaustList = GsonInstrumentation.fromJson(new Gson(), json, new TypeToken<List<ExhaustItem>>(){}.getType());
        selectedIndex = args.getInt("selected_index", 0);
        // The type defaults to EXHAUST_LOW when absent. valueOf throws for an unknown name.
        dialogType = ExhaustType.valueOf(args.getString("dialog_type", ExhaustType.EXHAUST_LOW.name()));
        
        if (args.containsKey("other_selected_value")) {
            otherSelectedValue = args.getInt("other_selected_value");
        }
    }
    
    private void buildDisplayValues(List<ExhaustItem> items) {
        displayValues = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            displayValues[i] = items.get(i).getLabel();
        }
    }

    private void setupValueListener() {
        mNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
            }
        });
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding here assigns mNumberPicker, which onViewCreated configures.
        View view = inflater.inflate(R.layout.dialog_single_displacement_picker, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog exists by onStart. Turning off outside-touch and back cancelation leaves the
        // two buttons as the way to close the sheet.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setCancelable(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The order is fixed: the arguments feed the filter, the filtered items feed the labels,
        // and findSelectedPosition searches items.
        readArguments();
        
        items = filterCandidates(exhaustList);
        buildDisplayValues(items);

        int selectetedPosition = findSelectedPosition();
        setupPicker(selectetedPosition);
        setupValueListener();
        
        Button cancelButton = view.findViewById(R.id.btnPickerCancel);
        Button confirmButton = view.findViewById(R.id.btnPickerConfirm);
        
        cancelButton.setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }
}
