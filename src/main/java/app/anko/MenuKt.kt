package app.anko

import android.view.Menu
import android.view.MenuItem

/** Build a sequence from a [Menu]. */
public fun Menu.asSequence(): Sequence<MenuItem> = MenuItemSequence(this)
