package com.fenvavan.solnero.manager.accompaniment.utils

object Global {
    const val PRODUCT_INFO = "2D7569915EDBC4E7FFE29F9CF2D221CC8BA1D1BB860263B6FFFF632254D3DD65FB213806B9FB35D5"

    // The system property audiototext.server (the local stand-in server) replaces both hosts when set.
    val BASE_URL = System.getProperty("audiototext.server") ?: "https://app.backend.example"
    val AUDIO_BASE_URL = System.getProperty("audiototext.server") ?: "https://audio-api.backend.example"

    /**
     * Delegated to Preference under the key "timeDifference", with 0L as the given default.
     */
    var timeDifference by Preference("timeDifference", 0L)
}
