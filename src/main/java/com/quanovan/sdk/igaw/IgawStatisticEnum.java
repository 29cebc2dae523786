/*
 * Names three statistic categories, each holding a lowercase string. getType maps a string to a
 * constant while ignoring case. sendData and PushIgawStatistic do work only when
 * IgawUtil.hasIgawConfig is set, and they pick a branch by that string.
 */
package com.quanovan.sdk.igaw;

import com.quanovan.sdk.util.AndroidTool;

//[爱狗屋的统计工具]
public enum IgawStatisticEnum {

	First("first"),
	Retention("retention"),
	Buy("buy");

	String value;

	IgawStatisticEnum(String pValue) {
		this.value = pValue;
	}

	public String getValue() {
		return value;
	}

	//[调用后执行相应的投递]
	public void sendData(String event)
	{
		if (IgawUtil.hasIgawConfig) {
			if (value.equals("first")) {

			} else if (value.equals("retention")) {

			} else if (value.equals("buy")) {

			}
		}
	}

	//[对应好的枚举结构体]
	public static IgawStatisticEnum getType(String value) {

		// Returns null for any other string, so callers must check the result, and a null argument
		// throws NullPointerException. For example, "BUY" gives Buy.
		return value.equalsIgnoreCase("first") ? First :
				value.equalsIgnoreCase("retention") ? Retention :
						value.equalsIgnoreCase("buy") ? Buy : null;

	}

	public void PushIgawStatistic(String event) {


		if(IgawUtil.hasIgawConfig)
		{

            AndroidTool.dLog("igaw_st",
                    "igaw statistic category %s  event %s",
                    value, event);

			if(value.equals("first"))
			{


			}else if(value.equals("retention"))
			{


			}else if(value.equals("buy"))
			{


			}

		}


	}
}
