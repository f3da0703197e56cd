/*
 * Callback receiving print progress values through onProgress.
 */
package app.printer2;

import base.ModemCallback;

public interface PrintListener extends ModemCallback {
	public void onProgress(int percent);
}
