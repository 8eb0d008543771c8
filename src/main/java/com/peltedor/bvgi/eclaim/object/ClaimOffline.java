/*
 * Holds one offline claim record: a registration number, a claim number, a LoaiGD type, a creation
 * date string and its ChungTuOffline document groups. Lists of these records are rebuilt from a
 * JSON string through the static Gson parser.
 */
package com.peltedor.bvgi.eclaim.object;

import com.peltedor.bvgi.eclaim.network.model.offline.LoaiGD;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ClaimOffline {
    private String registrationNo;
    private String claimNumber;
    private LoaiGD type;
    private String createdDate;
    /**
     * Nested list, so parsing also rebuilds each ChungTuOffline and, inside it, each
     * DocumentOffline list.
     */
    private List<ChungTuOffline> chungTuOfflines;

    public ClaimOffline() {
    }

    public ClaimOffline(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public String getClaimNumber() {
        return claimNumber;
    }

    public void setClaimNumber(String claimNumber) {
        this.claimNumber = claimNumber;
    }

    public String getRegistrationNo() {
        return registrationNo;
    }

    public void setRegistrationNo(String registrationNo) {
        this.registrationNo = registrationNo;
    }

    public LoaiGD getType() {
        return type;
    }

    public void setType(LoaiGD type) {
        this.type = type;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public List<ChungTuOffline> getChungTuOfflines() {
        return chungTuOfflines;
    }

    public void setChungTuOfflines(List<ChungTuOffline> chungTuOfflines) {
        this.chungTuOfflines = chungTuOfflines;
    }

    /**
     * Leaves chungTuOfflines null. Use the five-argument constructor or the setter when documents
     * are needed.
     */
    public ClaimOffline(String claimNumber, String registrationNo, LoaiGD type, String createdDate) {
        this.claimNumber = claimNumber;
        this.registrationNo = registrationNo;
        this.type = type;
        this.createdDate = createdDate;
    }

    public ClaimOffline(String claimNumber, String registrationNo, LoaiGD type, String createdDate, List<ChungTuOffline> chungTuOfflines) {
        this.claimNumber = claimNumber;
        this.registrationNo = registrationNo;
        this.type = type;
        this.createdDate = createdDate;
        this.chungTuOfflines = chungTuOfflines;
    }

    /**
     * Returns null rather than throwing when Gson fails on malformed or mismatched JSON, so every
     * caller must null-check the result before iterating.
     */
    public static List<ClaimOffline> parseToClaimOffline(String claimOffsline) {
        try {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the full generic type List<ClaimOffline>,
            // which erasure would otherwise lose. Without it Gson would not know to build
            // ClaimOffline objects for the list elements.
            Type type = new TypeToken<List<ClaimOffline>>() {
            }.getType();
            return gson.fromJson(claimOffsline, type);
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Returns only the registration number, so any string rendering of this object shows just that
     * value and ignores the other fields.
     */
    @Override
    public String toString() {
        return registrationNo;
    }
}
