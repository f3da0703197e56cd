package swimlane;

import android.content.Context;

/**
 * Service (registered with ApiManager) that names the test swim lane the app's requests are routed
 * to; the web pages read it through app.getClientInfo.
 */
public interface SwimLaneProvider {
    String getSwimLane(Context context);
}
