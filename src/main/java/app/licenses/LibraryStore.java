package app.licenses;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The shared store of libraries, created once by LibraryVersionReport.create; callers lock on
 * libraries while they read it.
 */
public class LibraryStore {
    /**
     * Stays null until LibraryVersionReport.create sets it; tests null it before each run.
     */
    public static LibraryStore instance;
    public final Set<Library> libraries = new LinkedHashSet<>();
}
