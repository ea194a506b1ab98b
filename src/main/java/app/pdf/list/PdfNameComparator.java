package app.pdf.list;

import app.model.NameValue;

import java.util.Comparator;

/**
 * Orders NameValue entries by their value field; both arguments must be NameValue or the cast
 * throws.
 */
public class PdfNameComparator implements Comparator {
    public PdfNameComparator(PdfGridAdapter adapter) {
    }

    @Override
    public int compare(Object first, Object second) {
        return ((NameValue) first).value.compareTo(((NameValue) second).value);
    }
}
