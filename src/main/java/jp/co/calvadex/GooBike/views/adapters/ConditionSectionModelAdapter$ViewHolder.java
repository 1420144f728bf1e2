/*
 * An empty holder type that its binding class takes as target.
 */
package jp.co.calvadex.GooBike.views.adapters;

class ConditionSectionModelAdapter$ViewHolder {
}
