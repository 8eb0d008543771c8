/*
 * Holds one garage record as Gson reads it from, or writes it to, JSON, with one field per key and
 * a plain getter and setter for each. No method checks or converts anything, so every value
 * reaches callers exactly as the server sent it, including null for any absent key of a reference
 * type. Several fields carry a gara prefix that their JSON keys lack, so the SerializedName
 * string, not the field name, decides which key fills each field. Renaming a field is harmless,
 * but editing an annotation string changes which JSON key is read and written.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class GaraWeb {

    @SerializedName("accountNumber")
    private String accountNumber;

    @SerializedName("address")
    private String address;

    @SerializedName("bankName")
    private String bankName;

    /**
     * Filled from the JSON key city, and commune, district and type below work the same way with
     * gara-prefixed fields, so any code that builds this JSON by hand must use the short keys.
     */
    @SerializedName("city")
    private String garaCity;

    @SerializedName("commune")
    private String garaCommune;

    @SerializedName("country")
    private String country;

    /**
     * Kept as raw text with no date format parsed or checked here, so any conversion happens in
     * the caller.
     */
    @SerializedName("createdtime")
    private String createdtime;

    @SerializedName("district")
    private String garaDistrict;

    @SerializedName("email")
    private String email;

    /**
     * The key mixes underscores and upper case, and Gson matches keys case-sensitively, so the
     * annotation string must stay exactly as written for the value to be read.
     */
    @SerializedName("gara_GRAB_ID")
    private String garaGrabID;

    /**
     * Primitive long, so an absent key leaves it at 0 rather than null, and callers cannot tell a
     * missing urn from a real 0.
     */
    @SerializedName("gara_urn")
    private long garaUrn;

    @SerializedName("id")
    private String id;

    @SerializedName("garaName")
    private String garaName;

    /**
     * Coordinates arrive as strings under the keys lattiude and longtitude, spelled exactly as in
     * the annotations, so any map or distance code must parse them and handle null or non-numeric
     * text.
     */
    @SerializedName("lattiude")
    private String lattiude;

    @SerializedName("longtitude")
    private String longtitude;

    @SerializedName("nameEN")
    private String nameEN;

    @SerializedName("nameVN")
    private String nameVN;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    /**
     * postcode and garaPostcode come from two separate keys and nothing reconciles them, so one
     * may be set while the other is null.
     */
    @SerializedName("postcode")
    private String postcode;

    @SerializedName("garaDetail")
    private String garaDetail;

    @SerializedName("garaPostcode")
    private String garaPostcode;

    /**
     * Boxed Integer, so an absent status stays null and comparing it against an int, as in status
     * == 1, unboxes it and throws NullPointerException.
     */
    @SerializedName("status")
    private Integer status;

    @SerializedName("streetname")
    private String streetname;

    @SerializedName("streetnumber")
    private String streetnumber;

    @SerializedName("taxCode")
    private String taxCode;

    @SerializedName("type")
    private String garaType;

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getGaraCity() {
        return garaCity;
    }

    public void setGaraCity(String garaCity) {
        this.garaCity = garaCity;
    }

    public String getGaraCommune() {
        return garaCommune;
    }

    public void setGaraCommune(String garaCommune) {
        this.garaCommune = garaCommune;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getGaraDistrict() {
        return garaDistrict;
    }

    public void setGaraDistrict(String garaDistrict) {
        this.garaDistrict = garaDistrict;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGaraGrabID() {
        return garaGrabID;
    }

    public void setGaraGrabID(String garaGrabID) {
        this.garaGrabID = garaGrabID;
    }

    public long getGaraUrn() {
        return garaUrn;
    }

    public void setGaraUrn(long garaUrn) {
        this.garaUrn = garaUrn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGaraName() {
        return garaName;
    }

    public void setGaraName(String garaName) {
        this.garaName = garaName;
    }

    public String getLattiude() {
        return lattiude;
    }

    public void setLattiude(String lattiude) {
        this.lattiude = lattiude;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getNameVN() {
        return nameVN;
    }

    public void setNameVN(String nameVN) {
        this.nameVN = nameVN;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getGaraDetail() {
        return garaDetail;
    }

    public void setGaraDetail(String garaDetail) {
        this.garaDetail = garaDetail;
    }

    public String getGaraPostcode() {
        return garaPostcode;
    }

    public void setGaraPostcode(String garaPostcode) {
        this.garaPostcode = garaPostcode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getStreetname() {
        return streetname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public String getStreetnumber() {
        return streetnumber;
    }

    public void setStreetnumber(String streetnumber) {
        this.streetnumber = streetnumber;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getGaraType() {
        return garaType;
    }

    public void setGaraType(String garaType) {
        this.garaType = garaType;
    }
}
