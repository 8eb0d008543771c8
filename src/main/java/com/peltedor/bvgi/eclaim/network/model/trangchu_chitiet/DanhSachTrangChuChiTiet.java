/*
 * Gson model of a paged list reply: a contents array of claim records and a metadata block with
 * paging counts. Each record may hold its own array of estimate entries, so data flows from the
 * reply to the Content list to each Estimate list, all filled by Gson or by setters. The nested
 * types are inner, not static, classes, so code creating one directly needs an enclosing instance,
 * as in reply.new Content(). No field is checked or computed here; every getter hands back the
 * stored value or list reference unchanged.
 */
package com.peltedor.bvgi.eclaim.network.model.trangchu_chitiet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DanhSachTrangChuChiTiet {
    /**
     * Package-visible, unlike the other fields, so classes in this package can read or replace it
     * directly without the setter; it is null, not empty, when the reply has no contents key.
     */
    @SerializedName("contents")
    @Expose
    ArrayList<Content> contentArrayList;
    /**
     * Null when the reply lacks a metadata key, so paging code must check it before reading any
     * count.
     */
    @SerializedName("metadata")
    @Expose
    private Metadata metadata;

    /**
     * Returns the list itself, so adding or removing items through it changes this reply.
     */
    public ArrayList<Content> getContentArrayList() {
        return contentArrayList;
    }

    public void setContentArrayList(ArrayList<Content> contentArrayList) {
        this.contentArrayList = contentArrayList;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public void setMetadata(Metadata metadata) {
        this.metadata = metadata;
    }

    /**
     * One entry of a record's estimates array, holding a payment amount, a category text and a
     * scope text.
     */
    public class Estimate {

        /**
         * Integer, so Gson rejects the whole reply if the amount has a fraction or exceeds
         * 2147483647, e.g. 3000000000 throws JsonSyntaxException instead of parsing; a missing
         * amount leaves null, which throws if unboxed into an int.
         */
        @SerializedName("amtPaymentLUTBT")
        @Expose
        private Integer amtPaymentLUTBT;
        @SerializedName("categoryPaymentLUTBT")
        @Expose
        private String categoryPaymentLUTBT;
        @SerializedName("scopeEstimateClaim")
        @Expose
        private String scopeEstimateClaim;

        public String getScopeEstimateClaim() {
            return scopeEstimateClaim;
        }

        public void setScopeEstimateClaim(String scopeEstimateClaim) {
            this.scopeEstimateClaim = scopeEstimateClaim;
        }

        public String getCategoryPaymentLUTBT() {
            return categoryPaymentLUTBT;
        }

        public void setCategoryPaymentLUTBT(String categoryPaymentLUTBT) {
            this.categoryPaymentLUTBT = categoryPaymentLUTBT;
        }

        public Integer getAmtPaymentLUTBT() {
            return amtPaymentLUTBT;
        }

        public void setAmtPaymentLUTBT(Integer amtPaymentLUTBT) {
            this.amtPaymentLUTBT = amtPaymentLUTBT;
        }

    }

    /**
     * Paging counts exactly as sent: nothing here ties them together, so a caller must not assume
     * totalPage equals total divided by size rounded up, nor whether currentPage counts from 0 or
     * 1.
     */
    public class Metadata {


        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("totalPage")
        @Expose
        private Integer totalPage;
        /**
         * Any of these four counts may be null when its key is absent; unboxing one for
         * arithmetic, e.g. currentPage + 1, then throws NullPointerException.
         */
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
     * One claim record from the contents array; most fields are display strings or numeric ids
     * taken as sent, with no date parsing or id validation.
     */
    public class Content {

        /**
         * Typed Object because its JSON type is not fixed here; Gson stores null, a String, a
         * Double, a Boolean, a map or a list depending on what arrives.
         */
        @SerializedName("updatedAssignSiteSurveyor")
        @Expose
        private Object updatedAssignSiteSurveyor;
        @SerializedName("updatedAssignWorkSurveyor")
        @Expose
        private String updatedAssignWorkSurveyor;
        /**
         * Dates, like notifyDate and dateComplete, stay raw strings; this class does not parse
         * them, so comparing or formatting them is the caller's job and their format is whatever
         * arrives.
         */
        @SerializedName("dateCreateIncident")
        @Expose
        private String dateCreateIncident;
        /**
         * An id typed Object, unlike workSurveyorId: a numeric 15 arrives as Double 15.0, so
         * comparing it with an Integer id via equals gives false unless converted first.
         */
        @SerializedName("siteSurveyorId")
        @Expose
        private Object siteSurveyorId;
        @SerializedName("siteSurveyorName")
        @Expose
        private String siteSurveyorName;
        /**
         * Integer, so a non-integral or out-of-range value makes Gson fail the whole parse, as
         * with each Integer field in this file.
         */
        @SerializedName("workSurveyorId")
        @Expose
        private Integer workSurveyorId;
        /**
         * The surveyor's name and id are separate keys; setting one through its setter does not
         * change the other.
         */
        @SerializedName("workSurveyorName")
        @Expose
        private String workSurveyorName;
        /**
         * handlerUnit and handleUnitName are both untyped, so even the name may arrive as a
         * non-string value; String.valueOf on it avoids a ClassCastException that a cast to String
         * could throw.
         */
        @SerializedName("handlerUnit")
        @Expose
        private Object handlerUnit;
        @SerializedName("handleUnitName")
        @Expose
        private Object handleUnitName;
        @SerializedName("carModel")
        @Expose
        private String carModel;
        @SerializedName("accidentPlace")
        @Expose
        private String accidentPlace;
        @SerializedName("inspectionPlace")
        @Expose
        private String inspectionPlace;
        @SerializedName("insuranceCompanyId")
        @Expose
        private Integer insuranceCompanyId;
        @SerializedName("insuranceCompanyName")
        @Expose
        private String insuranceCompanyName;
        @SerializedName("notifyDate")
        @Expose
        private String notifyDate;
        /**
         * claimId is the numeric key while claimNumber is a separate text field; both come
         * straight from JSON, and nothing here keeps them consistent.
         */
        @SerializedName("claimId")
        @Expose
        private Integer claimId;
        @SerializedName("claimNumber")
        @Expose
        private String claimNumber;
        /**
         * Nothing in this class sorts or renumbers records by index; the list keeps the JSON array
         * order.
         */
        @SerializedName("index")
        @Expose
        private Integer index;
        @SerializedName("realLicensePlate")
        @Expose
        private String realLicensePlate;
        /**
         * Raw status code; this class gives its values no meaning, and a missing key leaves null
         * rather than 0.
         */
        @SerializedName("status")
        @Expose
        private Integer status;
        @SerializedName("dateComplete")
        @Expose
        private String dateComplete;
        @SerializedName("claimOfficerName")
        @Expose
        private String claimOfficerName;
        @SerializedName("claimOfficerId")
        @Expose
        private Integer claimOfficerId;
        @SerializedName("inspectionRealPlace")
        @Expose
        private String inspectionRealPlace;
        @SerializedName("announcerName")
        @Expose
        private String announcerName;
        @SerializedName("announcerPhone")
        @Expose
        private String announcerPhone;
        @SerializedName("siteSurveyorPhone")
        @Expose
        private String siteSurveyorPhone;
        /**
         * workSurveyorPhone and estimates share this line; estimates is null when absent and
         * otherwise holds Estimate entries in JSON order, handed out by getEstimates as the same
         * list.
         */
        @SerializedName("workSurveyorPhone")
        @Expose
        private String workSurveyorPhone; @SerializedName("estimates")
        @Expose
        private ArrayList<Estimate> estimates;
        /**
         * guide is untyped, so Gson may hand back a string, number, map or list here.
         */
        @SerializedName("guide")
        @Expose
        private Object guide;
        @SerializedName("garageRepair")
        @Expose
        private String garageRepair;
        @SerializedName("causeOfLoss")
        @Expose
        private String causeOfLoss;
        @SerializedName("policyPlaceNumber")
        @Expose
        private String policyPlaceNumber;
        @SerializedName("descriptionDetail")
        @Expose
        private String descriptionDetail;

        public String getSiteSurveyorPhone() {
            return siteSurveyorPhone;
        }

        public void setSiteSurveyorPhone(String siteSurveyorPhone) {
            this.siteSurveyorPhone = siteSurveyorPhone;
        }

        public String getWorkSurveyorPhone() {
            return workSurveyorPhone;
        }

        public void setWorkSurveyorPhone(String workSurveyorPhone) {
            this.workSurveyorPhone = workSurveyorPhone;
        }

        public String getAnnouncerPhone() {
            return announcerPhone;
        }

        public void setAnnouncerPhone(String announcerPhone) {
            this.announcerPhone = announcerPhone;
        }

        /**
         * Returns the stored list, not a copy, so edits through it change this record.
         */
        public ArrayList<Estimate> getEstimates() {
            return estimates;
        }

        public void setEstimates(ArrayList<Estimate> estimates) {
            this.estimates = estimates;
        }

        public String getAnnouncerName() {
            return announcerName;
        }

        public void setAnnouncerName(String announcerName) {
            this.announcerName = announcerName;
        }

        public Integer getClaimId() {
            return claimId;
        }

        public void setClaimId(Integer claimId) {
            this.claimId = claimId;
        }

        public String getClaimNumber() {
            return claimNumber;
        }

        public void setClaimNumber(String claimNumber) {
            this.claimNumber = claimNumber;
        }

        public String getRealLicensePlate() {
            return realLicensePlate;
        }

        public void setRealLicensePlate(String realLicensePlate) {
            this.realLicensePlate = realLicensePlate;
        }

        public String getPolicyPlaceNumber() {
            return policyPlaceNumber;
        }

        public void setPolicyPlaceNumber(String policyPlaceNumber) {
            this.policyPlaceNumber = policyPlaceNumber;
        }

        public String getInspectionRealPlace() {
            return inspectionRealPlace;
        }

        public void setInspectionRealPlace(String inspectionRealPlace) {
            this.inspectionRealPlace = inspectionRealPlace;
        }

        public String getDateCreateIncident() {
            return dateCreateIncident;
        }

        public void setDateCreateIncident(String dateCreateIncident) {
            this.dateCreateIncident = dateCreateIncident;
        }

        public Integer getWorkSurveyorId() {
            return workSurveyorId;
        }

        public void setWorkSurveyorId(Integer workSurveyorId) {
            this.workSurveyorId = workSurveyorId;
        }

        public String getWorkSurveyorName() {
            return workSurveyorName;
        }

        public void setWorkSurveyorName(String workSurveyorName) {
            this.workSurveyorName = workSurveyorName;
        }

        public String getUpdatedAssignWorkSurveyor() {
            return updatedAssignWorkSurveyor;
        }

        public void setUpdatedAssignWorkSurveyor(String updatedAssignWorkSurveyor) {
            this.updatedAssignWorkSurveyor = updatedAssignWorkSurveyor;
        }

        public Object getSiteSurveyorId() {
            return siteSurveyorId;
        }

        public void setSiteSurveyorId(Object siteSurveyorId) {
            this.siteSurveyorId = siteSurveyorId;
        }

        public String getSiteSurveyorName() {
            return siteSurveyorName;
        }

        public void setSiteSurveyorName(String siteSurveyorName) {
            this.siteSurveyorName = siteSurveyorName;
        }

        public Object getUpdatedAssignSiteSurveyor() {
            return updatedAssignSiteSurveyor;
        }

        public void setUpdatedAssignSiteSurveyor(Object updatedAssignSiteSurveyor) {
            this.updatedAssignSiteSurveyor = updatedAssignSiteSurveyor;
        }

        public String getAccidentPlace() {
            return accidentPlace;
        }

        public void setAccidentPlace(String accidentPlace) {
            this.accidentPlace = accidentPlace;
        }

        public String getCauseOfLoss() {
            return causeOfLoss;
        }

        public void setCauseOfLoss(String causeOfLoss) {
            this.causeOfLoss = causeOfLoss;
        }

        public String getCarModel() {
            return carModel;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public String getGarageRepair() {
            return garageRepair;
        }

        public void setGarageRepair(String garageRepair) {
            this.garageRepair = garageRepair;
        }

        public Integer getClaimOfficerId() {
            return claimOfficerId;
        }

        public void setClaimOfficerId(Integer claimOfficerId) {
            this.claimOfficerId = claimOfficerId;
        }

        public String getClaimOfficerName() {
            return claimOfficerName;
        }

        public void setClaimOfficerName(String claimOfficerName) {
            this.claimOfficerName = claimOfficerName;
        }

        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public String getDateComplete() {
            return dateComplete;
        }

        public void setDateComplete(String dateComplete) {
            this.dateComplete = dateComplete;
        }

        public String getDescriptionDetail() {
            return descriptionDetail;
        }

        public void setDescriptionDetail(String descriptionDetail) {
            this.descriptionDetail = descriptionDetail;
        }

        public Object getGuide() {
            return guide;
        }

        public void setGuide(Object guide) {
            this.guide = guide;
        }

        public Integer getInsuranceCompanyId() {
            return insuranceCompanyId;
        }

        public void setInsuranceCompanyId(Integer insuranceCompanyId) {
            this.insuranceCompanyId = insuranceCompanyId;
        }

        public String getNotifyDate() {
            return notifyDate;
        }

        public void setNotifyDate(String notifyDate) {
            this.notifyDate = notifyDate;
        }

        public String getInspectionPlace() {
            return inspectionPlace;
        }

        public void setInspectionPlace(String inspectionPlace) {
            this.inspectionPlace = inspectionPlace;
        }

        public Object getHandlerUnit() {
            return handlerUnit;
        }

        public void setHandlerUnit(Object handlerUnit) {
            this.handlerUnit = handlerUnit;
        }

        public Integer getIndex() {
            return index;
        }

        public void setIndex(Integer index) {
            this.index = index;
        }

        public String getInsuranceCompanyName() {
            return insuranceCompanyName;
        }

        public void setInsuranceCompanyName(String insuranceCompanyName) {
            this.insuranceCompanyName = insuranceCompanyName;
        }

        /**
         * A null here means either an absent key or a JSON null; the two cases cannot be told
         * apart after parsing.
         */
        public Object getHandleUnitName() {
            return handleUnitName;
        }

        public void setHandleUnitName(Object handleUnitName) {
            this.handleUnitName = handleUnitName;
        }

    }
}
