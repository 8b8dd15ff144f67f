/* Replaces com.alvaza.exception.InvalidArgumentException of the unserved media engine (unchecked:
 * callers create tracks both inside and outside try blocks). */
package com.alvaza.exception;

public class InvalidArgumentException extends RuntimeException {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
