/* Part of the replacement of the unserved com.alvaza media engine: movies (MP4/MOV), read and
 * written with jcodec (served). A movie's sound is its first audio track, read by the FFmpeg
 * stand-in's reader (fftools/VideoAudio; silence as long as the pictures when it has none); its
 * pictures are the first video track, whose size is read from the track and whose packets are
 * copied as they are stored (no scaling or re-encoding) into a movie written with a new 16-bit PCM
 * sound track. */
package com.alvaza.internal;

import org.jcodec.common.AudioFormat;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.containers.mp4.muxer.PCMMP4MuxerTrack;
import com.solnero.mediakits.fftools.VideoAudio;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Movie {
    private Movie() {
    }

    /** True when the file starts with an ISO/QuickTime box (ftyp, moov, mdat, wide, free, skip). */
    public static boolean isMovie(String path) {
        try {
            return VideoAudio.isMovie(path);
        } catch (IOException e) {
            return false;
        }
    }

    /** Width and height of the pictures; {0, 0} when the file has none or can't be read. */
    public static int[] size(String path) {
        try (SeekableByteChannel in = NIOUtils.readableChannel(new File(path))) {
            DemuxerTrack video = MP4Demuxer.createMP4Demuxer(in).getVideoTrack();
            if (video != null && video.getMeta().getVideoCodecMeta() != null) {
                org.jcodec.common.model.Size s = video.getMeta().getVideoCodecMeta().getSize();
                return new int[]{s.getWidth(), s.getHeight()};
            }
        } catch (IOException | RuntimeException e) {
            // not a readable movie
        }
        return new int[]{0, 0};
    }

    /** The movie's sound, read as the FFmpeg stand-in reads it; silence as long as the pictures when it has none. */
    static Pcm sound(String path) throws IOException {
        try (SeekableByteChannel in = NIOUtils.readableChannel(new File(path))) {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
            if (demuxer.getAudioTracks().isEmpty()) {
                DemuxerTrack video = demuxer.getVideoTrack();
                if (video == null) throw new IOException("no sound or pictures: " + path);
                return new Pcm(new float[2][(int) Math.round(video.getMeta().getTotalDuration() * 44100)], 44100);
            }
        }
        return VideoAudio.read(path);
    }

    /** Writes the pictures of the movie `pictures` with `sound` (16-bit PCM) as the sound track. */
    public static void write(String pictures, Pcm sound, String out) throws IOException {
        File file = new File(out);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (SeekableByteChannel in = NIOUtils.readableChannel(new File(pictures));
             SeekableByteChannel o = NIOUtils.writableChannel(file)) {
            DemuxerTrack video = MP4Demuxer.createMP4Demuxer(in).getVideoTrack();
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(o);
            if (video != null) {
                DemuxerTrackMeta meta = video.getMeta();
                MuxerTrack track = muxer.addVideoTrack(meta.getCodec(), meta.getVideoCodecMeta());
                for (Packet p; (p = video.nextFrame()) != null; ) track.addFrame(p);
            }
            int ch = sound.channels(), frames = sound.frames();
            PCMMP4MuxerTrack track = muxer.addPCMAudioTrack(new AudioFormat(sound.rate, 16, ch, true, false));
            ByteBuffer samples = ByteBuffer.allocate(frames * ch * 2).order(ByteOrder.LITTLE_ENDIAN);
            for (int f = 0; f < frames; f++)
                for (int c = 0; c < ch; c++) samples.putShort((short) Math.round(Math.max(-1f, Math.min(1f, sound.data[c][f])) * 32767f));
            samples.flip();
            track.addSamples(samples);
            muxer.finish();
        }
    }
}
