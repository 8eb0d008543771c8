/*
 * Gson-mapped holder for a claim's accident location and the announcer's contact details. Each
 * field carries @SerializedName, which fixes its JSON key independently of the Java field name.
 * Renaming a field therefore leaves the wire format unchanged, as long as the annotation stays.
 * Fields absent from the incoming JSON stay null after parsing.
 */
package com.peltedor.bvgi.eclaim.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Claim {

    /**
     * Declared as a concrete ArrayList of AccidentPlace, so Gson reads a JSON array here and
     * builds AccidentPlace instances for its elements.
     */
    @SerializedName("accidentPlace")
    private ArrayList<AccidentPlace> accidentPlace;

    @SerializedName("accidentPlaceDetail")
    private String accidentPlaceDetail;

    @SerializedName("announcerEmail")
    private String announcerEmail;

    @SerializedName("announcerName")
    private String announcerName;

    @SerializedName("announcerPhone")
    private String announcerPhone;

    public ArrayList<AccidentPlace> getAccidentPlace() {
        return accidentPlace;
    }

    public void setAccidentPlace(ArrayList<AccidentPlace> accidentPlace) {
        this.accidentPlace = accidentPlace;
    }

    public String getAccidentPlaceDetail() {
        return accidentPlaceDetail;
    }

    public void setAccidentPlaceDetail(String accidentPlaceDetail) {
        this.accidentPlaceDetail = accidentPlaceDetail;
    }

    public String getAnnouncerEmail() {
        return announcerEmail;
    }

    public void setAnnouncerEmail(String announcerEmail) {
        this.announcerEmail = announcerEmail;
    }

    public String getAnnouncerName() {
        return announcerName;
    }

    public void setAnnouncerName(String announcerName) {
        this.announcerName = announcerName;
    }

    public String getAnnouncerPhone() {
        return announcerPhone;
    }

    public void setAnnouncerPhone(String announcerPhone) {
        this.announcerPhone = announcerPhone;
    }
}
