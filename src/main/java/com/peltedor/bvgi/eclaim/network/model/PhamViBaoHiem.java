/*
 * Gson-mapped bean for one named entry of amounts and fees, plus a selection flag held alongside
 * the JSON data. All amounts stay strings exactly as received, so any arithmetic must parse them
 * first. Some Java names differ from their JSON keys, notably insuredAmountVT, which reads
 * insuranceamount.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

public class PhamViBaoHiem {
    /**
     * Has no SerializedName, so Gson writes and reads it under the key selectedScope; it is false
     * on a fresh instance or when the key is absent.
     */
    private boolean selectedScope;
    @SerializedName("name")
    String name;
    @SerializedName("insurancefees")
    String insurancefees;

    public String getInsuredAmountVT() {
        return insuredAmountVT;
    }

    public void setInsuredAmountVT(String insuredAmountVT) {
        this.insuredAmountVT = insuredAmountVT;
    }

    /**
     * Bound to the JSON key insuranceamount while the accessors use the name InsuredAmountVT, so
     * search by key when tracing this value.
     */
    @SerializedName("insuranceamount")String insuredAmountVT;

    /**
     * These two keys keep their underscores in the accessor names, giving getGro_over_amt and
     * getGro_over_sys_amt.
     */
    @SerializedName("gro_over_amt")
    private String gro_over_amt;
    @SerializedName("gro_over_sys_amt")
    private String gro_over_sys_amt;
    @SerializedName("namecode")
    private String namecode;
    @SerializedName("suminsuredasset")
    private String suminsuredasset;
    @SerializedName("suminsuredperson")
    private String suminsuredperson;

    public String getInsurancefees() {
        return insurancefees;
    }

    public void setInsurancefees(String insurancefees) {
        this.insurancefees = insurancefees;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelectedScope() {
        return selectedScope;
    }

    public void setSelectedScope(boolean selectedScope) {
        this.selectedScope = selectedScope;
    }

    public String getNamecode() {
        return namecode;
    }

    public void setNamecode(String namecode) {
        this.namecode = namecode;
    }

    public String getSuminsuredasset() {
        return suminsuredasset;
    }

    public void setSuminsuredasset(String suminsuredasset) {
        this.suminsuredasset = suminsuredasset;
    }

    public String getSuminsuredperson() {
        return suminsuredperson;
    }

    public void setSuminsuredperson(String suminsuredperson) {
        this.suminsuredperson = suminsuredperson;
    }

    public String getGro_over_amt() {
        return gro_over_amt;
    }

    public void setGro_over_amt(String gro_over_amt) {
        this.gro_over_amt = gro_over_amt;
    }

    public String getGro_over_sys_amt() {
        return gro_over_sys_amt;
    }

    public void setGro_over_sys_amt(String gro_over_sys_amt) {
        this.gro_over_sys_amt = gro_over_sys_amt;
    }
}
