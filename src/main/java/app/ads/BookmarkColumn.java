/*
 * Enum whose constant names SettingsStore uses as SharedPreferences keys.
 */
package app.ads;

public enum  BookmarkColumn {
    pdfId,
    pdfText,
    Array,
    table_name
}
