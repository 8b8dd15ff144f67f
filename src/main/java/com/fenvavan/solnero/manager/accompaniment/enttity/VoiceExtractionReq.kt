/*
 * Signed request whose only extra field, audio_url, is included in datasign.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

data class VoiceExtractionReq(var audio_url: String): BaseRequestBean()
