/*
 * Shows the available share platforms as a full-width grid dialog and reports the outcome to a
 * PlatformSelectListener. A tap on a cell passes that platform on and closes the dialog. A tap on
 * the outer layout, or a system cancel such as the back key, reports cancel instead.
 * ShareHelper.showPlatformPicker is the caller that turns these callbacks into shares.
 */
package share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import resources.R;

import cn.ixvetec.SharePlatform;

import java.util.List;

public class SharePlatformDialog extends Dialog {

    private Activity activity;
    private GridView gridView;
    private List<SharePlatform> platforms;
    private PlatformSelectListener listener;

    public SharePlatformDialog(Activity activity, List<SharePlatform> platforms, PlatformSelectListener listener) {
        super(activity, R.style.share_dialog);
        this.listener = listener;
        this.activity = activity;
        this.platforms = platforms;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_platform);
        gridView = (GridView) findViewById(R.id.gridView);
        PlatformAdapter adapter = new PlatformAdapter(activity, platforms);
        gridView.setAdapter(adapter);
        // Widening the window attributes after the content is set makes the dialog span the screen
        // width.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        setupListeners();
    }


    private void setupListeners(){
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Id and position are the same here because PlatformAdapter returns the position
                // as the item id.
                SharePlatform item = (SharePlatform)SharePlatformDialog.this.gridView.getAdapter().getItem((int)id);
                if(listener != null){
                    listener.platformSelected(item);
                }
                // dismiss does not fire the OnCancelListener below, so a selection is never also
                // reported as a cancel.
                dismiss();
            }
        });
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.cancel();
                }
                // Here too, dismiss avoids a second cancel callback from the cancel listener.
                dismiss();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if(listener != null) {
                    listener.cancel();
                }
            }
        });
    }
}
