/*
 * Draws a gray vertical index strip beside a ListView and scrolls the list when its labels are
 * touched or dragged. buildIndexViews reads the labels from PreferenceStore's brand area and
 * creates one equally weighted AutoResizeTextView per label, using the label's index as its view
 * id. Each label gets a touch listener that maps the touch to a section number and asks the list's
 * SectionIndexer for the row to select. setListView must run after the list's adapter is set, and
 * that adapter must be a WrapperListAdapter whose wrapped adapter implements SectionIndexer; if
 * the indexer is still missing, it is looked up again on touch.
 */
package jp.co.calvadex.GooBike.views.a2b;

import app.constant.NumericConstant;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.List;

import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.views.view.AutoResizeTextView;

public class SearchVehicleTypeSideSelector extends LinearLayout {
    public static final 	int		SIDE_PADDING			= NumericConstant.ONE.intValue();
    public static final 	int		TOP_PADDING				= NumericConstant.ZERO.intValue();
    /**
     * Side and top padding are applied as raw pixels, while the bottom value is treated as dp and
     * converted in buildIndexViews.
     */
    public static final 	int		BOTTOM_PADDING			= NumericConstant.SIXTY.intValue();

    private ListView				listView;
    private List<String>			indexLabels;
    private SectionIndexer			sectionIndexer			= null;

    public SearchVehicleTypeSideSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBackground();
    }

    /**
     * Converts a dp value to pixels.
     */
    public static int dpToPx(float dp, Context context){
        // Scales by display density and truncates; at density 2.0, 60 dp becomes 120 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    private void initBackground(){
        this.setBackgroundColor(Color.GRAY);
    }

    /**
     * Starts from the label's current size and shrinks it one pixel at a time until the text
     * measures no wider than this strip, with a floor of 10 px. For example, text measuring 52 px
     * at size 14 in a 40 px strip is stepped down until it fits. Before layout getWidth returns 0,
     * so any non-empty label ends at the floor.
     */
    private void autoResizeText(final TextView textView){
        Paint paintForMeasureText = new Paint();
        int viewWidth = this.getWidth();
        final float initiallyTextSize = textView.getTextSize();
        float textSize = initiallyTextSize;

        paintForMeasureText.setTextSize(textSize);
        float textWidth = paintForMeasureText.measureText(textView.getText().toString());
        while(viewWidth<textWidth ){
            if(10 >= textSize)  {textSize = 10; break;}
            textSize -= 1f;
            paintForMeasureText.setTextSize(textSize);
            textWidth = paintForMeasureText.measureText(textView.getText().toString());
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

    }

    public void buildIndexViews(){
        // Clears earlier labels, so calling this again rebuilds the strip rather than appending to
        // it.
        removeAllViews();

        this.setPadding(SIDE_PADDING, TOP_PADDING, SIDE_PADDING, dpToPx(BOTTOM_PADDING, this.getContext()));

        this.indexLabels = PreferenceStore.getInstance().getBrandArea();

        this.setGravity(Gravity.CENTER);
        this.setOrientation(VERTICAL);

        int totalHeight = this.getHeight();

        // With no stored labels the strip is left padded but empty.
        if (indexLabels == null) {
            return;
        }

        int levelHeight = totalHeight/indexLabels.size();

        for(int i=0; i< indexLabels.size(); i++){

            AutoResizeTextView label = new AutoResizeTextView(this.getContext());
            label.setText(String.valueOf(indexLabels.get(i)));

            label.setGravity(Gravity.CENTER);
            label.setTextColor(Color.WHITE);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            label.setLayoutParams(params);

            // The index doubles as the view id, which the touch listener reads back as the section
            // number.
            label.setId(i);

            autoResizeText(label);

            label.setOnTouchListener(new OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    int currentPosition = v.getId();
                    int action = event.getAction();

                    // Move events keep going to the label that received the down event, with y
                    // relative to that label, so dividing by its height counts how many labels the
                    // finger has travelled. With height 30, y 75 gives +2, y -10 gives 0 and then
                    // -1, and y -40 gives -1 and then -2.
                    int delta = (int)event.getY();

                    if(delta > 0) {
                        delta /= v.getHeight();
                    } else {
                        delta /= v.getHeight();
                        delta = delta > 0? delta: delta -1;
                    }

                    currentPosition += delta;

                    // Keeps the computed section between 0 and the label count.
                    if (currentPosition >= indexLabels.size() ) {
                        currentPosition = indexLabels.size();
                    } else if (currentPosition <= 0){
                        currentPosition = 0;
                    }


                    // The first touch uses the label's own id; only moves use the offset position.
                    if (action == MotionEvent.ACTION_DOWN) {

                        if(sectionIndexer == null){
                            WrapperListAdapter adapter = (WrapperListAdapter) listView.getAdapter();
                            sectionIndexer = (SectionIndexer) adapter.getWrappedAdapter();
                        }

                        int position = sectionIndexer.getPositionForSection(v.getId());
                        // A section with no row leaves the selection unchanged but still consumes
                        // the event.
                        if(position == ListView.INVALID_POSITION){
                            return true;
                        }

                        listView.setSelection(position);
                    } else {
                        if(action == MotionEvent.ACTION_MOVE){

                            if(sectionIndexer == null){
                                WrapperListAdapter adapter = (WrapperListAdapter) listView.getAdapter();
                                sectionIndexer = (SectionIndexer) adapter.getWrappedAdapter();
                            }

                            int position = sectionIndexer.getPositionForSection(currentPosition);
                            if(position == ListView.INVALID_POSITION){
                                return true;
                            }

                            listView.setSelection(position);

                        }
                    }

                    // Returning true for every action keeps the following move events coming to
                    // this label.
                    return true;
                }
            });

            this.addView(label);
        }
    }

    public void setListView(ListView listView){
        this.listView = listView;
        // The cast fails unless the adapter is wrapped, as a ListView does once header or footer
        // views have been added.
        WrapperListAdapter adapter = (WrapperListAdapter) listView.getAdapter();
        sectionIndexer = (SectionIndexer) adapter.getWrappedAdapter();
        sectionIndexer.getSections();
    }
}
