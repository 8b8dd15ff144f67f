/*
 * Injection entry point that Hilt_HomeFragment casts its component to.
 */
package com.lordatia.audiototext.ui.main.fragment;

public interface HomeFragmentComponent {
    void inject(HomeFragment fragment);
}
