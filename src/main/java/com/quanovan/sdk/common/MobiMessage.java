package com.quanovan.sdk.common;

/**
 * The answer of a tester check: whether it succeeded, the tester state, or the error code.
 */
public class MobiMessage {

	private boolean result;
	private int state;
	private String errorCode;

	public boolean isResult() {
		return result;
	}

	public int getState() {
		return state;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setResult(boolean pResult) {
		result = pResult;
	}

	public void setState(int pState) {
		state = pState;
	}

	public void setErrorCode(String pErrorCode) {
		errorCode = pErrorCode;
	}
}
