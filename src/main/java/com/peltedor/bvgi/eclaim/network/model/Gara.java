/*
 * Holds a garage or contact record read through Gson, with several fields accepting more than one
 * JSON key. Some getters do more than return a field. The id and street number turn null into an
 * empty string, and the city, district, commune and street name prefer a non-empty branch value
 * over the base one. getType reduces the stored type to a code of "0" or "1". The setters for
 * these fields write only the base field, so a getter can return something other than the value
 * just set.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class Gara {
    @SerializedName("id")
    String id;

    /**
     * Returns an empty string instead of null, so callers can compare or concatenate without a
     * null check; the field itself still holds null.
     */
    public String getId() {
        String id = this.id;
        if (id == null) {
            id = "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @SerializedName("nameVN")
    String nameVN;
    @SerializedName("nameEN")
    String nameEN;
    @SerializedName("commonName")
    String commonName;
    @SerializedName("phoneNumber")
    String phoneNumber;
    @SerializedName("email")
    String email;
    @SerializedName("taxCode")
    String taxCode;
    @SerializedName("identityCard")
    String identityCard;
    @SerializedName("accountOwner")
    String accountOwner;
    @SerializedName("accountNumber")
    String accountNumber;
    @SerializedName("city")
    String city;
    @SerializedName("district")
    String district;
    @SerializedName("commune")
    String commune;
    /**
     * Gson reads either postcode or postCode into this field and writes it back under postcode; if
     * both keys appear, the value read last is kept.
     */
    @SerializedName(value = "postcode", alternate = {"postCode"})
    String postcode;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    @SerializedName("bankId")
    String bankId;

    public String getParentBankId() {
        return parentBankId;
    }

    public void setParentBankId(String parentBankId) {
        this.parentBankId = parentBankId;
    }

    @SerializedName("parentBankId")
    String parentBankId;

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @SerializedName("createdBy")
    String createdBy;
    @SerializedName("updatedDate")
    String updatedDate;
    /**
     * Filled from contactURN or gara_urn and written out as contactURN; getType below depends on
     * whether it is non-empty.
     */
    @SerializedName(value = "contactURN", alternate = {"gara_urn"})
    String gara_urn;

    public String getGara_urn() {
        return gara_urn;
    }

    public void setGara_urn(String gara_urn) {
        this.gara_urn = gara_urn;
    }

    /**
     * The JSON key address or streetname lands here, while the branch address comes from
     * addressBranch; getStreetname chooses between the two.
     */
    @SerializedName(value = "address", alternate = {"streetname"})
    String streetname;
    @SerializedName(value = "streetnumber")
    String streetnumber;
    /**
     * Raw type from the key type or typeContact; it is never returned as it is, because getType
     * maps it to "0" or "1".
     */
    @SerializedName(value = "type", alternate = {"typeContact"})
    String type;
    /**
     * These fields have no annotation, so under Gson's default naming they match JSON keys of the
     * same spelling, such as gara_GRAB_ID. The coordinates are kept as strings, not numbers.
     */
    private String states;
    private String bankName;
    private String createdtime;
    private String longtitude;
    private String lattiude;
    private String country;
    private String gara_GRAB_ID;
    /**
     * Gson reads and writes the fields directly, so serializing this object writes both the base
     * and the branch values, not the merged ones the getters return.
     */
    @SerializedName("addressBranch")
    private String addressBranch;
    @SerializedName("districtBranch")
    private String districtBranch;
    @SerializedName("communeBranch")
    private String communeBranch;
    @SerializedName("cityBranch")
    private String cityBranch;

    public String getNameVN() {
        return nameVN;
    }

    public void setNameVN(String name) {
        this.nameVN = name;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getTaxCode() {
        return taxCode;
    }

    public void setTaxCode(String taxCode) {
        this.taxCode = taxCode;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public String getAccountOwner() {
        return accountOwner;
    }

    public void setAccountOwner(String accountOwner) {
        this.accountOwner = accountOwner;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCity() {
        // The branch city wins when it is non-null and not exactly empty. It is not trimmed, so a
        // cityBranch of one space is returned over any city, while a null or "" cityBranch falls
        // back to city. getDistrict, getCommune and getStreetname follow the same rule.
        if (cityBranch != null && !"".equals(cityBranch)) {
            return cityBranch;
        }
        return city;
    }

    /**
     * Writes only the base field, so while cityBranch is non-empty, getCity keeps returning the
     * branch value after this call.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        if (districtBranch != null && !"".equals(districtBranch)) {
            return districtBranch;
        }
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getCommune() {
        if (communeBranch != null && !"".equals(communeBranch)) {
            return communeBranch;
        }
        return commune;
    }

    public void setCommune(String commune) {
        this.commune = commune;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String updatedDate) {
        this.updatedDate = updatedDate;
    }

    public String getStreetname() {
        if (addressBranch != null && !"".equals(addressBranch)) {
            return addressBranch;
        }
        return streetname;
    }

    public void setStreetname(String streetname) {
        this.streetname = streetname;
    }

    public String getStreetnumber() {
        // Returns an empty string when unset, unlike getStreetname, which can still return null
        // when both of its fields are null.
        if (streetnumber == null)
            return "";
        return streetnumber;
    }

    public void setStreetnumber(String streetnumber) {
        this.streetnumber = streetnumber;
    }

    @Override
    public String toString() {
        // The text form is nameVN, which is null when no name was set.
        return nameVN;
    }

    public String getType() {
        // Gives "0" only when type, trimmed, equals GA exactly and gara_urn is non-null and
        // non-empty; every other case gives "1". For example, type " GA " with gara_urn "15" gives
        // "0", type "GA" with an empty gara_urn gives "1", and type "ga" gives "1" because the
        // match is case-sensitive.
        if (type != null && type.trim().equals("GA")) {
            if (gara_urn != null && !"".equals(gara_urn)) {
                return "0";
            }

        }
        return "1";

    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCreatedtime() {
        return createdtime;
    }

    public void setCreatedtime(String createdtime) {
        this.createdtime = createdtime;
    }

    public String getLongtitude() {
        return longtitude;
    }

    public void setLongtitude(String longtitude) {
        this.longtitude = longtitude;
    }

    public String getLattiude() {
        return lattiude;
    }

    public void setLattiude(String lattiude) {
        this.lattiude = lattiude;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGara_GRAB_ID() {
        return gara_GRAB_ID;
    }

    public void setGara_GRAB_ID(String gara_GRAB_ID) {
        this.gara_GRAB_ID = gara_GRAB_ID;
    }

    /**
     * Returns the raw branch address, without the fallback that getStreetname applies.
     */
    public String getAddressBranch() {
        return addressBranch;
    }

    public void setAddressBranch(String addressBranch) {
        this.addressBranch = addressBranch;
    }

    public String getDistrictBranch() {
        return districtBranch;
    }

    public void setDistrictBranch(String districtBranch) {
        this.districtBranch = districtBranch;
    }

    public String getCommuneBranch() {
        return communeBranch;
    }

    public void setCommuneBranch(String communeBranch) {
        this.communeBranch = communeBranch;
    }

    public String getCityBranch() {
        return cityBranch;
    }

    public void setCityBranch(String cityBranch) {
        this.cityBranch = cityBranch;
    }
}
