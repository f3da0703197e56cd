package com.beltetia.client.activity;

import com.solnorix.app.BaseUtilsActivity;

/**
 * Base of the client's plain screens (parking lot, park-in, hotspot, remittance account): a
 * FragmentActivity with the toast helpers. Each screen sets its own content view in onCreate and
 * binds its views itself.
 */
public abstract class BaseActivity extends BaseUtilsActivity {
}
