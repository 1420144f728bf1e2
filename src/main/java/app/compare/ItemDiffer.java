/*
 * Declares two boolean comparisons between an old and a new item, plus a shared default instance.
 */
package app.compare;

import T6.G_2;
import T6.h0_2;
import U6.l_2;

public interface ItemDiffer {
    boolean areItemsTheSame(G_2 oldItem, G_2 newItem);

    boolean areContentsTheSame(G_2 oldItem, G_2 newItem);

    ItemDiffer DEFAULT = l_2.b.a();

    interface ItemEquality {
        boolean test(h0_2 val0, h0_2 val1);
    }
}
