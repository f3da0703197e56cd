/*
 * Shows the available SharePlatforms in a full-width grid dialog and reports the user's choice to
 * a ShareSelectionListener. onCreate inflates the layout and fills the grid through
 * SharePlatformAdapter, then attaches the listeners. Picking a cell reports the platform and
 * dismisses the dialog. Tapping the outer layout or cancelling the dialog reports cancel. The
 * listener may be null, and each callback checks it.
 */
package app.crm.share;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.ixvetec.SharePlatform;

import java.util.List;

import res.R;

public class SharePlatformDialog extends Dialog {
    public Activity activity;
    public List<SharePlatform> platforms;
    public GridView gridView;
    public ShareSelectionListener selectionListener;

    public SharePlatformDialog(Activity activity, List<SharePlatform> platforms, ShareSelectionListener selectionListener) {
        super(activity, R.style.share_dialog);

        this.selectionListener = selectionListener;
        this.activity = activity;
        this.platforms = platforms;
    }

    /**
     * Needs the views set up in onCreate, so it must run after setContentView and the gridView
     * lookup.
     */
    private void setupListeners(){
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Looks the item up by its ID; SharePlatformAdapter's IDs are positions, so this
                // is the clicked platform.
                SharePlatform platform = (SharePlatform) gridView.getAdapter().getItem((int)id);
                if(selectionListener != null) {
                    selectionListener.platformSelected(platform);
                }

                dismiss();
            }
        });

        // dismiss does not fire the cancel listener, so this path reports cancel only once.
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selectionListener != null) {
                    selectionListener.cancel();
                }
                dismiss();
            }
        });

        // Covers the back key and any other cancel of the dialog.
        this.setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(selectionListener != null) {
                    selectionListener.cancel();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_platform);

        gridView = (GridView) findViewById(R.id.gridView);
        SharePlatformAdapter adapter = new SharePlatformAdapter(activity, platforms);
        gridView.setAdapter(adapter);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Stretches the window to the full screen width; FILL_PARENT has the same value as
        // MATCH_PARENT.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        getWindow().setAttributes(lp);

        setupListeners();
    }
}
