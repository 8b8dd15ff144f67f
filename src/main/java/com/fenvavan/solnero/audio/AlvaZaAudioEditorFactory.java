package com.fenvavan.solnero.audio;

import android.content.Context;

import com.alvaza.VirtualAudio;

/** Editors over the alvaza engine: the plain one, and the free and the fee-checked wrappers of it. */
public class AlvaZaAudioEditorFactory implements AudioEditorFactory<AlvaZaAudioEditor> {
    private final Context context;
    private AlvaZaAudioEditor editor;

    public AlvaZaAudioEditorFactory(Context context) {
        this.context = context;
    }

    @Override
    public AlvaZaAudioEditor getAudioEditor() {
        if (editor == null) editor = new AlvaZaAudioEditor(context, new VirtualAudio(context));
        return editor;
    }

    @Override
    public FreePayAudioEditor getFreeAudioEditor() {
        return new FreePayAudioEditor(getAudioEditor());
    }

    @Override
    public FeePayAudioEditor getFeeAudioEditor() {
        return new FeePayAudioEditor(getAudioEditor());
    }
}
