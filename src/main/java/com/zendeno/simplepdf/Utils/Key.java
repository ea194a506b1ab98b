/*
 * Lists preference keys; Preferences stores each value under its name().
 */
package com.zendeno.simplepdf.Utils;

public enum Key {
    pdfId,pdfText,Array,table_name;
}
