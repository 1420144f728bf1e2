/*
 * Lists maintenance menu entries by name and reports a tapped entry to MenuSelectListener. bind
 * writes the name into the title and stores the MaintenanceMenuItem as the context view's tag.
 * OnClick, wired by the binding class, reads that tag back and passes it on, so the reported item
 * is the one last bound to the tapped row.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.model.MaintenanceMenuItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;
import jp.co.calvadex.GooBike.R;

public class TopMenuAdapter extends RecyclerView.Adapter<TopMenuAdapter.MenuViewHolder> {

    private List<MaintenanceMenuItem> items;

    public TopMenuAdapter(List<MaintenanceMenuItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.top_menu_item, parent, false);

        return new MenuViewHolder(itemView);
    }

    /**
     * Can be set or replaced at any time; holders read the field when a click arrives, so the
     * newest listener gets every later click.
     */
    public void setListener(MenuSelectListener listener) {
        this.listener =  listener;
    }

    private MenuSelectListener listener;

    public interface MenuSelectListener{
        void onMenuSelected(MaintenanceMenuItem data);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.menu_title)
        TextView title;

        @BindView(R.id.context)
        View context;

        MenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(MaintenanceMenuItem item) {
            title.setText(item.getMenuName());
            context.setTag(item);
        }

        @OnClick(R.id.context)                                 // ボタン処理
        void OnClick(View view) {
            // Without a listener the click is ignored.
            if (listener != null){
                // The cast holds because bind only ever tags context with a MaintenanceMenuItem.
                MaintenanceMenuItem item = (MaintenanceMenuItem)view.getTag();
                listener.onMenuSelected(item);
            }
        }
    }

}
