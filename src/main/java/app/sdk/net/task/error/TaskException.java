package app.sdk.net.task.error;

/**
 * A failed network task: an HTTP status or an ErrorCode with its message.
 */
public class TaskException extends Exception {

    private final int code;
    private final String message;

    public TaskException(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public TaskException(ErrorCode error) {
        this(error.code, error.message);
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
