/*
 * A checked exception carrying an integer code and a message. It is built either from an
 * AudioRecognizeError constant or from raw values.
 */
package app.audio.error;

public class AudioRecognizeException extends Exception {
    /**
     * Kept here rather than passed to the superclass, which is why getMessage is overridden to
     * return it.
     */
    private final int code;
    private final String message;

    public AudioRecognizeException(AudioRecognizeError error) {
        this.code = error.code;
        this.message = error.message;
    }

    public int getCode(){
        return this.code;
    }

    @Override
    public String getMessage(){
        return this.message;
    }

    @Override
    public String toString() {
        return String.format("AudioRecognizeException : code = %d, message = %s", this.code, this.message);
    }

    public AudioRecognizeException(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
