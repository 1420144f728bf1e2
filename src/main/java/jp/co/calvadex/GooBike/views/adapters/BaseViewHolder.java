package jp.co.calvadex.GooBike.views.adapters;

/**
 * Base of SearchVehicleTypeConfiguration2Adapter's view holders, which use none of its members.
 */
class BaseViewHolder {
}
