/*
 * Shows one row of calendar days in a RecyclerView, each cell one seventh of the parent's width.
 * Each CalendarDay drives a cell: the date shown as MM/dd, a status icon, a Japanese weekday label
 * coloured for weekday, Saturday or Sunday, and a highlight background. Only status 1 cells are
 * enabled and forward taps to the OnDayClickListener set on the adapter.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.search.CommonUtil;

import model.CalendarDay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import jp.co.calvadex.GooBike.R;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.ViewHolder> {
    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<CalendarDay> days;
    private OnDayClickListener listener;
    private int month;

    public CalendarAdapter(List<CalendarDay> days, int month) {
        this.days = days;
        this.month = month;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(this.days.get(position), this.month, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_day_item, parent, false);
        // The parent must already be measured: 700 px gives each cell 100 px, while 0 gives
        // zero-width cells.
        v.getLayoutParams().width = parent.getMeasuredWidth() / 7;
        return new ViewHolder(v);
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        List<CalendarDay> list = this.days;
        return list != null ? list.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout_day)
        LinearLayout layoutDay;
        @BindView(R.id.imv_day)
        ImageView imvDay;
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvDayJp)
        TextView tvDayJp;
        /**
         * Shadows the itemView inherited from RecyclerView.ViewHolder with the same view.
         */
        private View itemView;

        ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }

        private void setDate(String date) {
            // A yyyy-MM-dd string is shown as MM/dd; on a parse failure the trace is printed and
            // tvDay keeps its earlier text.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat format2 = new SimpleDateFormat("MM/dd");
            try {
                Date date2 = format.parse(date);
                this.tvDay.setText(format2.format(date2));
            } catch (ParseException parseEx) {
                parseEx.printStackTrace();
            }
        }

        private void setWeekday(Context context, Integer dayOfWeek) {
            this.tvDayJp.setTextColor(context.getResources().getColor(R.color.calendar_weekday_text));
            // 1 to 5 map to Monday through Friday in the weekday colour, 6 is Saturday in its own
            // colour, and every other value, such as 0 or 7, shows Sunday in the Sunday colour.
            switch (dayOfWeek.intValue()) {
                case 1:
                    this.tvDayJp.setText("月");
                    return;
                case 2:
                    this.tvDayJp.setText("火");
                    return;
                case 3:
                    this.tvDayJp.setText("水");
                    return;
                case 4:
                    this.tvDayJp.setText("木");
                    return;
                case 5:
                    this.tvDayJp.setText("金");
                    return;
                case 6:
                    this.tvDayJp.setTextColor(context.getResources().getColor(R.color.calendar_saturday_text));
                    this.tvDayJp.setText("土");
                    return;
                default:
                    this.tvDayJp.setTextColor(context.getResources().getColor(R.color.calendar_sunday_text));
                    this.tvDayJp.setText("日");
                    return;
            }
        }

        void bind(final CalendarDay day, int month, final int position) {
            setDate(day.getDate());
            // Each cell starts disabled because holders are reused; only status 1 enables it
            // again.
            this.layoutDay.setEnabled(false);
            // Only days with status 1 can be selected.
            switch (day.getStatus()) {
                case 1:
                    this.imvDay.setImageResource(R.drawable.calendar_status_1);
                    this.layoutDay.setEnabled(true);
                    this.layoutDay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!CommonUtil.isClickAllowed()) {
                                return;
                            }
                            // Assumes setOnDayClickListener was called before the user can tap an
                            // enabled day.
                            CalendarAdapter.this.listener.onDayClick(day, position);
                        }
                    });
                    break;
                case 2:
                    this.imvDay.setImageResource(R.drawable.calendar_status_2);
                    break;
                case 3:
                    this.imvDay.setImageResource(R.drawable.calendar_status_3);
                    break;
                case 4:
                    this.imvDay.setImageResource(R.drawable.calendar_status_4);
                    // A status outside 1 to 4 leaves whatever icon the reused holder last showed.
                    break;
            }
            setWeekday(this.tvDayJp.getContext(), day.getDayOfWeek());
            // The background is set in both branches, so a reused holder never keeps an old
            // highlight.
            if (day.isHighlighted()) {
                this.layoutDay.setBackgroundResource(R.color.calendar_day_highlight);
            } else {
                this.layoutDay.setBackgroundResource(R.color.calendar_day_background);
            }
        }
    }

    public interface OnDayClickListener {
        /**
         * Receives the tapped day and its adapter position at bind time.
         */
        void onDayClick(CalendarDay calendarDay, int i);
    }
}
