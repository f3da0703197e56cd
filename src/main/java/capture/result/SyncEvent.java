/*
 * The events of a picture pick and upload that the observer subjects hand to their observers:
 * Idle, TextContent and UploadSuccess.
 */
package capture.result;

public abstract class SyncEvent {
}
