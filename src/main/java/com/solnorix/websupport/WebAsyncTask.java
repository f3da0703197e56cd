package com.solnorix.websupport;

/**
 * Background work of a JavaScript API call: runs off the main thread, answers on it.
 */
public abstract class WebAsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
