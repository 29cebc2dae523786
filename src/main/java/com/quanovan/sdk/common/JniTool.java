/*
 * Builds JSON object text by hand in one StringBuffer. Callers open with appendBegin, add each
 * pair with append, put appendNext between pairs and close with appendEnd, because no commas or
 * braces are added for them. String values are quoted and int values are not, so append("a", 1),
 * then appendNext, then append("b", "x") gives "a":1,"b":"x".
 */
package com.quanovan.sdk.common;

/**
 * Jni 相关
 */

public class JniTool {

    /**
     * 游戏中使用的json 序列化对象
     */
    public   static class GameJson {

    	String quote = "\"";
		StringBuffer buffer;
		
		public GameJson() {
			buffer = new StringBuffer();
		}
		
		public void appendBegin() {
			buffer.append("{");
		}
		
		public void appendEnd() {
			buffer.append("}");
		}

		public void appendNext() {
			buffer.append(",");
		}
		
		public void append(String key, String value) {
			appendJson(buffer, key, value);
		}
		
		public void append(String key, int value) {
			appendJson(buffer, key, value);
		}

		@Override
		public String toString() {
			return buffer.toString();
		}
		
		private StringBuffer appendJson(StringBuffer buffer,String key, String value) {
			buffer.append(quote).append(key).append(quote)
			.append(":")
			.append(quote).append(value).append(quote);
			return buffer;
		}
		
		private StringBuffer appendJson(StringBuffer buffer,String key, int value) {
			buffer.append(quote).append(key).append(quote)
			.append(":")
			.append(value);
			return buffer;
		}
	}

}
