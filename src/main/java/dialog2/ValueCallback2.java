/*
 * Single-method callback that receives one String value.
 */
package dialog2;

public interface ValueCallback2 {
  void onValue(String value);
}
