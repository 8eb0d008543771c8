/*
 * Holds four values as a plain bean: two ints, announcerURN and id, and two image strings. Each
 * one is read and set only through its own getter and setter, with no checks and no defaults
 * beyond Java's own, which are 0 for the ints and null for the strings.
 */
package com.peltedor.bvgi.eclaim.network.model;

public class CumChiTietXe {
   private int announcerURN;
   private String nameThumnailImage;
   private int id;
   private String thumnailImage;

    public int getAnnouncerURN() {
        return announcerURN;
    }

    public void setAnnouncerURN(int announcerURN) {
        this.announcerURN = announcerURN;
    }

    public String getNameThumnailImage() {
        return nameThumnailImage;
    }

    public void setNameThumnailImage(String nameThumnailImage) {
        this.nameThumnailImage = nameThumnailImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getThumnailImage() {
        return thumnailImage;
    }

    public void setThumnailImage(String thumnailImage) {
        this.thumnailImage = thumnailImage;
    }
}
