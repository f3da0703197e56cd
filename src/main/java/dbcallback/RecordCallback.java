/*
 * Callback with prepare and finish hooks, each given a DataRecord.
 */
package dbcallback;

import data.DataRecord;

public interface RecordCallback {
    void prepare(DataRecord record);

    void finish(DataRecord record);
}
