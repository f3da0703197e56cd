/*
 * Callback pair that is notified with a LifecycleTarget when that target starts and when it ends.
 */
package callback;

import lifecycle.LifecycleTarget;

/**
 * 生命周期监听接口
 * 
 */
public interface LifecycleListener {

	public void onStart(LifecycleTarget fragment);

	public void onEnd(LifecycleTarget fragment);
}
