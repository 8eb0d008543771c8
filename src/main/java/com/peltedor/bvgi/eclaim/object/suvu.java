package com.peltedor.bvgi.eclaim.object;

import com.google.gson.annotations.SerializedName;

/**
 * Holds claim notification data mapped by Gson. Fields are package-private, so classes in this
 * package can read them without the getters.
 */
public class suvu {
	


	@SerializedName("policyNumber")
	String policyNumber;
	@SerializedName("insuredName")
	String insuredName;
	/**
	 * This is a primitive, so a missing key reads as 0 rather than null.
	 */
	@SerializedName("announcerURN")
	int announcerURN;
	@SerializedName("announcerEmail")
	String announcerEmail;
	@SerializedName("announcerName")
	String announcerName;
	@SerializedName("announcerPhone")
	String announcerPhone;
	/**
	 * This field has no annotation, so Gson uses the field name itself as the JSON key, which is
	 * the same text.
	 */
	String timeOfNotification;
	@SerializedName("accidentPlaceDetail")
	String accidentPlaceDetail;
	@SerializedName("causeLossURN")
	String causeLossURN;
	@SerializedName("dateOfLoss")
	String dateOfLoss;
	@SerializedName("description")
	String description;
	@SerializedName("policyInforClassisNo")
	String policyInforClassisNo;
	@SerializedName("policyInforPlateNumber")
	String policyInforPlateNumber;
	@SerializedName("policyInsurancePeriodFromDate")
	String policyInsurancePeriodFromDate;
	/**
	 * The key is spelled "Todate" with a lowercase d. It must match the JSON exactly, or the value
	 * stays null.
	 */
	@SerializedName("policyInsurancePeriodTodate")
	String policyInsurancePeriodTodate;

	public String getInsuredName() {
		return insuredName;
	}
	public void setInsuredName(String insuredName) {
		this.insuredName = insuredName;
	}
	public int getAnnouncerURN() {
		return announcerURN;
	}
	public void setAnnouncerURN(int announcerURN) {
		this.announcerURN = announcerURN;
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
	public String getAccidentPlaceDetail() {
		return accidentPlaceDetail;
	}
	public void setAccidentPlaceDetail(String accidentPlaceDetail) {
		this.accidentPlaceDetail = accidentPlaceDetail;
	}
	public String getCauseLossURN() {
		return causeLossURN;
	}
	public void setCauseLossURN(String causeLossURN) {
		this.causeLossURN = causeLossURN;
	}
	public String getDateOfLoss() {
		return dateOfLoss;
	}
	public void setDateOfLoss(String dateOfLoss) {
		this.dateOfLoss = dateOfLoss;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getPolicyInforClassisNo() {
		return policyInforClassisNo;
	}
	public void setPolicyInforClassisNo(String policyInforClassisNo) {
		this.policyInforClassisNo = policyInforClassisNo;
	}
	public String getPolicyInforPlateNumber() {
		return policyInforPlateNumber;
	}
	public void setPolicyInforPlateNumber(String policyInforPlateNumber) {
		this.policyInforPlateNumber = policyInforPlateNumber;
	}
	public String getPolicyInsurancePeriodFromDate() {
		return policyInsurancePeriodFromDate;
	}
	public void setPolicyInsurancePeriodFromDate(String policyInsurancePeriodFromDate) {
		this.policyInsurancePeriodFromDate = policyInsurancePeriodFromDate;
	}
	public String getPolicyInsurancePeriodTodate() {
		return policyInsurancePeriodTodate;
	}
	public void setPolicyInsurancePeriodTodate(String policyInsurancePeriodTodate) {
		this.policyInsurancePeriodTodate = policyInsurancePeriodTodate;
	}
	public String getPolicyNumber() {
		return policyNumber;
	}
	public void setPolicyNumber(String policyNumber) {
		this.policyNumber = policyNumber;
	}
	public String getTimeOfNotification() {
		return timeOfNotification;
	}
	public void setTimeOfNotification(String timeOfNotification) {
		this.timeOfNotification = timeOfNotification;
	}
	

}
