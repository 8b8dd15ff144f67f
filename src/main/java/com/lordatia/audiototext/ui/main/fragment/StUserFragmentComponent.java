/*
 * Injection entry point that Hilt_StUserFragment casts its component to.
 */
package com.lordatia.audiototext.ui.main.fragment;

public interface StUserFragmentComponent {
    void inject(StUserFragment fragment);
}
