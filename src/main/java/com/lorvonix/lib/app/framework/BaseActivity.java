package com.lorvonix.lib.app.framework;

import com.lorvonix.lib.commonbusiness.ymmbase.YmmCompatActivity;

/** The base of the framework's own screens: the lib's compat activity (refer chain, plugin-aware starts). */
public class BaseActivity extends YmmCompatActivity {
}
