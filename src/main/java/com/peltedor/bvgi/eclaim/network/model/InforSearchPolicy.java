/*
 * Holds one policy search result as Gson maps it from JSON: policy numbers and dates, the holder,
 * insured person, intermediary and account manager, business unit, vehicle values, coinsurance
 * shares and additionaldata entries. Most fields bind through SerializedName keys that differ in
 * case or wording from the field names, while the unannotated fields bind by their own names.
 * Nearly every accessor is a plain copy, and only getPaymentdate and getInsuredURN change a value,
 * returning an empty string for null and, in the insured case, also for "0". A select flag and
 * later unannotated fields sit beside the server data in the same object.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InforSearchPolicy {
    @SerializedName("person")
    private String person;
    /**
     * Accepts either policyno or policyNO as the key, and Gson keeps the last one it reads if both
     * appear; as an int it stays 0 when absent, and a non-integer value makes Gson throw during
     * the parse.
     */
    @SerializedName(value = "policyno", alternate = {"policyNO"})
    private int policyno;
    /**
     * No annotation, so Gson binds it to a key named policyholder; it is separate from
     * policyHolderName, which reads policyholdername.
     */
    private String policyholder;
    @SerializedName("policyholderurn")
    private String policyholderURN;
    @SerializedName("intermediaryname")
    private String intermediaryName;
    @SerializedName("intermediaryurn")
    private String intermediaryURN;
    @SerializedName("businessunitname")
    private String businessunitname;//cong ty

    @SerializedName("typeofagent")
    private String typeOfAgent;//QT
    @SerializedName("typeofagentname")
    private String typeofagentname;
    @SerializedName("businessurn")
    private String businessurn;
    @SerializedName("accountmanagername")
    private String accountManagerName;
    @SerializedName("accountmanagerurn")
    private String accountManagerURN;
    @SerializedName("buname")
    private String buname;//Công ty X
    @SerializedName("buid")
    private String buid;
    @SerializedName("policyid")
    private String policyid;//id
    @SerializedName("coinsurance")
    private String coinsurance;
    @SerializedName("classicno")
    private String classicno;
    /**
     * Each entry becomes a Coininsudata instance, and an absent key leaves the list null rather
     * than empty.
     */
    @SerializedName("coininsudata")
    private ArrayList<Coininsudata> coininsudata;
    @SerializedName("datefrom")
    private String datefrom;
    @SerializedName("dateto")
    private String dateto;
    @SerializedName("paymentdate")
    private String paymentdate;
    /**
     * value = is only the long form of a single key; unlike policyno, no alternate key is accepted
     * here.
     */
    @SerializedName(value = "productname")
    private String productName;
    @SerializedName("productcode")
    private String productcode;
    @SerializedName("policyholdername")
    private String policyHolderName;
    @SerializedName("productgroup")
    private String productgroup;
    @SerializedName("registerno")
    private String registerno;
    /**
     * seating, total, weightcar and payingfee are strings, so any numeric use needs parsing and a
     * null check first.
     */
    @SerializedName("seating")
    private String seating;
    @SerializedName("total")
    private String total;
    @SerializedName("weightcar")
    private String weightcar;

    @SerializedName("payingfee")
    private String payingfee;
    /**
     * Package-private rather than private, so other classes in this package can read or write it
     * without the accessors.
     */
    @SerializedName("vehiccode")
    String vehiccode;
    @SerializedName("status")
    private String status;
    /**
     * Primitive, so an absent key reads as false.
     */
    @SerializedName("disable")
    private boolean disable;
    /**
     * The personid key fills insuredURN, so search for personid when tracing this value from the
     * server.
     */
    @SerializedName("personid")
    private String insuredURN;
    @SerializedName("dateofanalysis")
    private String dateofanalysis;
    /**
     * The additionaldata array fills phamvibaohiem; key and field name differ, so trace server
     * data by the key.
     */
    @SerializedName("additionaldata")
    private ArrayList<PhamViBaoHiem> phamvibaohiem;
    /**
     * Unannotated, so it binds only to a JSON key spelled bussiness and otherwise stays null.
     */
    private String bussiness;
    @SerializedName("linkpdf")
    private String linkpdf;
    /**
     * cancelfrom and inceptiondate feed ngayhophuy and ngayhopdonggoc, whose names share nothing
     * with their keys.
     */
    @SerializedName("cancelfrom")
    private String ngayhophuy;
    @SerializedName("inceptiondate")
    private String ngayhopdonggoc;
    /**
     * An int like policyno, so an absent key leaves 0.
     */
    @SerializedName("policyposid")
    private int policyposid;

    public int getPolicyposid() {
        return policyposid;
    }

    public void setPolicyposid(int policyposid) {
        this.policyposid = policyposid;
    }

    public String getNgayhopdonggoc() {
        return ngayhopdonggoc;
    }

    public void setNgayhopdonggoc(String ngayhopdonggoc) {
        this.ngayhopdonggoc = ngayhopdonggoc;
    }

    public String getNgayhophuy() {
        return ngayhophuy;
    }

    public void setNgayhophuy(String ngayhophuy) {
        this.ngayhophuy = ngayhophuy;
    }

    public String getAccountManagerName() {
        return accountManagerName;
    }

    public void setAccountManagerName(String accountManagerName) {
        this.accountManagerName = accountManagerName;
    }

    public String getAccountManagerURN() {
        return accountManagerURN;
    }

    public void setAccountManagerURN(String accountManagerURN) {
        this.accountManagerURN = accountManagerURN;
    }

    public ArrayList<PhamViBaoHiem> getPhamvibaohiem() {
        return phamvibaohiem;
    }

    public void setPhamvibaohiem(ArrayList<PhamViBaoHiem> phamvibaohiem) {
        this.phamvibaohiem = phamvibaohiem;
    }

    public String getBuid() {
        return buid;
    }

    public void setBuid(String buid) {
        this.buid = buid;
    }

    public String getBuname() {
        return buname;
    }

    public void setBuname(String buname) {
        this.buname = buname;
    }

    public String getBusinessunitname() {
        return businessunitname;
    }

    public void setBusinessunitname(String businessunitname) {
        this.businessunitname = businessunitname;
    }

    public String getBusinessurn() {
        return businessurn;
    }

    public void setBusinessurn(String businessurn) {
        this.businessurn = businessurn;
    }

    /**
     * Reads caramount, which is declared further down the class; a method body may use a field
     * declared later.
     */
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

    public ArrayList<Coininsudata> getCoininsudata() {
        return coininsudata;
    }

    public void setCoininsudata(ArrayList<Coininsudata> coininsudata) {
        this.coininsudata = coininsudata;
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

    public String getDateofanalysis() {
        return dateofanalysis;
    }

    public void setDateofanalysis(String dateofanalysis) {
        this.dateofanalysis = dateofanalysis;
    }

    public String getDateto() {
        return dateto;
    }

    public void setDateto(String dateto) {
        this.dateto = dateto;
    }


    public String getIntermediaryName() {
        return intermediaryName;
    }

    public void setIntermediaryName(String intermediaryName) {
        this.intermediaryName = intermediaryName;
    }

    public String getIntermediaryURN() {
        return intermediaryURN;
    }

    public void setIntermediaryURN(String intermediaryURN) {
        this.intermediaryURN = intermediaryURN;
    }

    public String getLinkpdf() {
        return linkpdf;
    }

    public void setLinkpdf(String linkpdf) {
        this.linkpdf = linkpdf;
    }

    public String getPayingfee() {
        return payingfee;
    }

    public void setPayingfee(String payingfee) {
        this.payingfee = payingfee;
    }

    public String getPaymentdate() {
        // Null becomes "" so callers can concatenate or call string methods without a null check;
        // an empty string from the server comes back unchanged and looks the same as a missing
        // one.
        if (paymentdate == null) {
            return "";
        } else {
            return paymentdate;
        }
    }

    public void setPaymentdate(String paymentdate) {
        this.paymentdate = paymentdate;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    /**
     * The result is never null: null and "0" both give "", while any other value, such as "12345",
     * passes through unchanged, so an isEmpty test covers both missing cases.
     */
    public String getInsuredURN() {
        // "0" from the server means no insured person
        if (insuredURN == null || "0".equals(insuredURN)) {
            return "";
        } else {
            return insuredURN;
        }

    }

    public void setInsuredURN(String insuredURN) {
        this.insuredURN = insuredURN;
    }

    public String getPolicyHolderName() {
        return policyHolderName;
    }

    public void setPolicyHolderName(String policyHolderName) {
        this.policyHolderName = policyHolderName;
    }

    public String getPolicyholderURN() {
        return policyholderURN;
    }

    public void setPolicyholderURN(String policyholderURN) {
        this.policyholderURN = policyholderURN;
    }

    public String getPolicyid() {
        return policyid;
    }

    public void setPolicyid(String policyid) {
        this.policyid = policyid;
    }

    public int getPolicyno() {
        return policyno;
    }

    public void setPolicyno(int policyno) {
        this.policyno = policyno;
    }

    public String getProductcode() {
        return productcode;
    }

    public void setProductcode(String productcode) {
        this.productcode = productcode;
    }

    public String getProductgroup() {
        return productgroup;
    }

    public void setProductgroup(String productgroup) {
        this.productgroup = productgroup;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRegisterno() {
        return registerno;
    }

    public void setRegisterno(String registerno) {
        this.registerno = registerno;
    }

    public String getSeating() {
        return seating;
    }

    public void setSeating(String seating) {
        this.seating = seating;
    }


    public String getStatus() {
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

    public String getTypeOfAgent() {
        return typeOfAgent;
    }

    public void setTypeOfAgent(String typeOfAgent) {
        this.typeOfAgent = typeOfAgent;
    }

    public String getTypeofagentname() {
        return typeofagentname;
    }

    public void setTypeofagentname(String typeofagentname) {
        this.typeofagentname = typeofagentname;
    }

    public String getVehiccode() {
        return vehiccode;
    }

    public void setVehiccode(String vehiccode) {
        this.vehiccode = vehiccode;
    }

    public String getPolicyholder() {
        return policyholder;
    }

    public void setPolicyholder(String policyholder) {
        this.policyholder = policyholder;
    }

    public String getBussiness() {
        return bussiness;
    }

    public void setBussiness(String bussiness) {
        this.bussiness = bussiness;
    }

    public String getWeightcar() {
        return weightcar;
    }

    public void setWeightcar(String weightcar) {
        this.weightcar = weightcar;
    }

    /**
     * Not annotated, so Gson fills it only from a JSON key named select; without one it starts
     * false and changes only through setSelect.
     */
    private boolean select;
    @SerializedName("caramount")
    private String caramount;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One coinsurance share; its fields carry no annotations, so Gson reads the keys
     * coinsurancepercent and coinsuranceunit.
     */
    public class Coininsudata {
        /**
         * A double, so an absent percent reads as 0.0, and no range such as 0 to 100 is enforced.
         */
        private double coinsurancepercent;
        private String coinsuranceunit;

        public double getCoinsurancepercent() {
            return coinsurancepercent;
        }

        public void setCoinsurancepercent(double coinsurancepercent) {
            this.coinsurancepercent = coinsurancepercent;
        }

        public String getCoinsuranceunit() {
            return coinsuranceunit;
        }

        public void setCoinsuranceunit(String coinsuranceunit) {
            this.coinsuranceunit = coinsuranceunit;
        }
    }

    /**
     * Read from its own key and not derived from registerno, so the two can differ.
     */
    @SerializedName("realLicensePlate")
    private String realLicensePlate;

    public String getRealLicensePlate() {
        return realLicensePlate;
    }

    public void setRealLicensePlate(String realLicensePlate) {
        this.realLicensePlate = realLicensePlate;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    /**
     * These three fields have no annotations, so Gson matches the keys chassisNumber,
     * policyInforPlateNumber and claimId exactly; claimId is a boxed Long and stays null when
     * absent.
     */
    private String chassisNumber;
    private String policyInforPlateNumber;
    private Long claimId;

    public String getChassisNumber() {
        return chassisNumber;
    }

    public void setChassisNumber(String chassisNumber) {
        this.chassisNumber = chassisNumber;
    }

    public String getPolicyInforPlateNumber() {
        return policyInforPlateNumber;
    }

    public void setPolicyInforPlateNumber(String policyInforPlateNumber) {
        this.policyInforPlateNumber = policyInforPlateNumber;
    }

    public Long getClaimId() {
        return claimId;
    }

    public void setClaimId(Long claimId) {
        this.claimId = claimId;
    }
}
