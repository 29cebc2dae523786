/*
 * Declares one method that reports the running client's version string.
 */
package com.quanovan.sdk;

public interface AndroidSdkInterface {
	/**
	 * 获得当前客户端版本
	 * 
	 * @return
	 */
	public abstract String GetAppVersion();

}
