package app.jalnozo;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.event.EventBean;
import app.res.R;
import app.stat.PageInfo;

import com.solnorix.eventreporter.bean.EventData;
import com.solnorix.utils.LogUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.json.JSONObject;

/**
 * Description : 实现点击事件自动埋点
 */
@Aspect
public class JalnoZoAspect {
    /**
     * Log tag shared by every branch below that skips tracking.
     */
    public static final String TAG = "JalnoZo.pluginV2";

    //按钮点击
    public static final String CLICK_POINTCUT =
            "execution(* android.view.View.OnClickListener.on**(..))";
    public static final String ITEM_CLICK_POINTCUT =
            "execution(* android.widget.AdapterView.OnItemClickListener.on**(..))";
    //页面恢复
    public static final String PAGE_RESUME_POINTCUT =
            "execution(* com.solnorix.stat.Stat.onPageResume(..))";
    //页面暂停
    public static final String PAGE_PAUSE_POINTCUT =
            "execution(* com.solnorix.stat.Stat.onPagePause(..))";

    /**
     * 按钮点击
     */
    @Before(CLICK_POINTCUT)
    public void onViewClick(JoinPoint joinPoint) {
        // This advice runs before the listener's own code. Any input it cannot use is skipped
        // without reporting anything.
        if (joinPoint == null) {
            return;
        }
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length == 0) {
            return;
        }
        // The pointcut matches any on* method, so the first argument is checked to be a View
        // rather than assumed.
        Object item = args[0];
        if (!(item instanceof View)) {
            LogUtil.d(TAG, "param is not view.");
            return;
        }
        trackViewClick((View) item);
    }

    /**
     * 列表item点击
     */
    @Before(ITEM_CLICK_POINTCUT)
    public void onItemClick(JoinPoint joinPoint) {
        if (joinPoint == null) {
            return;
        }
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length == 0) {
            return;
        }
        // For onItemClick(parent, view, position, id), the clicked row view is the second
        // argument.
        Object item = args[1];
        if (!(item instanceof View)) {
            LogUtil.d(TAG, "param is not view.");
            return;
        }
        trackViewClick((View) item);
    }

    /**
     * 页面resume
     */
    @Before(PAGE_RESUME_POINTCUT)
    public void onPageResume(JoinPoint joinPoint) {
        reportPageEvent(joinPoint, "start");
    }

    /**
     * 页面pause
     */
    @Before(PAGE_PAUSE_POINTCUT)
    public void onPagePause(JoinPoint joinPoint) {
        reportPageEvent(joinPoint, "pause");
    }

    /**
     * Only views whose tag under id_dynamic_view_tag holds a JSONObject are tracked. Views without
     * that tag are ignored.
     */
    private void trackViewClick(View target) {
        Object data = target.getTag(R.id.id_dynamic_view_tag);
        if (data == null) {
            LogUtil.d(TAG, "view info is null.");
            return;
        }
        if (!(data instanceof JSONObject)) {
            LogUtil.d(TAG, "view info not json.");
            return;
        }

        try {
            JSONObject jsonObject = (JSONObject) data;
            // Works on a copy, so the fields added below and the keys DynamicTracker.track removes
            // never change the JSON stored in the view's tag.
            JSONObject object = new JSONObject(jsonObject.toString());
            if (object.isNull(TrackCache.KEY_PAGE)) {
                LogUtil.d(TAG, "pgn is null.");
                return;
            }
            if (object.isNull(TrackCache.KEY_BTN_NAME)) {
                LogUtil.d(TAG, "btn is null.");
                return;
            }

            // Adds the package name of the view's context and, for a TextView, its visible text.
            object.put("plugin", target.getContext().getPackageName());
            if (target instanceof TextView) {
                CharSequence text = ((TextView) target).getText();
                object.put("text", text);
            }

            new DynamicTracker().track(object);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    /**
     * Reports page start or pause with the page alias as event id and the given tag as label.
     * Nothing is sent unless the first argument is a PageInfo with a non-empty alias.
     */
    private void reportPageEvent(JoinPoint joinPoint, String tag) {
        if (joinPoint == null) {
            LogUtil.d(TAG, "joinPoint is null");
            return;
        }
        Object[] args = joinPoint.getArgs();
        if (args == null || args.length == 0) {
            return;
        }
        Object pageInfo = args[0];
        if (!(pageInfo instanceof PageInfo)) {
            return;
        }
        String pageName = ((PageInfo) pageInfo).getAlias();
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        EventBean eventData = new EventBean();
        eventData.eventId = pageName;
        eventData.label = tag;

        EventData data = new EventData(eventData);
        data.send();

        LogUtil.d(TAG, "report data is -> " + eventData.toString());
    }
}
