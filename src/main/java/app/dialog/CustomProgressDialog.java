/*
 * A dialog whose only content is a ProgressBar on a transparent window. Taps outside it are
 * ignored. The back key closes it and then tells the optional listener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import listeners.BackActionListener;

/**
 * Modal "connecting" spinner. The back key closes it and tells the listener.
 */
public class CustomProgressDialog extends Dialog {

    private BackActionListener connectListener;

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(getContext()));
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        setCanceledOnTouchOutside(false);
    }

    public void setConnectListener(BackActionListener listener) {
        this.connectListener = listener;
    }

    /**
     * Replaces the default back handling, so the dialog is dismissed rather than cancelled. The
     * listener runs after the dialog has closed, and only if one was set.
     */
    @Override
    public void onBackPressed() {
        dismiss();
        if (connectListener != null) {
            connectListener.onBackAction();
        }
    }
}
