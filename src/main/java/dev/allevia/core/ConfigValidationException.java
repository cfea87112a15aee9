package dev.allevia.core;

/**
 * A config value that breaks its key's rule. The message names the key and the value.
 */
public class ConfigValidationException extends Exception {

    public ConfigValidationException(String message) {
        super(message);
    }
}
