/*
 * Shows the body types from a BodyTypeList with a title and a drawable image, and reports a tapped
 * type's ListChoice to TypeSelectListener. getItemCount and onBindViewHolder both read
 * data.getBodyTypes(), so the count and the bound item come from the same list. bind picks the
 * title, resolves the image by resource name, and tags the context view with the ListChoice that
 * OnClick later reads back.
 */
package jp.co.calvadex.GooBike.views.adapters;

import app.model.BodyTypeList;
import app.model.ListChoice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import jp.co.calvadex.GooBike.R;

/**
 * タイプアダプター
 */
public class TypeAdapter extends RecyclerView.Adapter<TypeAdapter.TypeViewHolder> {

    private BodyTypeList data;

    public TypeAdapter(BodyTypeList data) {
        this.data = data;
    }

    @Override
    public void onBindViewHolder(TypeViewHolder holder, int position) {
        holder.bind(data.getBodyTypes().get(position));
    }

    @Override
    public TypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.type_item, parent, false);

        return new TypeViewHolder(itemView);
    }

    /**
     * Clicks that come before a listener is set, or after null is passed, are ignored.
     */
    public void setListener(TypeSelectListener listener) {
        this.listener = listener;
    }

    private TypeSelectListener listener;

    public interface TypeSelectListener {
        void onTypeSelected(ListChoice data);
    }

    @Override
    public int getItemCount() {
        return data.getBodyTypes().size();
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_title)
        TextView title;

        @BindView(R.id.item_image)
        ImageView image;

        @BindView(R.id.context)
        View context;

        TypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bind(ListChoice item) {
            // The "%s" format turns the text into a String, giving "null" when getText() returns
            // null.
            setTitle(String.format("%s", item.getText()), item.getValue());
            setImage(item.getImage());
            // The tag is reset on every bind, so a recycled row reports its current choice.
            context.setTag(item);
        }

        void setImage(String name) {
            // getIdentifier returns 0 when the app has no drawable with this name.
            int drawableId = image.getContext().getResources().getIdentifier(name, "drawable", image
                    .getContext().getPackageName());
            image.setImageResource(drawableId);
        }

        void setTitle(String title, String value){
            // Values "09" and "02" take their title from string resources and ignore the item
            // text; any other value shows the text as given. For example, an item with value "02"
            // shows R.string.type_name_02 whatever its text is.
            switch (value){
                case "09":
                    this.title.setText(R.string.type_name_09);
                    break;
                case "02":
                    this.title.setText(R.string.type_name_02);
                    break;
                default:
                    this.title.setText(title);
                    break;
            }
        }

        @OnClick(R.id.context)                                 // ボタン処理
        void OnClick(View view) {
            // Without a listener the click does nothing.
            if (listener != null){
                // The cast holds because bind only tags context with a ListChoice.
                ListChoice item = (ListChoice)view.getTag();
                listener.onTypeSelected(item);
            }
        }
    }

}
