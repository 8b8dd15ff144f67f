/*
 * Declares the callback type that the purchase view model and its factory receive.
 */
package com.obrodex.audiototext.ui.buy.activity

interface GooglePayViewCallback {

}
