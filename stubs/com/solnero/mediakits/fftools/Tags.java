/* Part of the FFmpeg command runner stand-in (see FFmpegCmd): the tags (title, artist, album, date,
 * comment) and front cover of an output: an MP3's in an ID3v2.3 tag before its frames (mp3agic), a
 * WAVE file's as a LIST/INFO chunk and an "id3 " chunk holding an ID3v2.3 tag with the cover (APIC). */
package com.solnero.mediakits.fftools;

import com.mpatric.mp3agic.AbstractID3v2Tag;
import com.mpatric.mp3agic.ID3v23Tag;
import com.mpatric.mp3agic.ID3v2TagFactory;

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

    /** The ID3v2 tags of an MP3 or the INFO tags of a RIFF/WAVE file (empty when none or neither). */
    public static Map<String, String> read(String path) {
        Map<String, String> tags = new LinkedHashMap<>();
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            if (bytes.length > 10 && bytes[0] == 'I' && bytes[1] == 'D' && bytes[2] == '3') {
                AbstractID3v2Tag id3 = ID3v2TagFactory.createTag(bytes);
                String[] values = {id3.getTitle(), id3.getArtist(), id3.getAlbum(), id3.getYear(), id3.getComment()};
                for (int i = 0; i < INFO.length; i++) if (values[i] != null) tags.put(INFO[i][0], values[i]);
                return tags;
            }
            ByteBuffer b = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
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
        } catch (Exception ignored) {
        }
        return tags;
    }

    /** Puts the tags and the cover into an MP3 or WAVE file just written (a FLAC file is left as it is). */
    public static void append(String path, Map<String, String> tags, byte[] picture) throws IOException {
        byte[] head = new byte[4];
        try (RandomAccessFile f = new RandomAccessFile(path, "r")) {
            f.read(head);
        }
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xe0) == 0xe0) id3(path, tags, picture);
        else if (head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F') riff(path, tags, picture);
    }

    /** Puts an ID3v2.3 tag with the tags and the cover before an MP3's frames. */
    private static void id3(String path, Map<String, String> tags, byte[] picture) throws IOException {
        ID3v23Tag id3 = new ID3v23Tag();
        boolean any = picture != null;
        for (String[] m : INFO) {
            String v = tags.get(m[0]);
            if (v == null || v.isEmpty()) continue;
            any = true;
            switch (m[0]) {
                case "title": id3.setTitle(v); break;
                case "artist": id3.setArtist(v); break;
                case "album": id3.setAlbum(v); break;
                case "date": id3.setYear(v); break;
                default: id3.setComment(v);
            }
        }
        if (!any) return;
        if (picture != null) id3.setAlbumImage(picture, mime(picture), (byte) 3, ""); // front cover
        byte[] tag;
        try {
            tag = id3.toBytes();
        } catch (com.mpatric.mp3agic.NotSupportedException e) {
            throw new IOException(e);
        }
        byte[] mp3 = Files.readAllBytes(new File(path).toPath());
        ByteArrayOutputStream out = new ByteArrayOutputStream(tag.length + mp3.length);
        out.write(tag, 0, tag.length);
        out.write(mp3, 0, mp3.length);
        Files.write(new File(path).toPath(), out.toByteArray());
    }

    /** Appends the tags (INFO) and the cover (id3 APIC) to a WAVE file, fixing the RIFF size. */
    private static void riff(String path, Map<String, String> tags, byte[] picture) throws IOException {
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
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0); // ISO-8859-1
        byte[] mime = mime(picture).getBytes(StandardCharsets.US_ASCII);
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

    private static String mime(byte[] picture) {
        boolean png = picture.length > 1 && picture[0] == (byte) 0x89;
        boolean jpeg = picture.length > 1 && picture[0] == (byte) 0xFF && picture[1] == (byte) 0xD8;
        return png ? "image/png" : jpeg ? "image/jpeg" : "image/";
    }
}
