package app.components;

import java.util.Set;

/**
 * Hands out every registered component of a type; the caller of LibraryVersionReport.create
 * supplies it.
 */
public interface ComponentRegistry {
    <T> Set<T> setOf(Class<T> type);
}
