/*
 * Upload response adding a url string, empty until it is filled.
 */
package com.fenvavan.solnero.manager.accompaniment.enttity

class FileUploadResp : BaseResp() {
    var url = ""
}
