/*
 * Checks FileChooseHandler as driven by the chrome client that WebComponents builds. A PDF accept
 * type starts an ACTION_GET_CONTENT picker under REQUEST_PICK, and the URI delivered afterwards
 * reaches that request's callback as a one-element list. An image accept type instead shows a
 * two-item ListChooseDialog, and cancelling it answers the second callback with null. Answers are
 * collected in order, so the final list shows each request got exactly one answer.
 */
package web.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.tencent.smtt.sdk.WebChromeClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import web.WebComponents;
import web2.WebChromeHandler;

/**
 * The web page's file chooser as the web screen wires it: any file opens the system picker and the picked
 * file goes back to the page; an image offers camera or album, and cancelling that sheet answers "no file".
 */
@RunWith(RobolectricTestRunner.class)
public class FileChooseHandlerTest {

    /**
     * Builds chooser params whose only overridden answer is the single accept type given.
     */
    static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            @Override
            public String[] getAcceptTypes() {
                return new String[]{type};
            }
        };
    }

    @Test
    public void pageGetsThePickedFileOrNoneWhenTheImageSheetIsCancelled() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FileChooseHandler choose = new FileChooseHandler(activity);
        // Passing the handler to setCacheStrategy is what wires it into the built client, so the
        // client's onShowFileChooser reaches it.
        WebChromeHandler client = WebComponents.builder().setCacheStrategy(choose).build().createClient();
        List<Object> answers = new ArrayList<>();

        client.onShowFileChooser(null, uris -> answers.add(uris == null ? "none" : Arrays.asList(uris)), accepting("application/pdf"));
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(FileChooseHandler.REQUEST_PICK, pick.requestCode);
        choose.deliverUri(Uri.parse("content://media/external/images/1")); // WLWebFragment.onActivityResult on REQUEST_PICK

        client.onShowFileChooser(null, uris -> answers.add(uris == null ? "none" : Arrays.asList(uris)), accepting("image/*"));
        // The main looper is idled so the sheet is actually showing before the latest dialog is
        // fetched.
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ListChooseDialog && sheet.isShowing());
        assertEquals(2, ((ListChooseDialog) sheet).items.size());
        sheet.cancel();
        // Idled again so the cancel is handled and the "no file" answer reaches the page callback
        // before the check.
        ShadowLooper.idleMainLooper();

        assertEquals(List.of(List.of(Uri.parse("content://media/external/images/1")), "none"), answers);
    }
}
