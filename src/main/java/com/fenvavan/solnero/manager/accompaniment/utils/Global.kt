package com.fenvavan.solnero.manager.accompaniment.utils

object Global {
    const val PRODUCT_INFO = "2D7569915EDBC4E7FFE29F9CF2D221CC8BA1D1BB860263B6FFFF632254D3DD65FB213806B9FB35D5"

    val BASE_URL = "https://app.backend.example"
    val AUDIO_BASE_URL = "https://audio-api.backend.example"

    /**
     * Delegated to Preference under the key "timeDifference", with 0L as the given default.
     */
    var timeDifference by Preference("timeDifference", 0L)
}
