package app.resources;

public final class ResourceIds {
    /**
     * Compile-time constant, so javac inlines it into callers. Changing it requires recompiling
     * them.
     */
    public static final int resourceId = 2131230991;
}
