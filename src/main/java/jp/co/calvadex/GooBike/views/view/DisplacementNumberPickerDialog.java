/*
 * Shows a modal dialog with two NumberPickers for choosing a lower and an upper bound from two
 * label lists, and reports the chosen labels and indexes to a SelectionListener. The factory
 * methods put both ExhaustItem lists into the fragment arguments as JSON, along with the starting
 * indexes. onCreateDialog reads them back, builds the label arrays and sets up the pickers.
 * Scroll-state and value-change listeners share selectedMinIndex, selectedMaxIndex and the two
 * scrolling flags, so that when one picker settles the other is moved to keep the pair consistent.
 * The positive button passes the current picker values to onConfirm, and the negative button calls
 * onDataChanged.
 */
package jp.co.calvadex.GooBike.views.view;

import app.model.ExhaustItem;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.reflect.TypeToken;

import com.google.gson.Gson;

import java.util.List;
import jp.co.calvadex.GooBike.R;

@Instrumented
public class DisplacementNumberPickerDialog extends DialogFragment {
    @BindView(R.id.numberPickerMin)
    NumberPicker mNumberPickerMin;

    @BindView(R.id.numberPickerMax)
    NumberPicker mNumberPickerMax;

    /**
     * Display strings for each picker, in the same order as the ExhaustItem lists, so a picker
     * value is an index into these arrays.
     */
    private String[] minLabels;
    private String[] maxLabels;
    /**
     * These are the last indexes the listeners acted on, and the adjustment rules compare against
     * them instead of re-reading the other picker.
     */
    private int selectedMinIndex;
    private int selectedMaxIndex;
    /**
     * True while the matching picker is dragged or flung (scroll states 1 and 2). While true,
     * value-change events are ignored, the scroll listener adjusts once the picker goes idle, and
     * the positive button reports nothing.
     */
    private boolean minScrolling;
    private boolean maxScrolling;

    /**
     * Receives the result. It is set through setSelectionListener or, if still null when the
     * dialog is built, taken from the target fragment.
     */
    private SelectionListener listener = null;

    /**
     * onConfirm receives the chosen labels together with their indexes into the original lists;
     * onDataChanged is called from the negative button.
     */
    public interface SelectionListener {
        void onConfirm(String minValueLabel, int minValueIndex, String maxValueLabel, int maxValueIndex);
        void onDataChanged();
    }

    /**
     * Creates the dialog with both pickers starting at index 0. The lists travel as JSON strings
     * in the arguments bundle, so they are read back from there when the dialog is built. Each
     * list needs at least one item because the picker maximum is its size minus one.
     */
    public static DisplacementNumberPickerDialog newInstance(Fragment targetFragment, List<ExhaustItem> minExhausts, List<ExhaustItem> maxExhausts) {
        DisplacementNumberPickerDialog fragment = new DisplacementNumberPickerDialog();
        fragment.setTargetFragment(targetFragment, 0);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("exhaust_min", GsonInstrumentation.toJson(gson, minExhausts));
        bundle.putString("exhaust_max", GsonInstrumentation.toJson(gson, maxExhausts));
        bundle.putInt("exhaust_min_index", 0);
        bundle.putInt("exhaust_max_index", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstance, but the pickers open at the given indexes, which must lie within their
     * lists.
     */
    public static DisplacementNumberPickerDialog newInstanceWithIndexes(Fragment targetFragment, List<ExhaustItem> minExhausts, List<ExhaustItem> maxExhausts, int minExhaustIndex, int maxExhaustIndex) {
        DisplacementNumberPickerDialog fragment = new DisplacementNumberPickerDialog();
        fragment.setTargetFragment(targetFragment, 0);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("exhaust_min", GsonInstrumentation.toJson(gson, minExhausts));
        bundle.putString("exhaust_max", GsonInstrumentation.toJson(gson, maxExhausts));
        bundle.putInt("exhaust_min_index", minExhaustIndex);
        bundle.putInt("exhaust_max_index", maxExhaustIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies each item's label in list order so label i matches item i; buildMaxLabels does the
     * same for the upper list.
     */
    private void buildMinLabels(List<ExhaustItem> minExhausts) {
        this.minLabels = new String[minExhausts.size()];
        for (int i = 0; i < minExhausts.size(); i++) {
            this.minLabels[i] = minExhausts.get(i).getLabel();
        }
    }

    private void buildMaxLabels(List<ExhaustItem> maxExhausts) {
        this.maxLabels = new String[maxExhausts.size()];
        for (int i = 0; i < maxExhausts.size(); i++) {
            this.maxLabels[i] = maxExhausts.get(i).getLabel();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // If the target fragment is not a SelectionListener, the cast fails and the stack trace is
        // printed. Listener then stays null, so neither button reports anything.
        if(this.listener == null) {
            try {
                this.listener = (SelectionListener) getTargetFragment();
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
        // Expects the arguments written by newInstance or newInstanceWithIndexes, under the same
        // keys.
        Bundle b = getArguments();
        Gson gson = new Gson();
        List<ExhaustItem> minExhausts = GsonInstrumentation.fromJson(gson, b.getString("exhaust_min"), new TypeToken<List<ExhaustItem>>(){}.getType());
        List<ExhaustItem> maxExhausts = GsonInstrumentation.fromJson(gson, b.getString("exhaust_max"), new TypeToken<List<ExhaustItem>>(){}.getType());
        buildMinLabels(minExhausts);
        buildMaxLabels(maxExhausts);
        this.selectedMinIndex = b.getInt("exhaust_min_index");
        this.selectedMaxIndex = b.getInt("exhaust_max_index");

        this.minScrolling = false;
        this.maxScrolling = false;
        // Inflates the two-picker layout; ButterKnife.bind then fills mNumberPickerMin and
        // mNumberPickerMax, which every line below depends on.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_displacement_number_picker, null, false);
        ButterKnife.bind( this, v );
        this.mNumberPickerMin.setDisplayedValues(minLabels);
        this.mNumberPickerMin.setMinValue(0);
        // The range 0..length-1 makes each picker value an index into its label array.
        this.mNumberPickerMin.setMaxValue(minLabels.length - 1);
        this.mNumberPickerMin.setValue(selectedMinIndex);
        // Blocking descendant focus keeps the picker's text field from taking focus, so the labels
        // cannot be typed over and no keyboard opens.
        this.mNumberPickerMin.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With wrapping off, scrolling stops at the first and last label instead of jumping from
        // one end to the other.
        this.mNumberPickerMin.setWrapSelectorWheel(false);

        this.mNumberPickerMax.setDisplayedValues(maxLabels);
        this.mNumberPickerMax.setMinValue(0);
        this.mNumberPickerMax.setMaxValue(maxLabels.length - 1);
        this.mNumberPickerMax.setValue(selectedMaxIndex);
        this.mNumberPickerMax.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        this.mNumberPickerMax.setWrapSelectorWheel(false);
        this.mNumberPickerMin.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker, int i) {
                // i is the scroll state: 0 idle, 1 touch scroll, 2 fling. Only when idle is the
                // final value read and the max picker adjusted.
                switch (i){
                    // スクロールしていない
                    case 0 :
                        minScrolling = false;
                        selectedMinIndex = numberPicker.getValue();
                        // Branches are tried in order. With six labels per picker (max value 5):
                        // min 5 moves max to 5; min 4 with max 5 resets max to 0; min 0..3 with
                        // max 5 moves max to min+1; any other min 4 resets max to 0. Otherwise a
                        // min at or above a non-zero max pushes max to min+1, e.g. min 2, max 2
                        // gives max 3, while a max of 0 is left alone.
                        if(selectedMinIndex == mNumberPickerMin.getMaxValue()) {
                            selectedMaxIndex = mNumberPickerMax.getMaxValue();
                            mNumberPickerMax.setValue(selectedMaxIndex);
                        } else if(selectedMinIndex == numberPicker.getMaxValue() - 1 && selectedMaxIndex > mNumberPickerMax.getMaxValue() - 1) {
                            selectedMaxIndex = 0;
                            mNumberPickerMax.setValue(selectedMaxIndex);
                        }else if (selectedMinIndex <= numberPicker.getMaxValue() - 2
                                        && selectedMaxIndex >= mNumberPickerMax.getMaxValue()) {

                            selectedMaxIndex =
                                    selectedMinIndex + 1;
                            mNumberPickerMax.setValue(selectedMaxIndex);
                        } else if(selectedMinIndex == numberPicker.getMaxValue() - 1) {
                            selectedMaxIndex = 0;
                            mNumberPickerMax.setValue(selectedMaxIndex);
                        } else if(selectedMinIndex >= selectedMaxIndex && selectedMaxIndex != 0) {
                            selectedMaxIndex = selectedMinIndex + 1;
                            mNumberPickerMax.setValue(selectedMaxIndex);
                        }
                        break;
                    // スクロール中
                    case 1 :
                        // fall-through
                    // スクロール後のフリック中
                    case 2 :
                        // Marks the min picker as moving so its value-change listener skips the
                        // intermediate values.
                        minScrolling = true;
                        break;
                }
            }
        });



        this.mNumberPickerMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // Applies the idle handler's rules to changes made while not scrolling, with two
                // differences: the second branch also matches a max at its last-but-one value, and
                // the third moves max to its last-but-one value instead of min+1. With max value
                // 5, min 2 and max 5 gives max 4 here but 3 in the idle handler.
                if(!minScrolling) {
                    selectedMinIndex = newVal;
                    if(selectedMinIndex == mNumberPickerMin.getMaxValue()) {
                        selectedMaxIndex = mNumberPickerMax.getMaxValue();
                        mNumberPickerMax.setValue(selectedMaxIndex);
                    } else if(selectedMinIndex == numberPicker.getMaxValue() - 1 && selectedMaxIndex >= mNumberPickerMax.getMaxValue() - 1) {
                        selectedMaxIndex = 0;
                        mNumberPickerMax.setValue(selectedMaxIndex);
                    } else if(selectedMinIndex <= numberPicker.getMaxValue() - 2
                            && selectedMaxIndex >= mNumberPickerMax.getMaxValue()) {


                        selectedMaxIndex = mNumberPickerMax.getMaxValue() - 1;
                        mNumberPickerMax.setValue(selectedMaxIndex);
                    } else if(selectedMinIndex == numberPicker.getMaxValue() - 1) {
                        selectedMaxIndex = 0;
                        mNumberPickerMax.setValue(selectedMaxIndex);
                    } else if(selectedMinIndex >= selectedMaxIndex && selectedMaxIndex != 0) {
                        selectedMaxIndex = selectedMinIndex + 1;
                        mNumberPickerMax.setValue(selectedMaxIndex);
                    }
                }

            }
        });

        this.mNumberPickerMax.setOnScrollListener(new NumberPicker.OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker numberPicker, int i) {
                switch (i){
                    // スクロールしていない
                    case 0 :
                        maxScrolling = false;
                        selectedMaxIndex = numberPicker.getValue();
                        // Adjusts the min picker from the settled max value, in order, with max
                        // value 5 on both. Max 0 only re-sets the max picker and leaves min alone;
                        // max 5 moves min to 5; max 4 with min 5 moves min to 3. Otherwise a max
                        // at or below min moves min to max-1, e.g. max 2 and min 3 gives min 1.
                        if(selectedMaxIndex == 0) {
                            mNumberPickerMax.setValue(selectedMaxIndex);
                        } else if(selectedMaxIndex == numberPicker.getMaxValue()) {
                            selectedMinIndex = mNumberPickerMin.getMaxValue();
                            mNumberPickerMin.setValue(selectedMinIndex);
                        } else if(selectedMaxIndex == numberPicker.getMaxValue() - 1 && selectedMinIndex > mNumberPickerMin.getMaxValue() - 1) {
                            selectedMinIndex = mNumberPickerMin.getMaxValue() - 2;
                            mNumberPickerMin.setValue(selectedMinIndex);
                        }  else if(selectedMaxIndex <= selectedMinIndex) {
                            selectedMinIndex = selectedMaxIndex - 1;
                            mNumberPickerMin.setValue(selectedMinIndex);
                        }
                        break;
                    // スクロール中
                    // スクロール後のフリック中
                    case 1: //fall
                    case 2: //fall
                        // Marks the max picker as moving so its value-change listener does nothing
                        // until the scroll ends.
                        maxScrolling = true;
                        break;
                }
            }
        });
        this.mNumberPickerMax.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                // Same rules as the idle handler, except that a max of 0 here also moves min to 0.
                if(!maxScrolling) {
                    selectedMaxIndex = newVal;
                    if(selectedMaxIndex == 0) {
                        selectedMinIndex = 0;
                        mNumberPickerMin.setValue(selectedMinIndex);
                    } else if(selectedMaxIndex == numberPicker.getMaxValue()) {
                        selectedMinIndex = mNumberPickerMin.getMaxValue();
                        mNumberPickerMin.setValue(selectedMinIndex);
                    } else if(selectedMaxIndex == numberPicker.getMaxValue() - 1 && selectedMinIndex > mNumberPickerMin.getMaxValue() - 1) {
                        selectedMinIndex = mNumberPickerMin.getMaxValue() - 2;
                        mNumberPickerMin.setValue(selectedMinIndex);
                    } else if(selectedMaxIndex <= selectedMinIndex) {
                        selectedMinIndex = selectedMaxIndex - 1;
                        mNumberPickerMin.setValue(selectedMinIndex);
                    }
                }

            }
        });


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.displacement_picker_title));
        builder.setView(v);
        builder.setPositiveButton(getString(R.string.displacement_picker_positive), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Reads the pickers directly instead of the selected indexes. If either picker is
                // still scrolling or there is no listener, the button just closes the dialog
                // without reporting.
                if(listener != null && !maxScrolling && !minScrolling) {
                    int minIndex = mNumberPickerMin.getValue();
                    int maxIndex =mNumberPickerMax.getValue();
                    listener.onConfirm(minLabels[minIndex], minIndex,
                            maxLabels[maxIndex], maxIndex);
                }
            }
        });
        builder.setNegativeButton(getString(R.string.displacement_picker_negative), new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // The negative button reports no selection, only onDataChanged.
                if(listener != null) {
                    listener.onDataChanged();
                }
            }
        });
        builder.setCancelable( false );

        return builder.create();
    }




    @Override public void onStart() {
        super.onStart();
    }


    @Override public void onStop() {
        super.onStop();
    }

    /**
     * A listener set here before onCreateDialog is used instead of the target fragment; setting it
     * later still replaces the one the buttons call.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }
}
