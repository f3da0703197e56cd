package json2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 *  解析 JSON 数组，每个元素交给元素解析器解析
 */

public final class ListParser<T> implements Parser<List<T>> {
    public final Parser<T> elementParser;

    public ListParser(Parser<T> elementParser) {
        this.elementParser = elementParser;
    }

    /**
     * 用一个普通解释器构造一个list解释器
     */
    public static <T> ListParser<T> of(Parser<T> elementParser) {
        return new ListParser<>(elementParser);
    }

    /**
     * Any JSONException from the array or from one element aborts the whole list. An empty array
     * yields an empty list.
     */
    @Override
    public List<T> parse(String listStr) throws JSONException {
        JSONArray jsonArray = new JSONArray(listStr);
        int count = jsonArray.length();
        List<T> resultList = new ArrayList<>();
        for (int index = 0; index < count; ++index) {
            // Each element goes to the element parser as a string, in array order.
            String objectStr = jsonArray.getString(index);
            T object = elementParser.parse(objectStr);
            resultList.add(object);
        }
        return resultList;
    }
}
