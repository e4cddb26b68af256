/*
 * Holds the order-request endpoint used by both pay paths and the keys of the payment parameter
 * map. The keys match the strings PayManager writes and SpPaySdkInterface reads.
 */
package com.elrerel.tv.pay.sp.config;

public class Constants {
	//向服务器请求订单
	public static final String GET_ORDERID_URL = "http://pay-server.example/lolipop_pay/kgorder.php";
	//订单信息字段
	public static final String TABEL_CP_NOTIFY_URL = "notifyUrl";
	public static final String TABEL_CP_EXDATA = "cpExData";
	public static final String TABEL_PRODUCT_AMOUNT = "propAmount";
	public static final String TABEL_PRODUCT_NAME = "propName";
	public static final String TABEL_GAME_ID = "gameId";
	public static final String TABEL_CP_ID = "cpId";
	public static final String TABEL_PAY_TYPE = "payType" ; /**< 1:连续扣费  2：单次购买 */

}
