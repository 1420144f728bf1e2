/*
 * Asks for a display name under which to save search conditions, showing a title, a message and
 * captions passed through fragment arguments. A text watcher caps the name at 10 characters once
 * IME composition ends. The positive button truncates again and passes the search key and name to
 * AlertListener.onSave2, but an empty name instead opens a second alert and keeps this dialog
 * open. The negative button calls onDataChanged. The listener comes from setListener, or else from
 * the target fragment, and release clears it together with the empty-name alert.
 */
package jp.co.calvadex.GooBike.views.view;

import app.search.AppLogger;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;

@Instrumented
public class SearchConditionsSaveAlertDialog extends DialogFragment implements TraceFieldInterface {

    /**
     * onCreateDialog fills this from the target fragment only if setListener has not already set
     * it.
     */
    private AlertListener listener = null;

    public interface AlertListener{
        void onSave2(int searchKey,String searchName);
        void onDataChanged();
    }

    @BindView(R.id.editSearchName)
    EditText editSearchName;

    /**
     * searchKey and searchName are loaded from the arguments in onCreateDialog. The watcher and
     * the positive button overwrite searchName afterwards.
     */
    private int searchKey;
    private String searchName;

    /**
     * This holds only the empty-name alert, which dismissAlert closes.
     */
    private AlertDialog alertDialog;

    /**
     * Each argument key written here is read back in onCreateDialog. The target request code is 0.
     */
    public static SearchConditionsSaveAlertDialog newInstance(
            Fragment targetFragment,
            int searchKey,
            String searchName,
            String titleText,
            String messageText,
            String positiveCaption,
            String negativeCaption) {

        SearchConditionsSaveAlertDialog alertDialog  = new SearchConditionsSaveAlertDialog();
        alertDialog.setTargetFragment(targetFragment, 0);

        Bundle args = new Bundle();

        AppLogger.logInfo("!!!!!!!!!!!!!!!!!!!!!!!!!");
        AppLogger.logInfo(searchName);
        AppLogger.logInfo("!!!!!!!!!!!!!!!!!!!!!!!!!");

        args.putInt("search_key", searchKey);
        args.putString("search_name", searchName);
        args.putString("title_text", titleText);
        args.putString("message_text", messageText);
        args.putString("positive_caption", positiveCaption);
        args.putString("negative_caption", negativeCaption);
        alertDialog.setArguments(args);
        return  alertDialog;
    }

    /**
     * Uses AppConst.INITIAL_SQUEEZE_NO_ALL as the key and takes the texts from string resources.
     * targetFragment must be attached, because getContext is dereferenced four times.
     */
    public static SearchConditionsSaveAlertDialog newInstanceWithResources(Fragment targetFragment,String searchName) {

        return SearchConditionsSaveAlertDialog.newInstance(
                targetFragment,
                AppConst.INITIAL_SQUEEZE_NO_ALL,
                searchName,
                targetFragment.getContext().getString(R.string.search_conditions_save_name_alert_title),
                targetFragment.getContext().getString(R.string.search_conditions_save_name_alert_message),
                targetFragment.getContext().getString(R.string.yes),
                targetFragment.getContext().getString(R.string.now)
        );
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(listener == null){
            try {
                // A null target yields a null listener. A non-implementing target throws
                // ClassCastException, which is caught, and the listener stays null.
                listener = (AlertListener) getTargetFragment();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        Bundle args = getArguments();

        // getInt returns 0 if the key is absent.
        this.searchKey = args.getInt("search_key");
        this.searchName = args.getString("search_name");
        String title = args.getString("title_text");
        String message = args.getString("message_text");
        View customView = getActivity().getLayoutInflater().inflate(R.layout.dialog_custom_input_title_message, null, false);
        // Binding fills editSearchName, which setText and the watcher below depend on.
        ButterKnife.bind(this, customView);
        TextView customFontTitleTextView = (TextView) customView.findViewById(R.id.txtAlertTitle);
        TextView customFontTextView = (TextView) customView.findViewById(R.id.txtAlertMessage);
        customFontTitleTextView.setText(title);
        customFontTextView.setText(message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(customView);

        editSearchName.setText(this.searchName);
        editSearchName.addTextChangedListener(new TextWatcher() {

            // The length before each edit lets afterTextChanged recognise deletions.
            int prev_str_len = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prev_str_len = s.toString().length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // Deletions return early and never trigger truncation.
                if(str.length() < prev_str_len){
                    return;
                }
                // Truncate to 10 characters only once no IME composition is in progress
                Object obj[] = s.getSpans(0,s.length(),Object.class);
                boolean is_fixed = false;
                if(obj != null) {
                    for (int i = 0; i < obj.length; i++) {
                        // is_fixed becomes true if any span carries SPAN_COMPOSING.
                        if ((s.getSpanFlags(obj[i]) & Spannable.SPAN_COMPOSING) == Spannable.SPAN_COMPOSING) {
                            is_fixed = true;
                        }
                    }
                }else{
                    is_fixed = false;
                }
                if(!is_fixed){
                    // Typing an 11th character into "abcdefghij" sets the text back to
                    // "abcdefghij". That setText re-enters the watcher with a previous length of
                    // 11 and a new length of 10, so it returns at the deletion check.
                    if(editSearchName.length() > 10) {
                        searchName = editSearchName.getText().toString();
                        editSearchName.setText(searchName.substring(0,10));
                    }
                }
            }
        });

        final DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty name shows a non-cancelable message alert and skips onSave2.
                if(editSearchName.getText().toString().length()==0){
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setMessage("新しいタブに表示する名前を入力してください。");
                    builder.setPositiveButton( "閉じる", null);
                    alertDialog = builder.create();
                    alertDialog.setCancelable(false);
                    alertDialog.show();
                }else if (listener != null) {
                    searchName = editSearchName.getText().toString();
                    // This second cap covers text left longer than 10 because the watcher skipped
                    // truncation while composition was active.
                    if(searchName.length()>10){
                        searchName = searchName.substring(0,10);
                    }

                    AppLogger.logDebug("======================================================");
                    AppLogger.logDebug("mSearchKey:="+searchKey);
                    AppLogger.logDebug("mSearchName:="+searchName);
                    AppLogger.logDebug("======================================================");
                    listener.onSave2(searchKey,searchName);
                }
            }
        };
        // onShow replaces this listener's automatic dismissal, so the positive button closes the
        // dialog only for a non-empty name.
        builder.setPositiveButton(args.getString("positive_caption"), positiveListener);

        // The negative button keeps the builder's automatic dismissal and notifies the listener if
        // one is set.
        builder.setNegativeButton(args.getString("negative_caption"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (listener != null) {
                    listener.onDataChanged();
                }
            }
        });

        final AlertDialog dialog = builder.create();
        // With an empty name the dialog stays open so a name can still be entered.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Overriding the button's own click listener stops AlertDialog from dismissing
                // automatically. positiveListener is then invoked directly, and the dismiss
                // depends on the same text check.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        if (editSearchName.getText().toString().length() != 0) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        // Without cancelation, back and outside touches do nothing unless handled, so the key
        // listener below handles back explicitly.
        setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                                    @Override
                                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                                        // Close the dialog when the back key is released
                                        if ((event.getAction() == KeyEvent.ACTION_UP) && (keyCode == KeyEvent.KEYCODE_BACK)) {
                                            // This fragment dismiss removes the fragment along
                                            // with the dialog and calls neither onSave2 nor
                                            // onDataChanged.
                                            dismiss();
                                            return true;
                                        }
                                        return false;
                                    }
                                });


        return dialog;
    }

    /**
     * Does nothing if no empty-name alert was ever shown.
     */
    public void dismissAlert(){
        if(alertDialog != null) {
            alertDialog.dismiss();
        }
    }

    /**
     * A listener set before the dialog is created takes precedence over the target fragment.
     */
    public void setListener(AlertListener listener) {
        this.listener = listener;
    }

    /**
     * Closes the empty-name message and drops the listener, for a host that is going away.
     */
    public void release() {
        dismissAlert();
        this.listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
