/*
 * Declares an empty marker interface that selection callbacks pass with a position.
 */
package com.lordatia.audiototext.ui.videoselector.listener

interface SelectionItem
