package app.recognize.request.audio;

import app.audio.source.AudioSource;

/** The audio a recognize request reads: any audio source (a recorder, a file, samples). */
public interface AudioDataSource extends AudioSource {
}
