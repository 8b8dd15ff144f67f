/* Replaces the wave-graph extractor of the maker's media kit (com.solnero.mediakits, not served).
 * Decodes the input through the Pcm stand-in (RIFF/WAVE, MPEG audio such as MP3) and keeps, for
 * each 1/framesPerSecond of a second, the loudest sample of all channels as a 16-bit value. The
 * list is written little-endian to
 * the output file (the form FileRWExtUtil.readShortArray reads back); the loudest value of all is the
 * max volume. A file it cannot decode ends with no wave (getWave() null). */
package com.solnero.mediakits.ffmpegextent;

import com.alvaza.internal.Pcm;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DrawingWaveData {
    /** Progress of one extraction: begin, percent done, end (with the output path, or null on failure). */
    public interface WaveListener {
        void onStart();

        void onProgress(int styleType, int percent);

        void onDone(int styleType, String fileName);
    }

    private final String inPath;
    private final String outPath;
    private Pcm pcm;
    private short[] wave;
    private short[] maxVolume;

    public DrawingWaveData(String inPath, String outPath, String tempPcmDir) {
        this.inPath = inPath;
        this.outPath = outPath;
    }

    /** Extracts the wave on the calling thread and reports through the listener. */
    public void extractWave(int framesPerSecond, int styleType, WaveListener listener) {
        listener.onStart();
        String result = null;
        try {
            pcm = Pcm.read(inPath);
            int step = Math.max(1, pcm.rate / Math.max(1, framesPerSecond));
            int frames = pcm.frames();
            short[] out = new short[(frames + step - 1) / step];
            short loudest = 0;
            for (int i = 0; i < out.length; i++) {
                float peak = 0;
                for (int f = i * step; f < Math.min(frames, (i + 1) * step); f++) {
                    for (float[] channel : pcm.data) peak = Math.max(peak, Math.abs(channel[f]));
                }
                out[i] = (short) Math.min(Short.MAX_VALUE, Math.round(peak * Short.MAX_VALUE));
                loudest = (short) Math.max(loudest, out[i]);
                if (i % 100 == 0) listener.onProgress(styleType, i * 100 / out.length);
            }
            ByteBuffer bytes = ByteBuffer.allocate(out.length * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (short s : out) bytes.putShort(s);
            try (FileOutputStream file = new FileOutputStream(outPath)) {
                file.write(bytes.array());
            }
            wave = out;
            maxVolume = new short[] {loudest};
            result = outPath;
        } catch (IOException e) {
            wave = null;
            maxVolume = null;
        }
        listener.onDone(styleType, result);
    }

    /** The wave values (null when the input could not be decoded). */
    public short[] getWave() {
        return wave;
    }

    /** The max volume, first of the array. */
    public short[] getMaxVolume() {
        return maxVolume;
    }

    /** Releases the decoded input; the wave and max volume stay readable. */
    public void close() {
        pcm = null;
    }
}
