/* Replaces com.alvaza.exception.InvalidArgumentException of the unserved media engine. */
package com.alvaza.exception;

public class InvalidArgumentException extends Exception {
    public InvalidArgumentException(String message) {
        super(message);
    }
}
