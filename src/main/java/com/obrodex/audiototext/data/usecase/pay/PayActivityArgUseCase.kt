/*
 * Holds a mutable cashier name and a shortcut flag that defaults to false, as a Serializable value
 * rather than a UseCase.
 */
package com.obrodex.audiototext.data.usecase.pay

import java.io.Serializable

class PayActivityArgUseCase(var hdCashierName: String, val fromShotCut : Boolean = false) : Serializable
