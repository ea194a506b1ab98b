package app.pdf.list;

import app.model.NameValue;

import java.util.Comparator;

/**
 * Orders NameValue entries by their value field, which holds a file's modification time as
 * text.
 */
public class PdfNameComparator implements Comparator<NameValue> {
    public PdfNameComparator(PdfGridAdapter adapter) {
    }

    @Override
    public int compare(NameValue first, NameValue second) {
        return first.value.compareTo(second.value);
    }
}
