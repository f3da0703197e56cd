/*
 * Exposes the SDK version string as a constant; instances carry no state.
 */
package app.update2;

public class SdkInfo {
	
	public final static String VERSION = "2.0.5";

	public SdkInfo() {
	}

}
