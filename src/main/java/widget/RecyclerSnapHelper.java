package widget;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Snaps a horizontal list to pages of pageSize items: a fling moves one page, and a drag settles
 * on the page whose first item is nearest the start.
 */
public class RecyclerSnapHelper extends SnapHelper {

    private final int pageSize;

    public RecyclerSnapHelper(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        return new int[]{layoutManager.getDecoratedLeft(targetView) - layoutManager.getPaddingLeft(), 0};
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return null;
        }
        // The page whose first item is nearest: items 0-3 settle on 0, 4-10 on 7 for pages of 7.
        int pageStart = (first + pageSize / 2) / pageSize * pageSize;
        return layoutManager.findViewByPosition(Math.min(pageStart, layoutManager.getItemCount() - 1));
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }
        int pageStart = first - first % pageSize;
        int target = velocityX > 0 ? pageStart + pageSize : pageStart;
        return Math.max(0, Math.min(target, layoutManager.getItemCount() - 1));
    }
}
