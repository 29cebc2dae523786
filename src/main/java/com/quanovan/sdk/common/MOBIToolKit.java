/*
 * Checks a tester status over HTTP. checkTester wraps the caller's listener in
 * MobiCheckTesterListenerImpl, builds key and adid form fields and passes them to sendHttpRequest,
 * which posts them on a new thread. The response text goes to onFinish, which parses it into a
 * MobiMessage; a transport or parse failure ends in the caller's onError. Every callback runs on
 * that background thread.
 */
package com.quanovan.sdk.common;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MOBIToolKit {

	static String api_key = "YOUR_API_KEY";

	public interface HttpCallbackListener {
		void onFinish(String response);

		void onError(Exception e);
	}

	/**
	 * Both fields go into a HashMap, so their order in the posted body is not fixed; a null adid
	 * is written as the text null.
	 */
	private static Map<String, String> getPostArgs(String adid) {
		Map<String, String> map = new HashMap<>();
		map.put("key", api_key);
		map.put("adid", adid);
		return map;
	}

	/**
	 * Receives the answer of a tester check, or why the check failed.
	 */
	public interface MobiCheckTesterListener {
		void onResult(MobiMessage msg);

		void onError(Exception e);
	}

	/**
	 * Expects a JSON array and reads only element 0. If "result" is "1" it takes the int "state",
	 * otherwise "error_code". A failed request, an empty array or bad JSON goes to onError.
	 */
	public static class MobiCheckTesterListenerImpl implements HttpCallbackListener {

		private final MobiCheckTesterListener mListener;

		public MobiCheckTesterListenerImpl(MobiCheckTesterListener pListener) {
			mListener = pListener;
		}

		@Override
		public void onFinish(String response) {
			try {
				JSONArray jsonArray = new JSONArray(response);
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				MobiMessage msg = new MobiMessage();
				if (jsonObject.getString("result").equals("1")) {
					msg.setResult(true);
					msg.setState(jsonObject.getInt("state"));
				} else {
					msg.setResult(false);
					msg.setErrorCode(jsonObject.getString("error_code"));
				}
				// This call sits inside the try, so a RuntimeException thrown by the caller's
				// onResult reaches the catch in sendHttpRequest and is then also passed to the
				// caller's onError.
				mListener.onResult(msg);
			} catch (JSONException e) {
				e.printStackTrace();
				mListener.onError(e);
			}
		}

		@Override
		public void onError(Exception e) {
			mListener.onError(e);
		}
	}

	public static void checkTester(String address, String adid, MobiCheckTesterListener pListener) {
		HttpCallbackListener listener = new MobiCheckTesterListenerImpl(pListener);
		sendHttpRequest(address, listener, true, getPostArgs(adid));
	}

	/**
	 * Returns at once; the request runs on its own thread with 8 second connect and read timeouts.
	 * With isPost true and null args it sends a POST with no body.
	 */
	public static void sendHttpRequest(final String address, final HttpCallbackListener listener, final boolean isPost, final Map<String, String> args) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection connection = null;
				try {

					URL url = new URL(address);
					connection = (HttpURLConnection) url.openConnection();
					// Set before the body is written: writing it connects, and then setDoInput throws.
					connection.setConnectTimeout(8000);
					connection.setReadTimeout(8000);
					connection.setDoInput(true);
					if (isPost) {
						connection.setRequestMethod("POST");
						if (args != null) {
							connection.setDoOutput(true);
							StringBuffer params = new StringBuffer();
							for (Map.Entry<String, String> para : args.entrySet()) {
								params.append(para.getKey()).append("=")
										.append(para.getValue())
										.append("&");
							}

							// Drops the trailing separator, so key=K&adid=A& becomes key=K&adid=A.
							// With an empty map, lastIndexOf gives -1, delete throws, and the
							// error reaches onError.
							params.delete(params.lastIndexOf("&"), params.length());

							DataOutputStream out = new DataOutputStream(connection.getOutputStream());
							out.writeBytes(params.toString());
						}
					} else {
						connection.setRequestMethod("GET");
						connection.setDoOutput(false);
					}

					// A status of 400 or above makes getInputStream throw, which goes to onError.
					// Lines are joined with no newline, so onFinish gets the text without its line
					// breaks.
					InputStream in = connection.getInputStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(in));
					StringBuilder response = new StringBuilder();
					String line;
					while ((line = reader.readLine()) != null) {
						response.append(line);
					}
					if (listener != null) {
						listener.onFinish(response.toString());
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onError(e);
					}
				} finally {
					// Runs after success or failure, and only after the callback has returned.
					if (connection != null) {
						connection.disconnect();
					}
				}
			}
		}).start();
	}
}
