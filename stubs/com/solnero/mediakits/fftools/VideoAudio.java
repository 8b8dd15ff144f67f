/* Part of the FFmpegCmd stand-in (replaces the media kit's native demuxing and audio decoding):
 * reads the first audio track of an MP4/MOV video with jcodec's demuxer (served). PCM tracks
 * ('sowt', 'twos', 'lpcm', 'raw ', 'in24', 'in32', 'fl32', 'fl64') are read as they are stored; AAC
 * ('mp4a') goes through jcodec's AAC decoder. Any other audio codec, or no audio track, throws. */
package com.solnero.mediakits.fftools;

import com.alvaza.internal.Pcm;

import org.jcodec.codecs.aac.AACDecoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.AudioBuffer;
import org.jcodec.common.model.Packet;
import org.jcodec.containers.mp4.boxes.AudioSampleEntry;
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class VideoAudio {
    private VideoAudio() {
    }

    /** True when the file starts with an ISO/QuickTime box (ftyp, moov, mdat, wide, free, skip). */
    public static boolean isMovie(String path) throws IOException {
        byte[] head = new byte[8];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < 8) return false;
        }
        String box = new String(head, 4, 4, java.nio.charset.StandardCharsets.ISO_8859_1);
        return box.matches("ftyp|moov|mdat|wide|free|skip");
    }

    public static Pcm read(String path) throws IOException {
        try (SeekableByteChannel channel = NIOUtils.readableChannel(new File(path))) {
            MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(channel);
            if (demuxer.getAudioTracks().isEmpty()) throw new IOException("no audio track: " + path);
            AbstractMP4DemuxerTrack track = (AbstractMP4DemuxerTrack) demuxer.getAudioTracks().get(0);
            AudioSampleEntry entry = (AudioSampleEntry) track.getSampleEntries()[0];
            String fourcc = entry.getFourcc();
            AACDecoder aac = null;
            if ("mp4a".equals(fourcc)) aac = new AACDecoder(track.getMeta().getCodecPrivate());
            else if (!entry.isPCM()) throw new IOException("audio codec '" + fourcc + "' cannot be decoded: " + path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            AudioFormat format = entry.getFormat();
            Packet packet;
            while ((packet = track.nextFrame()) != null) {
                ByteBuffer data = packet.getData();
                if (aac != null) {
                    AudioBuffer decoded = aac.decodeFrame(data, null);
                    format = decoded.getFormat();
                    data = decoded.getData();
                }
                bytes.write(NIOUtils.toArray(data));
            }
            boolean isFloat = aac == null && entry.isFloat();
            return toPcm(bytes.toByteArray(), format, isFloat, "raw ".equals(fourcc));
        }
    }

    private static Pcm toPcm(byte[] b, AudioFormat format, boolean isFloat, boolean unsigned8) {
        int ch = format.getChannels(), bps = format.getSampleSizeInBits() / 8;
        ByteBuffer bb = ByteBuffer.wrap(b).order(format.isBigEndian() ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);
        int frames = b.length / (bps * ch);
        float[][] d = new float[ch][frames];
        for (int f = 0; f < frames; f++) {
            for (int c = 0; c < ch; c++) {
                int p = (f * ch + c) * bps;
                float v;
                if (isFloat) v = bps == 8 ? (float) bb.getDouble(p) : bb.getFloat(p);
                else if (bps == 1) v = (unsigned8 ? (b[p] & 0xff) - 128 : b[p]) / 128f;
                else if (bps == 2) v = bb.getShort(p) / 32768f;
                else if (bps == 3) v = (format.isBigEndian()
                        ? (b[p] << 16) | ((b[p + 1] & 0xff) << 8) | (b[p + 2] & 0xff)
                        : (b[p + 2] << 16) | ((b[p + 1] & 0xff) << 8) | (b[p] & 0xff)) / 8388608f;
                else v = bb.getInt(p) / 2147483648f;
                d[c][f] = v;
            }
        }
        return new Pcm(d, format.getSampleRate());
    }
}
