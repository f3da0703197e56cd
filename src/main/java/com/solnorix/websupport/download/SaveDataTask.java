package com.solnorix.websupport.download;

import com.solnorix.websupport.JavascriptApi;

/** WLFile.saveData: stores the key and value on the device and answers the page's callback. */
public class SaveDataTask extends JavascriptApi.ApiTask<FileApi.SaveDataParam> {

    private final FileApi fileApi;

    public SaveDataTask(FileApi api, Class<FileApi.SaveDataParam> clazz) {
        api.super(clazz);
        this.fileApi = api;
    }

    @Override
    public JavascriptApi.Result doInBackground(FileApi.SaveDataParam param) {
        FileApi.saveKeyValueOf(fileApi, param.key, param.value, param.callback);
        return new JavascriptApi.Result();
    }
}
