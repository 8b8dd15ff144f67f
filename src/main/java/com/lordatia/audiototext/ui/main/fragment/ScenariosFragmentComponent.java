/*
 * Injection entry point that Hilt_ScenariosFragment casts its component to.
 */
package com.lordatia.audiototext.ui.main.fragment;

public interface ScenariosFragmentComponent {
    void inject(ScenariosFragment fragment);
}
