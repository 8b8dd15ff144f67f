/* Part of the FFmpegCmd stand-in (replaces the media kit's native video encoding and muxing): writes an
 * MP4 from a picture input, a numbered sequence ("image%d.png", read as ffmpeg's image2 input at 25 frames
 * a second, repeated under "-loop 1") or one picture, and a sound. The pictures are read with the JDK's
 * ImageIO, scaled to "-s WxH" and encoded to H.264 with jcodec (served) at the "-r" frame rate; the sound
 * goes into the same file as a 16-bit PCM track (jcodec has no AAC encoder). */
package com.solnero.mediakits.fftools;

import com.alvaza.internal.Pcm;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.Codec;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.ColorUtil;
import org.jcodec.scale.Transform;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class ImageVideo {
    private static final double IMAGE2_RATE = 25;

    private ImageVideo() {
    }

    /** The pictures a "-i" names: the numbered files of a pattern from 0 (or 1) on, or the one file. */
    static List<File> pictures(String input) {
        List<File> files = new ArrayList<>();
        if (!input.contains("%")) {
            files.add(new File(input));
            return files;
        }
        int n = new File(String.format(input, 0)).exists() ? 0 : 1;
        for (File f; (f = new File(String.format(input, n))).exists(); n++) files.add(f);
        return files;
    }

    /** Writes seconds of video at fps (size "WxH", or the first picture's) with the sound; progress in whole seconds. */
    static void write(String output, List<File> pictures, boolean loop, double fps, String size, double seconds,
                      Pcm sound, FFmpegCmd.OnCmdListener listener) throws IOException {
        if (pictures.isEmpty()) throw new IOException("no picture input");
        BufferedImage first = read(pictures.get(0));
        int w = first.getWidth(), h = first.getHeight();
        if (size != null) {
            String[] wh = size.split("x");
            w = Integer.parseInt(wh[0]);
            h = Integer.parseInt(wh[1]);
        }
        Picture[] frames = new Picture[pictures.size()];
        H264Encoder encoder = H264Encoder.createH264Encoder();
        int timescale = (int) Math.round(fps * 1000);
        int count = (int) Math.ceil(seconds * fps - 1e-9);
        try (SeekableByteChannel channel = NIOUtils.writableChannel(new File(output))) {
            MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(channel);
            MuxerTrack video = muxer.addVideoTrack(Codec.H264,
                    VideoCodecMeta.createSimpleVideoCodecMeta(new Size(w, h), ColorSpace.YUV420J));
            for (int k = 0; k < count; k++) {
                if (FFmpegCmd.cancelled) return;
                int index = (int) (k / fps * IMAGE2_RATE);
                index = loop ? index % frames.length : Math.min(index, frames.length - 1);
                if (frames[index] == null) frames[index] = toYuv(read(pictures.get(index)), w, h);
                ByteBuffer buffer = ByteBuffer.allocate(encoder.estimateBufferSize(frames[index]));
                VideoEncoder.EncodedFrame encoded = encoder.encodeFrame(frames[index], buffer);
                video.addFrame(Packet.createPacket(encoded.getData(), k * 1000L, timescale, 1000, k,
                        encoded.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER, null));
                if (listener != null) listener.onProgress((int) (k / fps), (int) seconds);
            }
            if (sound != null && sound.frames() > 0) {
                int ch = sound.channels();
                ByteBuffer pcm = ByteBuffer.allocate(sound.frames() * ch * 2).order(ByteOrder.LITTLE_ENDIAN);
                for (int f = 0; f < sound.frames(); f++) {
                    for (int c = 0; c < ch; c++) {
                        pcm.putShort((short) Math.round(Math.max(-1f, Math.min(1f, sound.data[c][f])) * 32767));
                    }
                }
                pcm.flip();
                muxer.addPCMAudioTrack(new AudioFormat(sound.rate, 16, ch, true, false)).addSamples(pcm);
            }
            muxer.finish();
        }
    }

    private static BufferedImage read(File file) throws IOException {
        BufferedImage image = ImageIO.read(file);
        if (image == null) throw new IOException("not a picture: " + file);
        return image;
    }

    private static Picture toYuv(BufferedImage image, int w, int h) {
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = scaled.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, w, h, null);
        g.dispose();
        Picture rgb = Picture.create(w, h, ColorSpace.RGB);
        byte[] d = rgb.getPlaneData(0);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int p = scaled.getRGB(x, y), i = (y * w + x) * 3;
                // jcodec keeps 8-bit samples less 128
                d[i] = (byte) (((p >> 16) & 0xff) - 128);
                d[i + 1] = (byte) (((p >> 8) & 0xff) - 128);
                d[i + 2] = (byte) ((p & 0xff) - 128);
            }
        }
        Picture yuv = Picture.create(w, h, ColorSpace.YUV420J);
        Transform transform = ColorUtil.getTransform(ColorSpace.RGB, ColorSpace.YUV420J);
        transform.transform(rgb, yuv);
        return yuv;
    }
}
