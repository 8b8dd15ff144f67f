/*
 * Either constructor stores its own code and message. getMessage returns that field rather than
 * Throwable's, and toString prints both; e.g. AUDIO_SOURCE_DATA_NULL gives "ClientException : code
 * = -101, message = audio source data is null".
 */
package app.recognize.exception;

/** A recognize request that failed on the client side, with its code. */
public class ClientException extends Exception {
    private final int code;
    private final String message;

    public ClientException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public ClientException(ClientErrorCode error) {
        this(error.code, error.message);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return String.format("ClientException : code = %d, message = %s", code, message);
    }
}
