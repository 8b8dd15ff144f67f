/* Replaces the FFmpeg command runner of the maker's media kit (com.solnero.mediakits, not served).
 * Runs the audio subset of the ffmpeg command lines the app builds (runc/ffmpeg/FFmpegCommands):
 * inputs "-i" (RIFF/WAVE, MPEG audio such as MP3 (Pcm, with jump3r's decoder), FLAC, or raw PCM after
 * "-f s16le -ar R -ac C"), "-ss"/"-t"/"-to" trims, "-ar"/"-ac" on the output, "-filter_complex"
 * concat=n=N and amerge of two inputs with their volume= factors.
 * The output is written by the engine stand-in's Pcm.save: an .mp3 name, or one asked for with the
 * libmp3lame codec, as MP3 through the LAME stand-in (jump3r) at "-ab"/"-b:a" (128k when not given),
 * a .flac name as FLAC, any other name (.wav, and .aac/.m4a, for which no served package encodes) as
 * 16-bit PCM WAVE. A stream copy ("-acodec copy") into an .mp3 name takes an MP3 input only, as ffmpeg's
 * MP3 muxer does; another input ends with an error code. "-metadata key=value" tags (tags of the first input are kept unless replaced) and a
 * PNG/JPEG input (or any input after the first that is no WAVE, FLAC or MPEG audio), the front cover,
 * go into an MP3's ID3v2 tag, or a WAVE's LIST/INFO chunk and "id3 " chunk (Tags); a FLAC gets none.
 * A video input (MP4/MOV) gives its audio track (VideoAudio: PCM tracks and AAC, through jcodec); a video
 * whose audio codec can't be decoded, or that has no audio track, ends with an error code. A numbered
 * picture input ("image%d.png") or a picture under "-loop 1" makes the output a video with the sound
 * (ImageVideo: H.264 at "-r" and "-s", through jcodec). Result code 0 is success, as ffmpeg's exit status. */
package com.solnero.mediakits.fftools;

import com.alvaza.internal.Pcm;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegCmd {
    public interface OnCmdListener {
        void onFfmpegHandlerBegin();

        void onFfmpegHandlerEnd(int resultCode, String resultMsg);

        default void onProgress(int progress, int duration) {
        }
    }

    public static final int RESULT_CANCEL = 255;
    private static volatile boolean running;
    static volatile boolean cancelled;
    private static int callbackMode;
    private static boolean needLog;

    public static void setCallbackMode(int mode) { callbackMode = mode; }

    public static void setNeedLog(boolean log) { needLog = log; }

    public static boolean isRunning() { return running; }

    public static void cancel() { if (running) cancelled = true; }

    /** Runs the command on the calling thread and reports the end (output path on success, else the error). */
    public static synchronized int execute(String[] cmd, OnCmdListener listener) {
        running = true;
        cancelled = false;
        int code;
        String msg;
        try {
            msg = run(cmd, listener);
            code = cancelled ? RESULT_CANCEL : 0;
            if (cancelled) msg = "cancelled";
        } catch (Exception e) {
            code = 1;
            msg = String.valueOf(e.getMessage());
            if (needLog) System.err.println("FFmpegCmd: " + msg);
        } finally {
            running = false;
        }
        if (listener != null) listener.onFfmpegHandlerEnd(code, msg);
        return code;
    }

    private static String run(String[] cmd, OnCmdListener listener) throws IOException {
        List<Pcm> inputs = new ArrayList<>();
        java.util.Map<String, String> tags = new java.util.LinkedHashMap<>();
        byte[] picture = null;
        String fmt = null, filter = null, output = null, pictures = null, size = null, firstInput = null;
        boolean loop = false, lame = false, copy = false;
        double fps = 25;
        int inRate = 0, inCh = 0, outRate = 0, outCh = 0, kbps = 128;
        double ss = 0, t = -1, to = -1;
        for (int i = 0; i < cmd.length; i++) {
            String a = cmd[i];
            String v = i + 1 < cmd.length ? cmd[i + 1] : null;
            switch (a) {
                case "ffmpeg": case "-y": case "-vn": case "-shortest": break;
                case "-f": fmt = v; i++; break;
                case "-ar": if (inputs.isEmpty()) inRate = Integer.parseInt(v); else outRate = Integer.parseInt(v); i++; break;
                case "-ac": if (inputs.isEmpty()) inCh = Integer.parseInt(v); else outCh = Integer.parseInt(v); i++; break;
                case "-loop": loop = !"0".equals(v); i++; break;
                case "-r": fps = Double.parseDouble(v); i++; break;
                case "-s": size = v; i++; break;
                case "-metadata": { int eq = v.indexOf('='); tags.put(v.substring(0, eq), v.substring(eq + 1)); i++; break; }
                case "-i":
                    if (v.contains("%") || (loop && isPicture(v))) { pictures = v; fmt = null; i++; break; }
                    if (isPicture(v) || (!inputs.isEmpty() && !"s16le".equals(fmt) && !isAudio(v))) { picture = Files.readAllBytes(new File(v).toPath()); fmt = null; i++; break; }
                    if (inputs.isEmpty()) { java.util.Map<String, String> kept = Tags.read(v); kept.putAll(tags); tags = kept; firstInput = v; }
                    inputs.add("s16le".equals(fmt) ? readRaw(v, inRate > 0 ? inRate : 44100, inCh > 0 ? inCh : 1)
                            : VideoAudio.isMovie(v) ? VideoAudio.read(v) : Pcm.read(v));
                    fmt = null; i++; break;
                case "-ss": ss = seconds(v); i++; break;
                case "-t": t = seconds(v); i++; break;
                case "-to": to = seconds(v); i++; break;
                case "-filter_complex": filter = v; i++; break;
                case "-acodec": case "-codec:a": case "-c:a": lame = "libmp3lame".equals(v); copy = "copy".equals(v); i++; break;
                case "-ab": case "-b:a": kbps = v.endsWith("k") ? Integer.parseInt(v.substring(0, v.length() - 1)) : Integer.parseInt(v) / 1000; i++; break;
                default:
                    if (a.startsWith("-")) i++; // map, layout guess, other codecs: nothing to do here
                    else if (i == cmd.length - 1) output = a;
            }
        }
        if (inputs.isEmpty() || output == null) throw new IOException("no input or output");
        if (copy && output.toLowerCase().endsWith(".mp3") && !isMpeg(firstInput)) throw new IOException("Invalid audio stream. Exactly one MP3 audio stream is required.");
        Pcm first = inputs.get(0);
        int rate = first.rate, ch = first.channels();
        Pcm result;
        if (filter != null && filter.contains("concat=")) {
            List<float[][]> parts = new ArrayList<>();
            int frames = 0;
            for (Pcm p : inputs) {
                float[][] d = p.convert(ch, rate).data;
                parts.add(d);
                frames += d[0].length;
                if (listener != null) listener.onProgress(frames / rate, 0);
                if (cancelled) return null;
            }
            float[][] out = new float[ch][frames];
            int pos = 0;
            for (float[][] d : parts) {
                for (int c = 0; c < ch; c++) System.arraycopy(d[c], 0, out[c], pos, d[c].length);
                pos += d[0].length;
            }
            result = new Pcm(out, rate);
        } else if (filter != null && filter.contains("amerge") && inputs.size() == 2) {
            float[] vol = {1f, 1f};
            Matcher m = Pattern.compile("volume=([0-9.]+)").matcher(filter);
            for (int k = 0; k < 2 && m.find(); k++) vol[k] = Float.parseFloat(m.group(1));
            float[] a = first.convert(1, rate).data[0];
            float[] b = inputs.get(1).convert(1, rate).data[0];
            float[][] out = new float[2][a.length];
            for (int f = 0; f < a.length; f++) {
                out[0][f] = a[f] * vol[0];
                out[1][f] = b.length == 0 ? 0 : b[f % b.length] * vol[1]; // background looped (-stream_loop -1)
            }
            result = new Pcm(out, rate);
        } else {
            result = first;
        }
        if (ss > 0 || t >= 0 || to >= 0) {
            int from = (int) Math.min(result.frames(), Math.round(ss * result.rate));
            double end = t >= 0 ? ss + t : to >= 0 ? to : Double.MAX_VALUE;
            int until = (int) Math.min(result.frames(), Math.round(Math.min(end, 1e9) * result.rate));
            until = Math.max(from, until);
            float[][] cut = new float[result.channels()][until - from];
            for (int c = 0; c < cut.length; c++) System.arraycopy(result.data[c], from, cut[c], 0, until - from);
            result = new Pcm(cut, result.rate);
        }
        if (cancelled) return null;
        if (pictures != null) {
            ImageVideo.write(output, ImageVideo.pictures(pictures), loop, fps, size, t >= 0 ? t : result.seconds(), result, listener);
            return cancelled ? null : output;
        }
        int outChannels = outCh > 0 ? outCh : result.channels(), outSampleRate = outRate > 0 ? outRate : result.rate;
        if (lame) Pcm.mp3(output, result, outChannels, outSampleRate, kbps);
        else Pcm.save(output, result, outChannels, outSampleRate, kbps);
        Tags.append(output, tags, picture);
        int total = (int) result.seconds();
        if (listener != null) listener.onProgress(total, total);
        return output;
    }

    /** RIFF (WAVE), FLAC, an ID3v2 tag or an MPEG audio frame header at the start. */
    private static boolean isAudio(String path) throws IOException {
        byte[] head = new byte[4];
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            if (in.read(head) < 4) return false;
        }
        String s = new String(head, java.nio.charset.StandardCharsets.ISO_8859_1);
        return s.equals("RIFF") || s.equals("fLaC") || isMpeg(path);
    }

    /** An ID3v2 tag or an MPEG audio frame header at the start. */
    private static boolean isMpeg(String path) throws IOException {
        byte[] head = new byte[3];
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            if (in.read(head) < 3) return false;
        }
        return new String(head, java.nio.charset.StandardCharsets.ISO_8859_1).equals("ID3") || ((head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0);
    }

    private static boolean isPicture(String path) throws IOException {
        byte[] head = new byte[4];
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            if (in.read(head) < 4) return false;
        }
        return (head[0] == (byte) 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G')
                || (head[0] == (byte) 0xFF && head[1] == (byte) 0xD8);
    }

    private static Pcm readRaw(String path, int rate, int ch) throws IOException {
        byte[] b = Files.readAllBytes(new File(path).toPath());
        ByteBuffer bb = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
        int frames = b.length / (2 * ch);
        float[][] d = new float[ch][frames];
        for (int f = 0; f < frames; f++) for (int c = 0; c < ch; c++) d[c][f] = bb.getShort((f * ch + c) * 2) / 32768f;
        return new Pcm(d, rate);
    }

    /** "HH:mm:ss.SSS", "mm:ss" or plain seconds. */
    static double seconds(String v) {
        double s = 0;
        for (String part : v.split(":")) s = s * 60 + Double.parseDouble(part);
        return s;
    }
}
