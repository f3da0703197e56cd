package com.lorvonix.lib.commonbusiness.ymmbase.getpic;

import java.io.File;
import java.util.List;

/** Gets the files of one pick (from: PickParam.FROM_CAMERA or FROM_ALBUM), or hears that it was cancelled. */
public interface IPicDataReceiver {

    void onDataReceived(int from, List<? extends File> files);

    void onCanceled();
}
