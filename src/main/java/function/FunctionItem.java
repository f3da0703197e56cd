package function;

import java.io.Serializable;

/**
 * One cell of the home page's function grid as the portal sends it (functionList): its code, name,
 * icon, the page it opens and the unread count shown on it.
 */
public class FunctionItem implements Serializable {
    public long id;
    public String code;
    public String name;
    public String iconUrl;
    public String url;
    public int unReadNum;
}
