/*
 * Holds the fields of a WAV file header and serializes them in RIFF order into 44 bytes.
 * Multi-byte numbers are written little-endian. Callers fill every numeric field; toBytes derives
 * none of them.
 */
package com.obrodex.audiototext.wav;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class WavHeader {
    public final char[] riffId = {'R', 'I', 'F', 'F'};//4
    public char[] waveId = {'W', 'A', 'V', 'E'};//4

    public char[] fmtId = {'f', 'm', 't', ' '};//4
    public int fmtChunkSize;//4
    public short audioFormat;//2
    public short channels;//2   %声道数
    public int sampleRate;//4
    public int byteRate;//4     %数据传输速度 字节/秒
    public short blockAlign;//2  %块对齐
    public short bitsPerSample;//2   %采样位数

    public char[] dataId = {'d', 'a', 't', 'a'};//4
    public int dataSize;//4   %音频数据的长度
    public int chunkSize;//4

    private void writeChars(ByteArrayOutputStream stream, char[] data) {
        for (int i = 0; i < data.length; i++) {
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits, so each ASCII id char
            // becomes one byte.
            stream.write(data[i]);
        }
    }

    // Little-endian 16-bit value
    private void writeShort(ByteArrayOutputStream stream, int val) throws IOException {
        byte[] buffer = new byte[2];
        // The shifts pick out single bytes. For val 0x1234, val<<16>>24 gives 0x12 for buffer[1],
        // and val<<24>>24 gives 0x34 for buffer[0].
        buffer[1] = (byte) (val << 16 >> 24);
        buffer[0] = (byte) (val << 24 >> 24);
        stream.write(buffer);
    }

    // Little-endian 32-bit value
    private void writeInt(ByteArrayOutputStream stream, int val) throws IOException {
        byte[] buffer = new byte[4];
        // For example, sampleRate 44100 (0x0000AC44) is written as the bytes 44 AC 00 00.
        buffer[3] = (byte) (val >> 24);
        buffer[2] = (byte) (val << 8 >> 24);
        buffer[1] = (byte) (val << 16 >> 24);
        buffer[0] = (byte) (val << 24 >> 24);
        stream.write(buffer);
    }

    public byte[] toBytes() throws IOException {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The layout comes from the order of these writes, not the order of the field
        // declarations. chunkSize is written right after RIFF even though it is declared last.
        writeChars(stream, riffId);
        writeInt(stream, chunkSize);
        writeChars(stream, waveId);
        writeChars(stream, fmtId);
        writeInt(stream, fmtChunkSize);
        writeShort(stream, audioFormat);
        writeShort(stream, channels);
        writeInt(stream, sampleRate);
        writeInt(stream, byteRate);
        writeShort(stream, blockAlign);
        writeShort(stream, bitsPerSample);
        writeChars(stream, dataId);
        writeInt(stream, dataSize);
        stream.flush();
        byte[] array = stream.toByteArray();
        stream.close();
        return array;

    }
}
