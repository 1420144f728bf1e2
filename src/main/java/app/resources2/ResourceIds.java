/*
 * Exposes the generated res_id resource id as a constant in this package.
 */
package app.resources2;

import jp.co.calvadex.GooBike.R;

public final class ResourceIds
{
	public static final int RES_ID = R.id.res_id;
	
}
