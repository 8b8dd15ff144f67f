/*
 * Builds session identifiers by hashing a per-process seed, two clock readings and eight random
 * alphanumeric characters with MD5. It returns 16 hex characters from the middle of the digest.
 * The seed is fixed once when the class loads, and the index argument plays no part in the result.
 */
package app.audio.util;

import org.slf4j.LoggerFactory;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.UUID;

public class IdGenerator {
    private static String sessionId;

    static {
        LoggerFactory.getLogger(IdGenerator.class);
        // The seed is the hash code of one random UUID, turned into decimal text.
        sessionId = String.valueOf(UUID.randomUUID().hashCode());
    }

    public static String generateSessionId(long index) {
        String timeText = System.currentTimeMillis() * 1000 * 1000 + "";
        long timeMillis = System.currentTimeMillis();
        return md5(sessionId + timeText + randomAlphanumeric(8) + timeMillis, false);
    }

    private static String md5(String string, boolean completeString) {
        StringBuffer stringBuffer = new StringBuffer("");
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] bytes = digest.digest();
            for (int i = 0; i < bytes.length; i++) {
                // Bytes are signed, so negatives are shifted into 0 to 255 and values below 16 get
                // a leading zero. Each byte thus yields exactly two hex characters, so -1 becomes
                // ff and 10 becomes 0a.
                int value = bytes[i];
                if (value < 0)
                    value += 256;
                if (value < 16)
                    stringBuffer.append("" + 0);
                stringBuffer.append(Integer.toHexString(value));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // The 16-byte digest gives 32 hex characters. Without completeString, characters 8 through
        // 23 are returned.
        return completeString ? stringBuffer.toString() : stringBuffer.toString().substring(8, 24);
    }

    private static String randomAlphanumeric(int count) {
        String alphabet = "zxcvbnmlkjhgfdsaqwertyuiopQWERTYUIOPASDFGHJKLZXCVBNM1234567890";
        // A new Random is created on every call.
        Random random = new Random();
        // 创建一个StringBuffer来装载字符
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < count; i++) {
            // 产生0-61的数字
            int number = random.nextInt(62);
            sb.append(alphabet.charAt(number));
        }
        // 将承载的字符转换成字符串
        return sb.toString();
    }

}
