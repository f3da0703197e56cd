/*
 * Hands a child activity's result code, data type and Intent back to its parent.
 */
package app.callback2;

import android.content.Intent;

/**
 *
 * 子activity返回结果给父activity的接口
 * */
public interface ActivityResultCallback {
    void onActivityResult(int resultCode, int dataType, Intent data);
}
