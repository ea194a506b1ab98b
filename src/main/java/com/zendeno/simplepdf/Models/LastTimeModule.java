/*
 * Mutable pair of a PDF name and a last-time string; the constructor sets both, and each has a
 * getter and setter with no checks.
 */
package com.zendeno.simplepdf.Models;

public class LastTimeModule {
String pdfName,lastTime;

    public LastTimeModule(String pdfName, String lastTime) {
        this.pdfName = pdfName;
        this.lastTime = lastTime;
    }

    public String getPdfName() {
        return pdfName;
    }

    public void setPdfName(String pdfName) {
        this.pdfName = pdfName;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
