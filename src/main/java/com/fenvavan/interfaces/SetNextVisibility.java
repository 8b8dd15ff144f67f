package com.fenvavan.interfaces;

/** The picker screen's Next button, hidden or shown by its list fragments as the selection changes. */
public interface SetNextVisibility {
    void setNextGone();

    void setNextSo();
}
