/*
 * Gson data model for an insurance contract. It holds top-level strings for the register number,
 * classicno, coinsurance, dates, car amount, total, status, policy number and a PDF link, plus a
 * list of Additionaldata rows, each with a name, an insurance amount and a fee. Every value,
 * amounts and dates included, is kept as a string, so any arithmetic or date handling needs
 * parsing by the caller, and each getter returns null for a key the JSON lacks.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContractInsurrance {


    @SerializedName("coinsurance")
    private String coinsurance;
    @SerializedName("registerno")
    private String registerno;

    /**
     * Null when "additionaldata" is absent and empty for an empty array; the getter returns this
     * list itself, not a copy.
     */
    @SerializedName("additionaldata")
    private ArrayList<Additionaldata> additionaldataArrayList;

    public ArrayList<Additionaldata> getAdditionaldataArrayList() {
        return additionaldataArrayList;
    }

    public void setAdditionaldataArrayList(ArrayList<Additionaldata> additionaldataArrayList) {
        this.additionaldataArrayList = additionaldataArrayList;
    }

    /**
     * Kept as a string like every amount in this class, so summing or comparing amounts requires
     * parsing first.
     */
    @SerializedName("caramount")
    private String caramount;

    @SerializedName("total")
    private String total;

    @SerializedName("person")
    private String person;
    @SerializedName("classicno")
    private String classicno;

    @SerializedName("datefrom")
    private String datefrom;


    @SerializedName("dateto")
    private String dateto;

    @SerializedName("linkpdf")
    private String linkpdf;

    @SerializedName("status")
    private String status;

    @SerializedName("policyno")
    private String policyno;

    @SerializedName("dateofanalysis")
    private String dateofanalysis;

    public String getCaramount() {
        return caramount;
    }

    public void setCaramount(String caramount) {
        this.caramount = caramount;
    }

    public String getClassicno() {
        return classicno;
    }

    public void setClassicno(String classicno) {
        this.classicno = classicno;
    }

    public String getCoinsurance() {
        return coinsurance;
    }

    public void setCoinsurance(String coinsurance) {
        this.coinsurance = coinsurance;
    }

    public String getDatefrom() {
        return datefrom;
    }

    public void setDatefrom(String datefrom) {
        this.datefrom = datefrom;
    }

    public String getDateto() {
        return dateto;
    }

    public void setDateto(String dateto) {
        this.dateto = dateto;
    }

    public String getLinkpdf() {
        return linkpdf;
    }

    public void setLinkpdf(String linkpdf) {
        this.linkpdf = linkpdf;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPolicyno() {
        return policyno;
    }

    public void setPolicyno(String policyno) {
        this.policyno = policyno;
    }

    public String getRegisterno() {
        return registerno;
    }

    public void setRegisterno(String registerno) {
        this.registerno = registerno;
    }

    /**
     * Despite the "is" prefix, this returns the status string as received, which may be null, not
     * a boolean.
     */
    public String isStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDateofanalysis() {
        return dateofanalysis;
    }

    public void setDateofanalysis(String dateofanalysis) {
        this.dateofanalysis = dateofanalysis;
    }

    /**
     * One row of the "additionaldata" array. Its three values are kept as strings and are null
     * when their keys are missing.
     */
    public static class Additionaldata {
        @SerializedName("insuranceamount")
        private String insuranceamount;

        public String getInsuranceamount() {
            return insuranceamount;
        }

        public void setInsuranceamount(String insuranceamount) {
            this.insuranceamount = insuranceamount;
        }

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

        @SerializedName("insurancefees")
        private String insurancefees;
        @SerializedName("name")
        private String name;
    }


}
