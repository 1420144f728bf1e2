/*
 * Exposes one drawable resource id as a constant.
 */
package app.resources;

import jp.co.calvadex.GooBike.R;

public final class ResourceIds {
    public static final int resourceId = R.drawable.resource_id;
}
