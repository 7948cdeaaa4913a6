/*
 * Holds one charge's details as plain strings behind getters and setters, with no checks or
 * conversion; every field stays null until its setter runs.
 */
package com.obmelor.fswy;

public class HwSdkChargeInfo {
	private String serverId;
	private String roleId;
	private String desc;
	/**
	 * The amount is kept as text, such as "1.99", so no rounding happens here and any parsing is
	 * left to whoever reads it.
	 */
	private String amount;
	private String chargeId;
	private String sku;
	private String cText;

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getChargeId() {
		return chargeId;
	}

	public void setChargeId(String chargeId) {
		this.chargeId = chargeId;
	}

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getcText() {
		return cText;
	}

	public void setcText(String cText) {
		this.cText = cText;
	}
}
