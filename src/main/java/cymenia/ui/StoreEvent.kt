/*
 * Names two store actions, coupon redemption and add-to-cart, as enum constants.
 */
package cymenia.ui

enum class StoreEvent {
    DidRedeemCoupon,
    DidAddToCart
}
