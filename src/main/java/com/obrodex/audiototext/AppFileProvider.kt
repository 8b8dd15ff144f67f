/*
 * FileProvider subclass that adds nothing to the base behaviour.
 */
package com.obrodex.audiototext

import androidx.core.content.FileProvider

class AppFileProvider : FileProvider() {
}
