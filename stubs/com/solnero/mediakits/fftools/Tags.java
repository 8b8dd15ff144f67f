/* Part of the FFmpeg command runner stand-in (see FFmpegCmd): the tags of a WAVE file, as a
 * LIST/INFO chunk (title, artist, album, date, comment) and an "id3 " chunk holding an ID3v2.3 tag
 * with the front cover (APIC). */
package com.solnero.mediakits.fftools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Tags {
    private static final String[][] INFO = {{"title", "INAM"}, {"artist", "IART"}, {"album", "IPRD"},
            {"date", "ICRD"}, {"comment", "ICMT"}};

    private Tags() {}

    /** The INFO tags of a RIFF/WAVE file (empty when none or not a WAVE file). */
    public static Map<String, String> read(String path) {
        Map<String, String> tags = new LinkedHashMap<>();
        try {
            ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(new File(path).toPath())).order(ByteOrder.LITTLE_ENDIAN);
            if (b.limit() < 12 || b.getInt(0) != 0x46464952) return tags;
            int pos = 12;
            while (pos + 8 <= b.limit()) {
                String id = new String(b.array(), pos, 4, StandardCharsets.US_ASCII);
                int size = b.getInt(pos + 4);
                if (id.equals("LIST") && new String(b.array(), pos + 8, 4, StandardCharsets.US_ASCII).equals("INFO")) {
                    int p = pos + 12;
                    while (p + 8 <= pos + 8 + size) {
                        String sub = new String(b.array(), p, 4, StandardCharsets.US_ASCII);
                        int len = b.getInt(p + 4);
                        String value = new String(b.array(), p + 8, len, StandardCharsets.UTF_8).replace("\0", "");
                        for (String[] m : INFO) if (m[1].equals(sub)) tags.put(m[0], value);
                        p += 8 + len + (len & 1);
                    }
                }
                pos += 8 + size + (size & 1);
            }
        } catch (IOException | RuntimeException ignored) {
        }
        return tags;
    }

    /** Appends the tags (INFO) and the cover (id3 APIC) to a WAVE file just written, fixing the RIFF size. */
    public static void append(String path, Map<String, String> tags, byte[] picture) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream info = new ByteArrayOutputStream();
        for (String[] m : INFO) {
            String v = tags.get(m[0]);
            if (v == null || v.isEmpty()) continue;
            byte[] text = (v + "\0").getBytes(StandardCharsets.UTF_8);
            chunk(info, m[1], text);
        }
        if (info.size() > 0) {
            byte[] body = info.toByteArray();
            byte[] list = new byte[4 + body.length];
            System.arraycopy("INFO".getBytes(StandardCharsets.US_ASCII), 0, list, 0, 4);
            System.arraycopy(body, 0, list, 4, body.length);
            chunk(out, "LIST", list);
        }
        if (picture != null) chunk(out, "id3 ", id3WithCover(picture));
        if (out.size() == 0) return;
        try (RandomAccessFile f = new RandomAccessFile(path, "rw")) {
            f.seek(f.length());
            f.write(out.toByteArray());
            f.seek(4);
            int riff = (int) f.length() - 8;
            f.write(new byte[]{(byte) riff, (byte) (riff >> 8), (byte) (riff >> 16), (byte) (riff >> 24)});
        }
    }

    private static void chunk(ByteArrayOutputStream out, String id, byte[] data) {
        out.write(id.getBytes(StandardCharsets.US_ASCII), 0, 4);
        int n = data.length;
        out.write(new byte[]{(byte) n, (byte) (n >> 8), (byte) (n >> 16), (byte) (n >> 24)}, 0, 4);
        out.write(data, 0, n);
        if ((n & 1) == 1) out.write(0);
    }

    /** ID3v2.3 tag with one APIC frame (front cover). */
    private static byte[] id3WithCover(byte[] picture) {
        boolean png = picture.length > 1 && picture[0] == (byte) 0x89;
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0); // ISO-8859-1
        byte[] mime = (png ? "image/png" : "image/jpeg").getBytes(StandardCharsets.US_ASCII);
        frame.write(mime, 0, mime.length);
        frame.write(0);
        frame.write(3); // front cover
        frame.write(0); // empty description
        frame.write(picture, 0, picture.length);
        byte[] body = frame.toByteArray();
        ByteArrayOutputStream tag = new ByteArrayOutputStream();
        int frameSize = 10 + body.length;
        tag.write(new byte[]{'I', 'D', '3', 3, 0, 0,
                (byte) ((frameSize >> 21) & 0x7F), (byte) ((frameSize >> 14) & 0x7F),
                (byte) ((frameSize >> 7) & 0x7F), (byte) (frameSize & 0x7F)}, 0, 10);
        int n = body.length;
        tag.write(new byte[]{'A', 'P', 'I', 'C', (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n, 0, 0}, 0, 10);
        tag.write(body, 0, n);
        return tag.toByteArray();
    }
}
