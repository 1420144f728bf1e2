package app.resources2;

public final class ResourceIds
{
	/**
	 * This is a compile-time constant, so javac inlines it into callers. Changing it requires
	 * recompiling them.
	 */
	public static final int RES_ID = 2131297649;
	
}
