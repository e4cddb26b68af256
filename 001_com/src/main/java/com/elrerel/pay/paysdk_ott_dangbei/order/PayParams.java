/*
 * Holds one order's inputs (product name and amount, extra data, notify URL, cp and game ids),
 * which the order requests copy into their JSON body. It also receives the orderId and notifyUrl
 * parsed from the reply. Every field starts as an empty string, so an unset field is sent as "".
 */
package com.elrerel.pay.paysdk_ott_dangbei.order;

public class PayParams {

	private String productName = "";
	/**
	 * The amount is stored and sent exactly as given; no cent or decimal conversion happens here.
	 */
	private String productAmount = "";
	private String cpExdata = "";
	private String notifyUrl = "";
	private String cpId = "";
	private String gameId = "";
	/**
	 * Filled only from a successful order reply, and stays "" until then.
	 */
	private String orderId = "";
	private String responseNotifyUrl = "";

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public String getCpExdata() {
		return cpExdata;
	}

	public void setCpExdata(String cpExdata) {
		this.cpExdata = cpExdata;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getCpId() {
		return cpId;
	}

	public void setCpId(String cpId) {
		this.cpId = cpId;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setResponseNotifyUrl(String notifyUrl) {
		responseNotifyUrl = notifyUrl;
	}

}
