/*
 * Declares a single method that turns a value of type T into text.
 */
package app.licenses;

public interface Formatter<T> {
    String format(T value);
}
