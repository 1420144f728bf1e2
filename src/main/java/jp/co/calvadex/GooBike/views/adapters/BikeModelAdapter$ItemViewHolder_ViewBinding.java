package jp.co.calvadex.GooBike.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;

import q0.b_2;
import q0.c_2;

/**
 * vContext is both a field and the click source. It is also kept in viewContext so unbind can
 * detach the listener.
 */
public class BikeModelAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private BikeModelAdapter.ItemViewHolder target;
    private View viewContext;

    public BikeModelAdapter$ItemViewHolder_ViewBinding(final BikeModelAdapter.ItemViewHolder target, View source) {
        this.target = target;
        View contextView = c_2.b(source, 2131297378, "field 'vContext' and method 'onClick'");
        target.vContext = contextView;
        this.viewContext = contextView;
        contextView.setOnClickListener(new b_2() {
            @Override
            public void b(View v) {
                // Passes the clicked view itself, because onClick reads the row data and position
                // from its tags.
                target.onClick(v);
            }
        });
        target.imgBike = c_2.c(source, 2131296742, "field 'imgBike'", ImageView.class);
        target.tvTitle = c_2.c(source, 2131296743, "field 'tvTitle'", AppCompatTextView.class);
        target.tvCount = c_2.c(source, 2131296741, "field 'tvCount'", TextView.class);
        target.check = c_2.b(source, 2131296835, "field 'check'");
    }

    @Override
    public void unbind() {
        // A second unbind throws. The listener is cleared after the fields are nulled.
        BikeModelAdapter.ItemViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.vContext = null;
        target.imgBike = null;
        target.tvTitle = null;
        target.tvCount = null;
        target.check = null;
        this.viewContext.setOnClickListener(null);
        this.viewContext = null;
    }
}
