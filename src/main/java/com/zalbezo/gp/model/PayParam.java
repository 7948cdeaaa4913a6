/*
 * Public fields for one purchase, copied field by field into eyouPay's order.
 */
package com.zalbezo.gp.model;

public class PayParam {
	public String serverId;
	public String roleid;
	public String sdkuid;
	public String product;
	public String amount;
	public String googleSku;
	public String cpOrderId;
	public String ctext;
}
