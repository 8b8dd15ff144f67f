/*
 * Declares an empty class with no members or state.
 */
package com.obrodex.audiototext.data.items

class FileItemInsertExtra
