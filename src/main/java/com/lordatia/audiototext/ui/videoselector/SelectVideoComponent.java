/*
 * Declares the injection method that Hilt_SelectVideoActivity calls with itself during onCreate.
 */
package com.lordatia.audiototext.ui.videoselector;

public interface SelectVideoComponent {

    void inject(SelectVideoActivity context);
}
