/*
 * Names each login and payment platform, and toString gives its tag. Tags repeat between a login
 * constant and its payment constant, such as UC and PAY_UC, so a tag alone does not identify a
 * constant.
 */
package com.quanovan.sdk;

public enum SdkPlatform {

	KAKAO("kakao"),FM("fmsdk"), QK("quanovan"), TENCENT("tencent"), UC("UC"), QH("QH360"), KP("KoolPad"), BD("Baidu"), PAY_TENCENT("midas"), PAY_GOOGLE("google"), PAY_ONSTORE("onestore"), PAY_CULTURE("cultureLand"), PAY_UC("UC"), PAY_QH("QH360"), Pay_KP("KoolPad"), Pay_BD("Baidu"); 

	private String tag = null;

	private SdkPlatform(String pTag) {
		tag = pTag;
	}

	@Override
	public String toString() {
		return tag;
	}
}
