/*
 * Builds a fresh PayImageAdapter on every invoke, so no two callers share one instance.
 */
package com.lordatia.audiototext.ui.pay.activity

import app.ui.cashier.adapter.PayImageAdapter

private object PayActivityPayImageAdapterProducer : () -> PayImageAdapter {
    override fun invoke(): PayImageAdapter {
        return PayImageAdapter()
    }
}
