/* Replaces com.alvaza.exception.InvalidStateException of the unserved media engine. */
package com.alvaza.exception;

public class InvalidStateException extends Exception {
    public InvalidStateException(String message) {
        super(message);
    }
}
