/*
 * Reads a text file into one string after guessing its encoding from its bytes. detectCharset
 * first checks for a byte order mark. Unless that mark is a UTF-16 one, it then scans bytes from
 * the start for a UTF-8 pattern, falling back to GBK. readFileText opens the file a second time
 * with that charset and joins its lines.
 */
package com.obrodex.audiototext.network.request.filetotxt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileTextReader {
    //判断文件编码
    public String detectCharset(File f) throws IOException {
        // GBK is the result whenever no mark and no three-byte UTF-8 sequence is found, including
        // for an empty file or one made only of ASCII bytes.
        String charset = "GBK";
        byte[] first3Bytes = new byte[3];
        try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f))) {
            // The mark lets reset below rewind to the first byte, so the scan sees the three bytes
            // just read.
            bis.mark(0);
            int read = bis.read(first3Bytes, 0, 3);
            if (read == -1) {
                bis.close();
                return charset; //文件编码为 ANSI
            }
            if (first3Bytes[0] == (byte) 0xFF && first3Bytes[1] == (byte) 0xFE) {
                charset = "UTF-16LE"; //文件编码为 Unicode
            } else if (first3Bytes[0] == (byte) 0xFE && first3Bytes[1] == (byte) 0xFF) {
                charset = "UTF-16BE"; //文件编码为 Unicode big endian
            } else if (first3Bytes[0] == (byte) 0xEF && first3Bytes[1] == (byte) 0xBB
                    && first3Bytes[2] == (byte) 0xBF) {
                charset = "UTF-8"; //文件编码为 UTF-8
            }
            bis.reset();
            // UTF-16 files skip the scan. A UTF-8 mark does not skip it, but the mark's bytes EF
            // BB BF form a three-byte sequence that sets UTF-8 again.
            if (!charset.equals("UTF-16LE") && !charset.equals("UTF-16BE")) {
                int loc = 0;
                // Bytes below 0x80 pass every test and the loop moves on, so the first non-ASCII
                // lead byte decides the outcome. For example, E4 B8 AD yields UTF-8, while C4
                // followed by E3 breaks with GBK kept. Bytes of 0xF0 and above also stop the scan
                // with the current charset.
                while ((read = bis.read()) != -1) {
                    if (read >= 0xF0) {
                        break;
                    }
                    if (0x80 <= read && read <= 0xBF) // 单独出现BF以下的，也算是GBK
                    {
                        break;
                    }
                    // A lead byte from C0 to DF followed by a continuation byte fits both
                    // encodings, so the scan keeps going instead of deciding.
                    if (0xC0 <= read && read <= 0xDF) {
                        read = bis.read();
                        if (0x80 <= read && read <= 0xBF) // 双字节 (0xC0 - 0xDF)
                        {
                            // (0x80
                            // - 0xBF),也可能在GB编码内
                            continue;
                        } else {
                            break;
                        }
                    } else if (0xE0 <= read && read <= 0xEF) // 也有可能出错，但是几率较小
                    {
                        read = bis.read();
                        if (0x80 <= read && read <= 0xBF) {
                            read = bis.read();
                            if (0x80 <= read && read <= 0xBF) {
                                charset = "UTF-8";
                                break;
                            } else {
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            }
            bis.close();
        } catch (Exception e) {
            throw e;
        }
        return charset;
    }

    //读取文件内容
    public String readFileText(File file) throws Exception {
        // An empty file detects as GBK and returns an empty string.
        StringBuilder s = new StringBuilder("");
        String encoding;
        encoding = detectCharset(file);
        try (InputStream is = new FileInputStream(file)) {
            InputStreamReader reader = new InputStreamReader(is, encoding);
            BufferedReader bufferedReader = new BufferedReader(reader);
            String lineTxt;
            while ((lineTxt = bufferedReader.readLine()) != null) {
                // Lines are appended with no separator, so the returned text contains no line
                // breaks.
                s.append(lineTxt);
            }
            bufferedReader.close();
        } catch (Exception e) {
            throw e;
        }
        return s.toString();
    }
}
