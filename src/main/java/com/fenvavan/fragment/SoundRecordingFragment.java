package com.fenvavan.fragment;

/** The picker's tab of the recordings (the list the picker reads from the recordings folder). */
public class SoundRecordingFragment extends MediaLibraryFragment {
}
