/*
 * Declares no members, and being final it cannot be subclassed.
 */
package jp.co.calvadex.GooBike.views.fragments;

public final class FragmentConstants {
}
