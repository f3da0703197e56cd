// Stand-in for an obfuscated HttpGet class shipped with android-async-http: an Apache HttpGet.
package com.loopj.android.http;

import org.apache.http.client.methods.HttpGet;

public class l_2 extends HttpGet {
    public l_2(String uri) {
        super(uri);
    }
}
