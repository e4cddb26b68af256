/*
 * Converts a whole-cent string to a decimal by dividing by 100, so "1234" gives "12.34" and "150"
 * gives "1.5"; anything other than an optional minus followed by digits throws.
 */
package com.elrerel.pay.paysdk_ott_dangbei;

import java.math.BigDecimal;

public class AmountFormatter {
	public static String centsToYuan(String strcents) throws Exception {
		if (!strcents.matches("\\-?[0-9]+"))
			throw new Exception("金额格式有误");

		long cents = Long.valueOf(strcents);
		BigDecimal b = BigDecimal.valueOf(cents); // 分
		BigDecimal m = new BigDecimal(100);
		BigDecimal yuan = b.divide(m);
		return yuan.toString();
	}

}
