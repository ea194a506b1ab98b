/*
 * Checks that LibraryVersionReport describes versions as name/version joined by spaces. The
 * registry's versions come first, then whatever the shared LibraryStore holds.
 */
package app.licenses;

import static org.junit.Assert.assertEquals;

import app.components.ComponentRegistry;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class LibraryVersionReportTest {

    /**
     * Returns the same two versions for any requested type, in insertion order.
     */
    private final ComponentRegistry registry = new ComponentRegistry() {
        @SuppressWarnings("unchecked")
        public <T> Set<T> setOf(Class<T> type) {
            Set<T> set = new LinkedHashSet<>();
            set.add((T) new LibraryVersion("pdfbox", "3.0.5"));
            set.add((T) new LibraryVersion("openpdf", "2.0.5"));
            return set;
        }
    };

    @Before
    public void setUp() {
        // Clearing the static store keeps libraries added by one test out of the next.
        LibraryStore.instance = null;
    }

    @Test
    public void describesRegistryThenSharedStore() {
        VersionSource report = LibraryVersionReport.create(registry);
        // This is added after create, so describe has to read the store when called.
        LibraryStore.instance.libraries.add(new LibraryVersion("appcompat", "1.3.1"));

        assertEquals("pdfbox/3.0.5 openpdf/2.0.5 appcompat/1.3.1", report.describe());
    }

    @Test
    public void emptyStoreGivesOnlyRegistry() {
        assertEquals("pdfbox/3.0.5 openpdf/2.0.5", LibraryVersionReport.create(registry).describe());
    }
}
