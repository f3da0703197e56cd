/*
 * Plain mutable holder pairing a loaded plugin payload with a type and count.
 */
package app.push.model;

import phantom.runtime.LoadedPlugin;

public class PushRecord {

    public LoadedPlugin payload;

    public String type;

    public int count;
}
