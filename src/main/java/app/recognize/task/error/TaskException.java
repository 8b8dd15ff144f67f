/*
 * Checked exception carrying an int code and message, built directly or from a TaskError;
 * TaskManager rethrows it as a ClientException keeping both.
 */
package app.recognize.task.error;

public class TaskException extends Exception {

    private final int code;
    private final String message;

    public TaskException(int code, String message) {
        this.code = code;
        this.message = message;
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
        // Formats both fields, for example code -401 with its message.
        return String.format("TaskException : code = %d, message = %s", code, message);
    }

    public TaskException(TaskError error) {
        this(error.code, error.message);
    }
}
