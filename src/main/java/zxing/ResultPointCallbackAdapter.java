/*
 * Forwards each possible result point that the zxing decoder reports to the a method of a
 * ViewfinderView, passing the point unchanged.
 */
package zxing;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.ums.upos.sdk.scanner.innerscanner.zxing.view.ViewfinderView;

public final class ResultPointCallbackAdapter implements ResultPointCallback {


    /**
     * Set once in the constructor and never null-checked.
     */
    public final ViewfinderView viewfinderView;

    public ResultPointCallbackAdapter(ViewfinderView viewfinderView) {
        super();
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.a(point);
    }

}
