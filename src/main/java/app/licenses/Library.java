/*
 * An empty AutoValue-annotated abstract base type that LibraryVersion extends.
 */
package app.licenses;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Library {
}
