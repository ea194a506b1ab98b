/*
 * Supplies a single descriptive string through describe.
 */
package app.licenses;

public interface VersionSource {
    String describe();
}
