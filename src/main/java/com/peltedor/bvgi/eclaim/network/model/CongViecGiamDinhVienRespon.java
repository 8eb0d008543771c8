/*
 * Gson data model for a job-list response. The top level holds the CongViecGiamDinhVien rows under
 * "data", a second list under "contents" and paging numbers under "metadata". Each
 * CongViecGiamDinhVien row carries claim, announcer, place, vehicle and status values taken from
 * JSON keys. After Gson fills the object, filteredJobs runs a case-insensitive text search over
 * the "data" list only, lowering every compared value through getLocaleString. A few getters turn
 * null into a default ("0" or ""); every other getter returns null, or 0 for the int fields, when
 * its key was absent.
 */
package com.peltedor.bvgi.eclaim.network.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class CongViecGiamDinhVienRespon {
    /**
     * Filled from the "data" key and null if that key is absent. It is the only list filteredJobs
     * searches.
     */
    @SerializedName("data")
    ArrayList<CongViecGiamDinhVien> listCongViecGiamDinhVien;

    /**
     * Returns the stored list itself, so changes a caller makes to it also change what later
     * filteredJobs calls search.
     */
    public ArrayList<CongViecGiamDinhVien> getListCongViecGiamDinhVien() {
        return listCongViecGiamDinhVien;
    }

    public void setListCongViecGiamDinhVien(ArrayList<CongViecGiamDinhVien> listCongViecGiamDinhVien) {
        this.listCongViecGiamDinhVien = listCongViecGiamDinhVien;
    }

    /**
     * Filled from the "contents" key and kept apart from the "data" list; filteredJobs never reads
     * it.
     */
    @SerializedName("contents")
    ArrayList<CongViecGiamDinhVien> listTimkiem;

    public ArrayList<CongViecGiamDinhVien> getListTimkiem() {
        return listTimkiem;
    }

    public void setListTimkiem(ArrayList<CongViecGiamDinhVien> listTimkiem) {
        this.listTimkiem = listTimkiem;
    }

    /**
     * Paging numbers from the "metadata" key. Every field is a boxed Integer left null when its
     * key is missing, so unboxing one into an int without a null check throws
     * NullPointerException.
     */
    public class Metadata {

        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("totalPage")
        @Expose
        private Integer totalPage;
        @SerializedName("currentPage")
        @Expose
        private Integer currentPage;
        @SerializedName("size")
        @Expose
        private Integer size;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public Integer getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(Integer totalPage) {
            this.totalPage = totalPage;
        }

        public Integer getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        public Integer getSize() {
            return size;
        }

        public void setSize(Integer size) {
            this.size = size;
        }

    }

    /**
     * Null when the response carries no "metadata" key, so callers check it before reading any
     * page number.
     */
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;


    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * One job row. Because it implements Serializable, Java serialization also writes its
     * non-transient fields, including each GaraWeb in listGara, so those elements have to be
     * serializable as well.
     */
    public static class CongViecGiamDinhVien implements Serializable {
        /**
         * Gson reads this from either "id" or "claimId" and writes it back under "id". The plate
         * number, announcer name and claim number below use the same primary-plus-alternate
         * pattern.
         */
        @SerializedName(value = "id", alternate = "claimId")
        private String id;
        @SerializedName("receivingTime")
        private String receivingTime;
        @SerializedName("registerNo")
        private String registerNo;
        /**
         * Its getter turns a null here into "", so callers of getPolicyInforPlateNumber never
         * receive null.
         */
        @SerializedName(value = "policyInforPlateNumber", alternate = "realLicensePlate")
        private String policyInforPlateNumber;
        @SerializedName("garaList")
        private ArrayList<GaraWeb> listGara;

        @SerializedName(value = "announcername", alternate = "announcerName")
        private String announcername;

        @SerializedName("workContent")
        private String workContent;

        @SerializedName("productCode")
        private String productCode;

        @SerializedName(value = "claimURN", alternate = "claimNumber")
        private String claimURN;



        /**
         * classisNo and chassisNumber are filled from two different keys and stored separately;
         * filteredJobs searches neither of them.
         */
        @SerializedName("classisNo")
        private String classisNo;

        @SerializedName("chassisNumber")
        private String chassisNumber;

        public String getDateRegistered() {
            return dateRegistered;
        }

        public void setDateRegistered(String dateRegistered) {
            this.dateRegistered = dateRegistered;
        }

        @SerializedName("dateRegistered")
        private String dateRegistered;

        public int getIncidentId() {
            return incidentId;
        }

        public void setIncidentId(int incidentId) {
            this.incidentId = incidentId;
        }

        @SerializedName("inspectionPlacePostcode")
        private String inspectionPlacePostcode;

        @SerializedName("inspectionPlaceDistrict")
        private String inspectionPlaceDistrict;

        @SerializedName("inspectionPlaceCommune")
        private String inspectionPlaceCommune;

        @SerializedName("inspectionPlaceCity")
        private String inspectionPlaceCity;

        @SerializedName("addressAssess")
        private String addressAssess;

        @SerializedName("inspectionRealPlaceDetail")
        private String inspectionRealPlaceDetail;

        @SerializedName("announcerphone")
        private String announcerphone;

        /**
         * A primitive int, so it stays 0 when "incidentId" is missing, and 0 cannot be told apart
         * from an absent id.
         */
        @SerializedName("incidentId")
        private int incidentId;



        /**
         * accidentplacedetail, accidentPlaceCity, accidentPlaceCommune and accidentPlaceDistrict
         * are among the nine values filteredJobs matches against; accidentPlace and
         * accidentPlacePostcode are not.
         */
        @SerializedName("accidentplacedetail")
        private String accidentplacedetail;

        @SerializedName("accidentPlace")
        private String accidentPlace;

        @SerializedName("accidentPlaceCity")
        private String accidentPlaceCity;


        @SerializedName("accidentPlaceCommune")
        private String accidentPlaceCommune;

        @SerializedName("accidentPlaceDistrict")
        private String accidentPlaceDistrict;

        @SerializedName("accidentPlacePostcode")
        private String accidentPlacePostcode;

        public String getAccidentPlace() {
            return accidentPlace;
        }

        public void setAccidentPlace(String accidentPlace) {
            this.accidentPlace = accidentPlace;
        }

        public String getAccidentPlaceCity() {
            return accidentPlaceCity;
        }

        public void setAccidentPlaceCity(String accidentPlaceCity) {
            this.accidentPlaceCity = accidentPlaceCity;
        }

        public String getAccidentPlaceCommune() {
            return accidentPlaceCommune;
        }

        public void setAccidentPlaceCommune(String accidentPlaceCommune) {
            this.accidentPlaceCommune = accidentPlaceCommune;
        }

        public String getAccidentPlaceDistrict() {
            return accidentPlaceDistrict;
        }

        public void setAccidentPlaceDistrict(String accidentPlaceDistrict) {
            this.accidentPlaceDistrict = accidentPlaceDistrict;
        }

        public String getAccidentPlacePostcode() {
            return accidentPlacePostcode;
        }

        public void setAccidentPlacePostcode(String accidentPlacePostcode) {
            this.accidentPlacePostcode = accidentPlacePostcode;
        }

        @SerializedName("timeofnotification")
        private String timeofnotification;


        public String getAccidentplacedetail() {
            return accidentplacedetail;
        }

        public void setAccidentplacedetail(String accidentplacedetail) {
            this.accidentplacedetail = accidentplacedetail;
        }

        public String getAddressAssess() {
            return addressAssess;
        }

        public void setAddressAssess(String addressAssess) {
            this.addressAssess = addressAssess;
        }

        /**
         * Never returns null: an absent "allowCancel" reads as "0", so callers can compare the
         * result directly.
         */
        public String getAllowCancle() {
            if(allowCancle==null)
                return "0";
            return allowCancle;
        }

        public void setAllowCancle(String allowCancle) {
            this.allowCancle = allowCancle;
        }

        /**
         * Gson reads the JSON key "allowCancel" into a field spelled allowCancle. The key comes
         * from the annotation value, so renaming the field leaves parsing unchanged.
         */
        @SerializedName("allowCancel")
        String allowCancle;



        public String getAnnouncername() {
            return announcername;
        }

        public void setAnnouncername(String announcername) {
            this.announcername = announcername;
        }

        public String getAnnouncerphone() {
            return announcerphone;
        }

        public void setAnnouncerphone(String announcerphone) {
            this.announcerphone = announcerphone;
        }

        public String getAssignResourceType() {
            return assignResourceType;
        }

        public void setAssignResourceType(String assignResourceType) {
            this.assignResourceType = assignResourceType;
        }

        @SerializedName("assignResourceType")
        String assignResourceType;

        public String getCauselossname() {
            return causelossname;
        }

        public void setCauselossname(String causelossname) {
            this.causelossname = causelossname;
        }

        @SerializedName("causelossname")
        private String causelossname;

        public String getCauselossurn() {
            return causelossurn;
        }

        public void setCauselossurn(String causelossurn) {
            this.causelossurn = causelossurn;
        }

        @SerializedName("causelossurn")
        private String causelossurn;



        public String getClaimURN() {
            return claimURN;
        }

        public void setClaimURN(String claimURN) {
            this.claimURN = claimURN;
        }

        public String getClassisNo() {
            return classisNo;
        }

        public void setClassisNo(String classisNo) {
            this.classisNo = classisNo;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCompanyProvider() {
            return companyProvider;
        }

        public void setCompanyProvider(String companyProvider) {
            this.companyProvider = companyProvider;
        }

        public String getDateofloss() {
            return dateofloss;
        }

        public void setDateofloss(String dateofloss) {
            this.dateofloss = dateofloss;
        }

        public String getEmployeeId() {
            return employeeId;
        }

        public void setEmployeeId(String employeeId) {
            this.employeeId = employeeId;
        }

        public String getEmployeeName() {
            return employeeName;
        }

        public void setEmployeeName(String employeeName) {
            this.employeeName = employeeName;
        }

        public ArrayList<GaraWeb> getListGara() {
            return listGara;
        }

        public void setListGara(ArrayList<GaraWeb> listGara) {
            this.listGara = listGara;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInspectionPlaceCity() {
            return inspectionPlaceCity;
        }

        public void setInspectionPlaceCity(String inspectionPlaceCity) {
            this.inspectionPlaceCity = inspectionPlaceCity;
        }

        public String getInspectionPlaceCommune() {
            return inspectionPlaceCommune;
        }

        public void setInspectionPlaceCommune(String inspectionPlaceCommune) {
            this.inspectionPlaceCommune = inspectionPlaceCommune;
        }

        public String getInspectionPlaceDistrict() {
            return inspectionPlaceDistrict;
        }

        public void setInspectionPlaceDistrict(String inspectionPlaceDistrict) {
            this.inspectionPlaceDistrict = inspectionPlaceDistrict;
        }

        public String getInspectionPlacePostcode() {
            return inspectionPlacePostcode;
        }

        public void setInspectionPlacePostcode(String inspectionPlacePostcode) {
            this.inspectionPlacePostcode = inspectionPlacePostcode;
        }

        public String getInspectionRealPlaceDetail() {
            return inspectionRealPlaceDetail;
        }

        public void setInspectionRealPlaceDetail(String inspectionRealPlaceDetail) {
            this.inspectionRealPlaceDetail = inspectionRealPlaceDetail;
        }

        public String getInsuranceCompanyURN() {
            return insuranceCompanyURN;
        }

        public void setInsuranceCompanyURN(String insuranceCompanyURN) {
            this.insuranceCompanyURN = insuranceCompanyURN;
        }

        public String getInsuranceperiodfromdate() {
            return insuranceperiodfromdate;
        }

        public void setInsuranceperiodfromdate(String insuranceperiodfromdate) {
            this.insuranceperiodfromdate = insuranceperiodfromdate;
        }

        public String getInsuranceperiodtodate() {
            return insuranceperiodtodate;
        }

        public void setInsuranceperiodtodate(String insuranceperiodtodate) {
            this.insuranceperiodtodate = insuranceperiodtodate;
        }

        public String getLoaixeId() {
            return loaixeId;
        }

        public void setLoaixeId(String loaixeId) {
            this.loaixeId = loaixeId;
        }

        public String getOldStatus() {
            return oldStatus;
        }

        public void setOldStatus(String oldStatus) {
            this.oldStatus = oldStatus;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getPolicyURN() {
            return policyURN;
        }

        public void setPolicyURN(String policyURN) {
            this.policyURN = policyURN;
        }

        public String getRegisterNo() {
            return registerNo;
        }

        public void setRegisterNo(String registerNo) {
            this.registerNo = registerNo;
        }

        /**
         * A null resume date comes back as "", so callers get an empty string rather than null.
         */
        public String getResumeDate() {
            if(resumeDate==null)
                return "";
            return resumeDate;
        }

        public void setResumeDate(String resumeDate) {
            this.resumeDate = resumeDate;
        }

        /**
         * Backed by a primitive int, so a response with no "status" key reads as 0. oldStatus, by
         * contrast, is kept as a String.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getTimeofnotification() {
            return timeofnotification;
        }

        public void setTimeofnotification(String timeofnotification) {
            this.timeofnotification = timeofnotification;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @SerializedName("companyId")
        private String companyId;

        @SerializedName("companyProvider")
        private String companyProvider;

        @SerializedName("dateofloss")
        private String dateofloss;

        @SerializedName("employeeId")
        private String employeeId;

        @SerializedName("employeeName")
        private String employeeName;



        @SerializedName("oldStatus")
        private String oldStatus;

        @SerializedName("insuranceCompanyURN")
        private String insuranceCompanyURN;

        @SerializedName("insuranceperiodfromdate")
        private String insuranceperiodfromdate;

        @SerializedName("insuranceperiodtodate")
        private String insuranceperiodtodate;

        @SerializedName("loaixeId")
        private String loaixeId;

        @SerializedName("place")
        private String place;

        @SerializedName("policyURN")
        private String policyURN;

        @SerializedName("resumeDate")
        private String resumeDate;

        @SerializedName("status")
        private int status;
        @SerializedName("type")
        private String type; // loai ho so boi thuong
        private int loaiHosoSuVu;


        /**
         * Filled from the key "commonName" into a field whose Java name starts with a capital and
         * contains an underscore; its accessors are getCommon_name and setCommon_name.
         */
        @SerializedName("commonName")
        private String Common_name;
        @SerializedName("garaName")
        private String garaName;

        @SerializedName("description")
        private String description;
        @SerializedName("times")
        private String times;

        public int getLoaiHosoSuVu() {
            return loaiHosoSuVu;
        }

        public void setLoaiHosoSuVu(int loaiHosoSuVu) {
            this.loaiHosoSuVu = loaiHosoSuVu;
        }

        public String getAssignMe() {
            return assignMe;
        }

        public void setAssignMe(String assignMe) {
            this.assignMe = assignMe;
        }

        @SerializedName("assignMe")
        private String assignMe;


        public String getReceivingTime() {
            return receivingTime;
        }

        public void setReceivingTime(String receivingTime) {
            this.receivingTime = receivingTime;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }

        public String getPostCode() {
            return postCode;
        }

        public void setPostCode(String postCode) {
            this.postCode = postCode;
        }

        @SerializedName("postCode")
        private String postCode;

        /**
         * Returns "" for a null plate, so callers can call string methods on the result without a
         * null check.
         */
        public String getPolicyInforPlateNumber() {
            if(policyInforPlateNumber == null){
                return "";
            }
            return policyInforPlateNumber;
        }

        public void setPolicyInforPlateNumber(String policyInforPlateNumber) {
            this.policyInforPlateNumber = policyInforPlateNumber;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTimes() {
            return times;
        }

        public void setTimes(String times) {
            this.times = times;
        }

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        /**
         * Like the plate getter, gives "" when "garaName" was absent.
         */
        public String getGaraName() {
            if(garaName == null)
                return "";
            return garaName;
        }

        public void setGaraName(String garaName) {
            this.garaName = garaName;
        }

        public String getGaraId() {
            return garaId;
        }

        public void setGaraId(String garaId) {
            this.garaId = garaId;
        }

        @SerializedName("garaId")
        private String garaId;

        public String getCommon_name() {
            return Common_name;
        }

        public void setCommon_name(String common_name) {
            Common_name = common_name;
        }

        public boolean isChoPhepChupAnh() {
            return choPhepChupAnh;
        }

        public void setChoPhepChupAnh(boolean choPhepChupAnh) {
            this.choPhepChupAnh = choPhepChupAnh;
        }

        /**
         * Has no serialized name and stays false until setChoPhepChupAnh sets it.
         */
        private boolean choPhepChupAnh;

        public String getChassisNumber() {
            return chassisNumber;
        }

        public void setChassisNumber(String chassisNumber) {
            this.chassisNumber = chassisNumber;
        }

    }

    //search
    public ArrayList<CongViecGiamDinhVien> filteredJobs(String filterValue) {
        // Returns the jobs whose searched fields contain filterValue, ignoring case, in their list
        // order. A null "data" list is treated as a new empty list, so a response without jobs
        // yields an empty result rather than an exception.
        ArrayList<CongViecGiamDinhVien> jobs = listCongViecGiamDinhVien == null ? new ArrayList<CongViecGiamDinhVien>() : listCongViecGiamDinhVien;

        // A null or empty filter returns the list itself, not a copy, so a caller that edits that
        // result edits this response's list.
        if (filterValue == null || filterValue.length() == 0) {
            return jobs;
        }

        ArrayList<CongViecGiamDinhVien> filteredJobs = new ArrayList<>();
        // The keyword and each field pass through the same getLocaleString lowering. For example,
        // filterValue "29A" becomes "29a" and matches a job whose plate "29A-123.45" lowers to
        // "29a-123.45".
        String keyWord = getLocaleString(filterValue);

        // Nine values are gathered per job: register number, announcer name and phone, accident
        // place detail, city, commune and district, claim number and plate. Null ones become "",
        // and since the keyword is never empty at this point, they cannot match.
        for (CongViecGiamDinhVien job : jobs) {
            ArrayList<String> jobData = new ArrayList<>();
            jobData.add(getLocaleString(job.getRegisterNo()));
            jobData.add(getLocaleString(job.getAnnouncername()));
            jobData.add(getLocaleString(job.getAnnouncerphone()));
            jobData.add(getLocaleString(job.getAccidentplacedetail()));
            jobData.add(getLocaleString(job.getAccidentPlaceCity()));
            jobData.add(getLocaleString(job.getAccidentPlaceCommune()));
            jobData.add(getLocaleString(job.getAccidentPlaceDistrict()));
            jobData.add(getLocaleString(job.getClaimURN()));
            jobData.add(getLocaleString(job.getPolicyInforPlateNumber()));
            for (String data : jobData) {
                // A plain substring test, not a word or prefix match: the keyword "12" matches
                // "a12b".
                if (data.contains(keyWord)) {
                    // Several fields of one job can match, and this check keeps the job only once.
                    // CongViecGiamDinhVien does not override equals, so contains compares object
                    // identity, and two distinct rows with equal data are both kept.
                    if (filteredJobs.size() <= 0 || !filteredJobs.contains(job)) {
                        filteredJobs.add(job);
                    }
                }
            }
        }

        // A new list, so edits to it leave listCongViecGiamDinhVien unchanged, though the job
        // objects inside are shared with it.
        return filteredJobs;
    }

    /**
     * Lowers case with the default locale, so results depend on that locale; under a Turkish
     * locale, "I" lowers to a dotless "ı". Null becomes "", so the search loop never calls
     * contains on null.
     */
    private String getLocaleString(String value) {
        if (value == null) {
            return "";
        }
        return value.toLowerCase(Locale.getDefault());
    }
}
