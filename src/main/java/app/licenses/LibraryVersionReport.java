/*
 * Builds a text listing of library versions. create gathers the Library set from a component
 * registry and attaches a process-wide LibraryStore. The constructor formats the registry set
 * once, and describe appends whatever the store holds at call time.
 */
package app.licenses;

import app.components.ComponentRegistry;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

public class LibraryVersionReport implements VersionSource {
    public final String libraries;
    public final LibraryStore store;

    public static VersionSource create(ComponentRegistry registry) {
        Set<Library> libraries = registry.setOf(Library.class);
        // Lazily creates the shared store.
        LibraryStore store = LibraryStore.instance;
        // The store is re-read under the class lock before one is created, so a thread that waited
        // on the lock reuses the store another thread just installed.
        if (store == null) {
            synchronized (LibraryStore.class) {
                store = LibraryStore.instance;
                if (store == null) {
                    store = new LibraryStore();
                    LibraryStore.instance = store;
                }
            }
        }
        return new LibraryVersionReport(libraries, store);
    }

    public LibraryVersionReport(Set<Library> libraries, LibraryStore store) {
        this.libraries = formatLibraries(libraries);
        this.store = store;
    }

    @Override
    public String describe() {
        Set<Library> libraries;
        synchronized (store.libraries) {
            libraries = Collections.unmodifiableSet(store.libraries);
        }
        // With an empty store only the registry text is returned, with no trailing space.
        if (libraries.isEmpty()) {
            return this.libraries;
        }
        Set<Library> current;
        synchronized (store.libraries) {
            current = Collections.unmodifiableSet(store.libraries);
        }
        return this.libraries + ' ' + formatLibraries(current);
    }

    /**
     * Joins each entry as name/version, separated by single spaces, in the set's iteration order;
     * a 1.0 and b 2 give a/1.0 b/2, and an empty set gives an empty string. Every element must be
     * a LibraryVersion for the cast.
     */
    public static String formatLibraries(Set<Library> libraries) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<Library> iterator = libraries.iterator(); iterator.hasNext(); ) {
            LibraryVersion version = (LibraryVersion) iterator.next();
            builder.append(version.libraryName)
                    .append('/')
                    .append(version.version);
            if (iterator.hasNext()) builder.append(' ');
        }
        return builder.toString();
    }
}
