package com.lorvonix.lib.commonbusiness.ymmbase.invoke;

import android.content.Intent;

/** Waits for the result of a page it started; true when done (it is then dropped). */
public interface ActivityInvoke {
    boolean setResult(int requestCode, int resultCode, Intent data);
}
