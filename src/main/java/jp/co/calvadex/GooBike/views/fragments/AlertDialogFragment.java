/*
 * Builds a message dialog whose title, message and type are kept in the fragment arguments, so
 * they survive recreation. onCreateDialog reads them back and routes button taps to the
 * FragmentEventListener. The listener is a plain field, so a recreated fragment has none until it
 * is set again, and its taps then do nothing.
 */
package jp.co.calvadex.GooBike.views.fragments;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Message dialog. The type decides the buttons and what they call on the listener:
 * 1 and 5 OK only (onDataChanged); 2 yes (onDataChanged) / no (onScrollToTop);
 * 3 yes (onScrollToTop, e.g. quit the app) / no; 4 yes (onDataChanged) / no.
 */
public class AlertDialogFragment extends DialogFragment {

    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_TYPE = "type";

    private FragmentEventListener listener;

    public static AlertDialogFragment newInstance(String title, String message, int type) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    public void setEventListener(FragmentEventListener listener) {
        this.listener = listener;
    }

    public void setFragmentEventListener(FragmentEventListener listener) {
        setEventListener(listener);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final int type = args.getInt(ARG_TYPE);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext())
                .setMessage(args.getString(ARG_MESSAGE));
        String title = args.getString(ARG_TITLE);
        // A null or empty title leaves the dialog without a title.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }
        // Only types 2, 3 and 4 get yes/no buttons. Any other value, including 1, 5 or an unknown
        // type, gets a single OK that calls onDataChanged.
        boolean confirm = type == 2 || type == 3 || type == 4;
        builder.setPositiveButton(confirm ? "はい" : "OK", (dialog, which) -> {
            if (listener == null) return;
            if (type == 3) {
                listener.onScrollToTop();
            } else {
                listener.onDataChanged();
            }
        });
        if (confirm) {
            builder.setNegativeButton("いいえ", (dialog, which) -> {
                // Only type 2 reacts to no; for types 3 and 4 the button just dismisses.
                if (listener != null && type == 2) {
                    listener.onScrollToTop();
                }
            });
        }
        // The OK-only dialog cannot be dismissed by back or an outside tap, so the user has to
        // press OK.
        setCancelable(confirm);
        return builder.create();
    }
}
