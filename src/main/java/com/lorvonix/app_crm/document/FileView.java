/*
 * Hosts a TbsReaderView that fills this FrameLayout, to show a local document in place.
 * previewFile prepares a temp directory on external storage, asks the reader whether it can open
 * the file's extension, and then either opens it or reports back through the given handler with
 * FileReaderActivity.ActivityHandler codes, logging a success or error event either way.
 * stopReader passes onStop on to the reader.
 */
package com.lorvonix.app_crm.document;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.TbsReaderView;
import com.lorvonix.lib.commonbusiness.ymmbase.util.YmmLogger;

import java.io.File;

public class FileView extends FrameLayout implements TbsReaderView.ReaderCallback {
    public TbsReaderView reader;
    public Context context;
    public FileView(Context context) {
        this(context, null, 0);
    }

    public FileView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reader = createReader(context);
        addView(reader, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        this.context = context;
    }

    /**
     * Returns the text after the last dot without lowercasing: "a.tar.gz" gives "gz", and a path
     * with no dot gives "".
     */
    private String getFileExtension(String path) {
        if (TextUtils.isEmpty(path))
            return "";
        int pos = path.lastIndexOf('.');
        if (pos > -1)
            return path.substring(pos + 1);
        else
            return "";
    }

    public void previewFile(File file,Handler handler) {
        // A null or empty file is reported as MSG_DOWNLOAD_ERROR, which the activity shows as a
        // download failure.
        if(file==null|| TextUtils.isEmpty(file.toString())){
            handler.sendEmptyMessage(FileReaderActivity.ActivityHandler.MSG_DOWNLOAD_ERROR);
            return;
        }
        // The reader gets this folder as tempPath for its working files; mkdir creates only this
        // last level under the storage root.
        String bsReaderTemp = Environment.getExternalStorageDirectory().getAbsolutePath()+"/TbsReaderTemp";
        File bsReaderTempFile =new File(bsReaderTemp);
        if(!bsReaderTempFile.exists()){
            bsReaderTempFile.mkdir();
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.toString());
        bundle.putString("tempPath",Environment.getExternalStorageDirectory()+"/TbsReaderTemp");
        // The constructor always sets reader; this rebuilds it if it has been cleared.
        if(reader==null){
            reader = createReader(context);
        }
        // preOpen reports whether the reader can open this extension; on false the path goes back
        // in msg.obj so the activity can hand the file to another app.
        boolean result = reader.preOpen(getFileExtension(file.toString()),false);
        if(result){
            reader.openFile(bundle);
            YmmLogger.commonLog().page("office_file_preview").elementId("success_office_file_preview").tap().enqueue();
        }else {
            Message msg = handler.obtainMessage(FileReaderActivity.ActivityHandler.MSG_OPEN_FAILED);
            msg.obj = (file.getAbsolutePath());
            handler.sendMessage(msg);
            YmmLogger.commonLog().page("office_file_preview").elementId("error_office_file_preview").tap().enqueue();
        }

    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    private TbsReaderView createReader(Context context){
        return new TbsReaderView(context,this);
    }
    public void stopReader(){
        if(reader!=null){
            reader.onStop();
        }
    }
}
