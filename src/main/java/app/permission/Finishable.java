/*
 * Single callback interface that signals an operation has finished.
 */
package app.permission;

public interface Finishable {

    public void onDone();
}
