package debugtool;

import android.content.Context;

/**
 * One entry of the debug panel: a row shows its name, and a tap runs it with the row's context.
 */
public interface DebugTool {

    String getName();

    void onClick(Context context);
}
