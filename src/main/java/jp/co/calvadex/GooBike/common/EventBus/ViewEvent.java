/*
 * Pairs an int position with a View, both set in the constructor and read through getters.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import android.view.View;

public class ViewEvent {
    private int position;
    private View view;

    public ViewEvent(int position, View view) {
        this.position = position;
        this.view = view;
    }

    public View getView() {
        return this.view;
    }

    public int getPosition() {
        return this.position;
    }
}
