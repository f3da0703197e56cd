/*
 * Carries a bottom-tab change reported by Flutter, converting the index and state text to ints.
 */
package com.lorvonix.app_crm.flutter.event;

/*
底部TAB变化
 */
public class HomeTabChangeEvent extends BaseFlutterEvent {
    public static final int STATE_NOMAL = 0;
    /** 火箭图标 */
    public static final int STATE_ROCKET = 1;

    // 底部tab索引
    public int index;
    // 当前Tab title
    public String title;
    // 当前Tab的状态，0为普通Tab，1为火箭
    public int state;

    public HomeTabChangeEvent(String indexStr, String title, String stateStr) {
        // Unparseable text gives -1, so "2" becomes 2 but "abc" becomes -1; for state, -1 matches
        // neither constant.
        this.index = parseInt(indexStr, -1);
        this.title = title;
        this.state = parseInt(stateStr, -1);
    }

    @Override
    public String toString() {
        return "index: " + index + "  title: " + title + "  state: " + state;
    }
}
