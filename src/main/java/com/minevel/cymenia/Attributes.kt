package com.minevel.cymenia

import app.core.Logger
import cymenia.ui.PageType

/**
 * Any field left unset on the builder stays null.
 */
@Suppress("JoinDeclarationAndAssignment")
class Attributes private constructor(
        val pageType: PageType?,
        val pageTypes: ArrayList<PageType>?,
        val loggedIn: Boolean?,
        val itemPrice: Float?,
        val cartPrice: Float?
) {
    class Builder {
        private var pageType: PageType? = null
        private var pageTypes: ArrayList<PageType>? = null
        private var loggedIn: Boolean? = null
        private var itemPrice: Float? = null
        private var cartPrice: Float? = null

        /**
         * Set the Page type for logging events.
         *
         * @param type page type
         * @return current builder
         * @see PageType
         */
        fun pageType(type: PageType?): Builder {
            pageType = type
            // The check runs after either setter, so the warning fires whichever order the two are
            // set in.
            checkIfPageTypeAndPageTypesSetSimultaneously()
            return this
        }

        /**
         * setup multiple PageType.
         * @param types all page types.
         * @return current builder
         * @see PageType
         */
        fun pageTypes(types: ArrayList<PageType>?): Builder {
            this.pageTypes = types
            checkIfPageTypeAndPageTypesSetSimultaneously()
            return this
        }

        private fun checkIfPageTypeAndPageTypesSetSimultaneously() {
            // This only logs a warning; both values are still kept and passed on by `build`. An
            // empty `pageTypes` list does not count as set.
            if (pageType != null && (pageTypes != null && pageTypes!!.isNotEmpty())) {
                Logger.w("pageTypes and pageType cannot be set to CymeNia.Attributes at the same time")
            }
        }

        /**
         * This is boolean that indicate logged in status of a user.
         *
         * @param isLogIn indicate whether it is in logged in status
         * @return current builder
         */
        fun loggedIn(isLogIn: Boolean?): Builder {
            loggedIn = isLogIn
            return this
        }

        /**
         * @param price price of the item
         * @return current builder
         */
        fun itemPrice(price: Float?): Builder {
            this.itemPrice = price
            return this
        }

        /**
         * Set the total price of the cart.
         *
         * @param price cart price
         * @return current builder
         */
        fun cartPrice(price: Float?): Builder {
            this.cartPrice = price
            return this
        }

        fun build(): Attributes {
            // The `pageTypes` list is passed by reference, so later changes to the caller's list
            // show up in the built `Attributes`.
            return Attributes(pageType, pageTypes, loggedIn, itemPrice, cartPrice)
        }
    }
}
