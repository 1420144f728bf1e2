/*
 * Shows the bike body types as a selectable grid and turns the picked values into either a stored
 * filter or a live search. It runs in one of two modes, set by the "isCallInitialActivity"
 * argument. In initial mode each tap is normalized and sent to the BodyTypePresenter, and a
 * SearchStatusEvent then shows the matching count with Skip and Next buttons. Otherwise the
 * selection starts from the Squeeze JSON in the arguments, a toolbar button clears it, and
 * confirming saves the sorted values to PreferenceStore before notifying the listener. The grid is
 * filled when a ModelResultEvent arrives over EventBus, which is registered in onCreateView and
 * unregistered in onDestroyView.
 */
package jp.co.calvadex.GooBike.views.c3;

import app.search.CommonUtil;
import app.search.SqueezeBuilder;

import app.manager.PreferenceStore;

import app.model.BodyTypeList;
import app.model.StringPair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import helper.BodyTypePresenter;

import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ModelResultEvent;
import jp.co.calvadex.GooBike.common.EventBus.ToggleEvent;
import jp.co.calvadex.GooBike.common.EventBus.SearchStatusEvent;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;

import app.pager.BodyTypeGridAdapter;

import de.greenrobot.event.EventBus;

@Instrumented
public class BodyTypeSelectFragment extends BaseToolbarFragment {

    private boolean isCallInitial; // 初期画面からの呼び出しかどうか
    private CustomImageButton confirmButton; // 選択解除ボタン
    @BindView(R.id.listView)
    GridView mGridView;
    private TextView messageView; //メッセージ用のTextView

    /**
     * Values picked in the grid, kept in tap order in getStringsA(); clearing and restoring
     * replace the whole object.
     */
    private StringPair selectedTypes = new StringPair();
    private BodyTypeGridAdapter adapter;

    /**
     * Does nothing in initial mode, because confirmButton is only found in the other layout; the
     * button is enabled exactly when at least one value is selected.
     */
    private void updateButtonState() {
        if(confirmButton != null && selectedTypes != null && selectedTypes.getStringsA() != null){

            // 1つでも選択したら、ボタン活性化
            if(0 < selectedTypes.getStringsA().size()){
                confirmButton.setImageResource(R.drawable.c1_normal_button);
                confirmButton.setEnabled(true);
            }else{
                confirmButton.setImageResource(R.drawable.c1_normal_button_disabled);
                confirmButton.setEnabled(false);
            }
        }
    }

    public interface SelectionListener {
        void onSelectionDone();
    }

    SelectionListener listener;
    private BodyTypePresenter helper;

    /**
     * Always builds the non-initial mode and passes the Squeeze as a Gson JSON string, which
     * restoreSelection reads back under the same "squeeze" key.
     */
    public static BodyTypeSelectFragment newInstance(Squeeze squeeze) {
        BodyTypeSelectFragment fragment = new BodyTypeSelectFragment();
        Gson gson = new Gson();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isCallInitialActivity", false);
        bundle.putString("squeeze", GsonInstrumentation.toJson(gson, squeeze));

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCurrentFragment() {
        // Flips the flag on every call rather than setting it.
        this.isGAScreenSent = !this.isGAScreenSent;
    }

    private void confirmSelection() {

        // With no listener set, falls back to the target fragment; a failed cast is only printed,
        // leaving listener null so the callback is skipped.
        if (listener == null) {
            try {
                listener = (SelectionListener) getTargetFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Sorts in place, so the stored list and the list held here share the same sorted order.
        Collections.sort(selectedTypes.getStringsA());
        PreferenceStore.getInstance().setBodyTypeList(selectedTypes.getStringsA());

        if (listener != null) {
            listener.onSelectionDone();
        }

        // Runs even when there is no listener, so confirming always leaves this screen.
        mChangeFragmentListener.changeFragment(this.getClass().getSimpleName());
    }

    private void clearSelection() {

        if (adapter == null) {
            return;
        }

        // Replacing the object starts an empty selection; the adapter's own selected flags are
        // reset separately on the next line.
        selectedTypes = new StringPair();
        adapter.resetSelection();
        adapter.notifyDataSetChanged();

        updateButtonState();
    }

    // スキップ処理をおこなう
    private void onSkip(){
        if (!CommonUtil.isClickAllowed()) {
            return;
        }

        EventBus.getDefault().post(new ToggleEvent(true));
    }

    // メイン画面へ遷移する
    private void goToMainActivity(){
        if (!CommonUtil.isClickAllowed()) {
            return;
        }

        // Default filters are set up before MainActivity starts, and finish() then closes the
        // current activity so Back does not return here.
        SqueezeBuilder.getInstance().initDefaultSqueezes(getContext());
        // メイン画面へ遷移する
        startActivity(MainActivity.createIntent(getActivity()));
        getActivity().finish();
    }

    /**
     * Marks each list entry whose value is a type id in the passed Squeeze, e.g. ids ["2","5"]
     * against values ["1","2","3","5"] select the entries at indexes 1 and 3 and make
     * getStringsA() ["2","5"].
     */
    private void restoreSelection(BodyTypeList bodyTypeList) {
        selectedTypes = new StringPair();
        Gson gson = new Gson();
        List<String> typeList = ((Squeeze) GsonInstrumentation.fromJson(gson,
                getArguments().getString("squeeze"),
                new TypeToken<Squeeze>() {
                }.getType()
        )).getTypeId();
        for(String s : typeList){
            for (int i = 0; i < bodyTypeList.getBodyTypes().size(); i++) {
                if(s.equals(bodyTypeList.getBodyTypes().get(i).getValue())){
                    bodyTypeList.getBodyTypes().get(i).setSelected(true);
                    selectedTypes.getStringsA().add(s);
                }
            }
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBackAction() {
        helper.cancel(FRAGMENT_TAG);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new BodyTypePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // Paired with unregister in onDestroyView, so each view creation registers once; EventBus
        // throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);

        // Defaults to false when the key is missing.
        isCallInitial = getArguments().getBoolean("isCallInitialActivity", false);
        if (isCallInitial) {
            view = inflater.inflate(R.layout.layout_search_complete_initial_login, container, false);
            messageView = view.findViewById(R.id.search_result_notice);

            // SKIPボタン押下時
            view.findViewById(R.id.left_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSkip();
                }
            });

            // メイン画面に遷移させる
            view.findViewById(R.id.right_button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToMainActivity();
                }
            });

        } else {
            view = inflater.inflate(R.layout.fragment_body_type_select, container, false);
            setUpToolBar(ToolBarType.HOME_BUTTON, view, "タイプを選択");

            // Despite its field name, this button's click clears the selection.
            confirmButton = view.findViewById(R.id.right_ib);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSelection();
                }
            });

            view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmSelection();
                }
            });
        }

        // Runs before any model has loaded, so the clear button starts disabled in the non-initial
        // layout.
        updateButtonState();

        // mGridView is only bound here, and onViewCreated starts the presenter only after this
        // method returns.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ModelResultEvent modelResultEvent) {
        BodyTypeList bodyTypeList = modelResultEvent.getModel();

        // 初期画面以外から呼び出された場合のみ、選択されていたリストを復元する
        if(!isCallInitial){
            restoreSelection(bodyTypeList);
        }

        // A new adapter is built for every model event, so earlier grid state is dropped.
        adapter = new BodyTypeGridAdapter(getActivity(), bodyTypeList, isCallInitial);
        mGridView.setAdapter(adapter);

        adapter.notifyDataSetChanged();

        updateButtonState();
    }

    @OnItemClick
    void onListItemClick(View view, int position) {
        // Toggles the tapped entry and keeps selectedTypes in step by adding or removing its
        // value.
        if (adapter.getItem(position).isSelected()) {
            adapter.getItem(position).setSelected(false);
            selectedTypes.getStringsA().remove(selectedTypes.getStringsA().indexOf(adapter.getItem(position).getValue()));
        } else {
            adapter.getItem(position).setSelected(true);
            selectedTypes.getStringsA().add(adapter.getItem(position).getValue());
        }

        adapter.notifyDataSetChanged();

        // Initial mode searches on every tap, and the result reaches the SearchStatusEvent
        // handler; the other mode only refreshes the clear button.
        if (isCallInitial) {
            selectedTypes = helper.normalize(selectedTypes);
            helper.search(selectedTypes);
        } else {
            updateButtonState();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prepare() runs before load(), after the view and its bindings exist.
        helper.prepare();
        helper.load();
    }

    public void onEvent(SearchStatusEvent resultEvent) {
        // APIの例外ハンドリング
        if (!CommonUtil.isSuccessResponse(resultEvent.getResponse())) {
            // On a failed response a dialog is shown and the message is left unchanged.
            showDialog(resultEvent.getRetrofitError(), true);
            return;
        }

        // The number of matching bikes is inserted into the message.
        String messageText = String.format(getResources().getString(R.string.login_success_message), resultEvent.getSearchStatus().getTotalResultsAvailable());
        // SearchStatusを取得した場合はメッセージ表示をする
        messageView.setText(messageText);
    }
}
