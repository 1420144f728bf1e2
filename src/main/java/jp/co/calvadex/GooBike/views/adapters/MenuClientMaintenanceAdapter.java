/*
 * Shows maintenance menu entries by name and broadcasts a tapped entry on the default EventBus
 * instead of calling a listener. bind sets the title, tags the context view with its
 * MaintenanceMenuItem, and installs a click handler that reads the tag back. Any subscriber to
 * ItemEvent therefore receives the item last bound to the tapped row.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.search.CommonUtil;

import app.model.MaintenanceMenuItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ItemEvent;

import de.greenrobot.event.EventBus;

/**
 * Menu ClientMaintenance アダプター
 */
public class MenuClientMaintenanceAdapter extends RecyclerView.Adapter<MenuClientMaintenanceAdapter.MenuViewHolder> {

    /**
     * The caller's list is used directly, so the row count follows that list.
     */
    private List<MaintenanceMenuItem> items;

    public MenuClientMaintenanceAdapter(List<MaintenanceMenuItem> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.menu_client_maintenance_item, parent, false);

        return new MenuViewHolder(itemView);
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
            // Each bind replaces the previous listener, so a recycled row never posts a stale
            // item.
            context.setOnClickListener(new View.OnClickListener(){          // カードクリック処理
                @Override
                public void onClick(View view) {
                    // Clicks are dropped whenever CommonUtil.isClickAllowed() returns false, so
                    // nothing is posted for them.
                    if (!CommonUtil.isClickAllowed()) {
                        return;
                    }
                    // The item comes from the tag set above and is posted as an ItemEvent on the bus.
                    MaintenanceMenuItem data = (MaintenanceMenuItem)view.getTag();
                    EventBus.getDefault().post(new ItemEvent(data));
                }
            });
        }
    }

}
