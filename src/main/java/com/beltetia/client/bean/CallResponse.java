/*
 * Serializable result of a call: a flag for whether a charge applies, plus separate success and
 * charge messages, exposed as public fields and accessors.
 */
package com.beltetia.client.bean;

import java.io.Serializable;

public class CallResponse implements Serializable {
	public boolean needCharge = false;
	public String successMsg;

	public boolean isNeedCharge() {
		return needCharge;
	}

	public void setNeedCharge(boolean needCharge) {
		this.needCharge = needCharge;
	}

	public String getSuccessMsg() {
		return successMsg;
	}

	public void setSuccessMsg(String successMsg) {
		this.successMsg = successMsg;
	}

	public String getChargeMsg() {
		return chargeMsg;
	}

	public void setChargeMsg(String chargeMsg) {
		this.chargeMsg = chargeMsg;
	}

	/**
	 * Declared below its accessors, which Java allows within a class.
	 */
	public String chargeMsg;
}
