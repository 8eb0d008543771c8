package com.peltedor.bvgi.eclaim.object;

import com.google.gson.annotations.SerializedName;

/**
 * Holds one claim scope row as parsed by Gson. Each field is bound to the JSON key named in its
 * annotation, so renaming a field does not change the key.
 */
public class PhamViBaoHiemLH {
	@SerializedName("reserveId")
	private String reserveId;
	@SerializedName("policyNumber")
	private String policyNumber;
	@SerializedName("claimURN")
	private String claimURN;
	@SerializedName("claimScopeId")
	private String claimScopeId;
	@SerializedName("claimScopeName")
	private String claimScopeName;
	/**
	 * The amount stays a string exactly as received, so no number parsing or rounding happens
	 * here.
	 */
	@SerializedName("reserveAmount")
	private String reserveAmount;
	/**
	 * This is a primitive, so it reads false when the key is absent from the JSON.
	 */
	@SerializedName("selectedScope")
	private boolean selectedScope;
	
	public String getReserveId() {
		return reserveId;
	}
	public void setReserveId(String mreserveId) {
		this.reserveId = mreserveId;
	}
	/**
	 * This getter never returns null: a missing policy number comes back as "". The other getters
	 * can still return null.
	 */
	public String getPolicyNumber() {
		if(policyNumber==null) {
			return "";
		}
		return policyNumber;
	}
	public void setPolicyNumber(String mpolicyNumber) {
		this.policyNumber = mpolicyNumber;
	}
	public String getClaimURN() {
		return claimURN;
	}
	public void setClaimURN(String mclaimURN) {
		this.claimURN = mclaimURN;
	}
	public String getClaimScopeId() {
		return claimScopeId;
	}
	public void setClaimScopeId(String mclaimScopeId) {
		this.claimScopeId = mclaimScopeId;
	}
	public String getClaimScopeName() {
		return claimScopeName;
	}
	public void setClaimScopeName(String mclaimScopeName) {
		this.claimScopeName = mclaimScopeName;
	}
	public boolean isSelectedScope() {
		return selectedScope;
	}
	public void setSelectedScope(boolean mselectedScope) {
		this.selectedScope = mselectedScope;
	}
	public String getReserveAmount() {
		return reserveAmount;
	}
	public void setReserveAmount(String mreserveAmount) {
		this.reserveAmount = mreserveAmount;
	}
	
	
}
