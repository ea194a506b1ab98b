/*
 * Holds a library name and version as an immutable value, with equality, hashing and text form all
 * based on both fields.
 */
package app.licenses;

/**
 * {@link Library} entity that carries a library's name and version.
 */
public final class LibraryVersion extends Library {
    public final String libraryName;
    public final String version;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Library) {
            LibraryVersion other = (LibraryVersion) o;
            return libraryName.equals(other.libraryName) && version.equals(other.version);
        }
        return false;
    }

    public LibraryVersion(String libraryName, String version) {
        // Null arguments are rejected with a NullPointerException naming the field, so equals and
        // hashCode can dereference both fields without checks.
        if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
        }
        this.libraryName = libraryName;
        if (version == null) {
            throw new NullPointerException("Null version");
        }
        this.version = version;
    }

    @Override
    public int hashCode() {
        // Mixes the name hash with the constant 1000003, multiplies, then XORs in the version
        // hash, so equal pairs always hash equally.
        return (libraryName.hashCode() ^ 1000003) * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        return "LibraryVersion{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
