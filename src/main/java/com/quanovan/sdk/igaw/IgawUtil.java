/*
 * Holds the shared hasIgawConfig flag, which each init step and IgawStatisticEnum check before
 * doing work. initSecond starts a thread for getADID, and initThird installs listeners through
 * setIGAListeners. PushIgawStatistic logs a category and event, then forwards the event to the
 * matching enum constant.
 */
package com.quanovan.sdk.igaw;

import android.app.Activity;
import android.content.Context;

import com.quanovan.sdk.util.AndroidTool;

public class IgawUtil {

	//[是否有它的配置信息]
	static boolean hasIgawConfig = false;

	//[谷歌的ID]
	static String googleADID = "";

	static String  space_key = "igaworks_space_key";
	static String defaultSpaceValue = "gonggao";

	//[完成刚开始的一些初始化]
	public static void initFirst(Context pContext)
	{

		if (hasIgawConfig) {

		}

	}

	//[完成后设置一些东西]
	public static void initSecond(final Context pContext)
	{
		if (hasIgawConfig) {
			// getADID runs on its own thread, so initSecond returns without waiting for it.
			new Thread(new Runnable() {
				@Override
				public void run() {
					getADID(pContext);
				}
			}).start();
		}

	}

	private static void getADID(Context pContext)
	{
	}

	//[完成一些启动的操作]
	public static void initThird(String uuid, final Activity pContext)
	{


		if (hasIgawConfig) {

			setIGAListeners(pContext);

		}
	}

	private static void setIGAListeners(final Activity pContext)
	{

		if(!hasIgawConfig)
			return;


	}

	//[推送数据]
	public static void PushIgawStatistic(String category,String event)
	{
        // Logs even when the config flag is off. An unknown category is then dropped, and a null
        // category makes getType throw.
        AndroidTool.dLog("igaw_st",
                "igaw statistic category %s  event %s",
                category, event);
		if(IgawStatisticEnum.getType(category) != null)
			IgawStatisticEnum.getType(category).sendData(event);



	}

}
