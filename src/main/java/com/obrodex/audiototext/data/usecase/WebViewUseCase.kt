/*
 * Carries a title and URL pair as reassignable UseCase fields.
 */
package com.obrodex.audiototext.data.usecase

class WebViewUseCase(title: String, url: String) : UseCase {
    var title: String = title;
    var url: String = url;
}
