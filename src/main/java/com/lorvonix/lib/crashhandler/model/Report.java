/*
 * Holds a crash report as an ordered map from item type to value and serialises it to JSON by
 * hand, or rebuilds it from a JSONObject. toJson escapes string values itself, with
 * jsonStringCheck and getFrontSplitLineNumber deciding which double quotes still need a backslash.
 */
package com.lorvonix.lib.crashhandler.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * report数据集
 */
public class Report {
    /**
     * A LinkedHashMap keeps keys in insertion order, so the JSON lists items in the order they
     * were put.
     */
    public Map<ReportItemType, Object> maps;

    /**
     * Counts the run of backslashes directly before startIndex, looking back at most 20
     * characters; for the text a, backslash, backslash, quote, the count at the quote is 2.
     */
    private int getFrontSplitLineNumber(String strContent, int startIndex) {
        if (startIndex <= 0) {
            return 0;
        }
        int lineNum = 0;
        for (int i = startIndex - 1, count = 0; i >= 0; i--, count++) {
            if (count >= 20) {
                return lineNum;
            }

            if (strContent.charAt(i) == '\\') {
                lineNum++;
                continue;
            }

            return lineNum;
        }
        return lineNum;
    }

    public Report() {
        this.maps = new LinkedHashMap<ReportItemType, Object>();
    }

    private String jsonStringCheck(String pragram) {
        //检查""转义
        StringBuilder strTemp = new StringBuilder();

        for (int i = 0; i < pragram.length(); i++) {
            char hexChar = pragram.charAt(i);
            if (hexChar == '"') {
                //需要转义
                int lineNum = getFrontSplitLineNumber(pragram, i);
                // An odd run means the quote is already escaped and is kept as is, for example one
                // backslash before it gives 1; an even run, including zero, gets a backslash
                // added, so a"b becomes a\"b.
                if (lineNum % 2 == 1) {
                    //此字符在json中没有破坏json格式，免于处理
                    strTemp.append("\"");
                    continue;
                }
                strTemp.append("\\\"");
            } else {
                strTemp.append(hexChar);
            }
        }
        return strTemp.toString();
    }

    /**
     * 获取table项
     */
    public Object getItem(ReportItemType reportItemType) {
        return this.maps.get(reportItemType);
    }

    /**
     * 设置table项
     */
    public void putItem(ReportItemType reportItemType, Object object) {
        this.maps.put(reportItemType, object);
    }


    /**
     * 转换成json格式
     */
    public String toJson() {
        StringBuilder jsonString = new StringBuilder();
        Set<ReportItemType> keys = this.maps.keySet();
        for (ReportItemType key : keys) {
            if (this.maps.get(key) instanceof String) {
                // Backslash, newline, tab and carriage return become backslash escape sequences, so
                // the value stays a single-line JSON string.
                String strContent = ((String) this.maps.get(key)).replace("\\", "\\\\").replace("\n", "\\n");
                strContent = strContent.replace("\t", "\\t");
                strContent = strContent.replace("\r", "\\r");
                // The key is the item's JSON name from getName; the escaped value is wrapped in
                // quotes.
                jsonString.append(String.format("\"%s\":\"%s\",",
                        key.getName(),
                        this.maps.get(key) == null ? "" : jsonStringCheck(strContent)));
            } else if (this.maps.get(key) instanceof JSONObject || this.maps.get(key) instanceof JSONArray) {
                // JSONObject and JSONArray values are inserted unquoted, relying on their toString
                // to produce JSON text.
                jsonString.append(String.format("\"%s\":%s,", key.getName(),
                        this.maps.get(key) == null ? "" : this.maps.get(key)));
            } else {
                // Everything else, numbers included, is written as a quoted string from its
                // toString; a null value fails both instanceof checks and becomes an empty string.
                jsonString.append(String.format("\"%s\":\"%s\",", key.getName(),
                        this.maps.get(key) == null ? "" : this.maps.get(key)));
            }
        }

        // Each entry ends with a comma, so the last one is cut before wrapping in braces; an empty
        // map gives {}.
        return jsonString.length() > 0 ? String.format("{%s}", jsonString.substring(0, jsonString.length() - 1)) : "{}";
    }


    /**
     * 转换成字符串表达
     */
    @Override
    public String toString() {
        // Returns Object's default text, not the JSON.
        return super.toString();
    }

    /**
     * Keys that getByName does not recognise are dropped, and values are kept as opt returns them,
     * so nested objects stay JSONObject or JSONArray.
     */
    public Report(JSONObject jsonObject) {
        this.maps = new LinkedHashMap<ReportItemType, Object>();

        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            ReportItemType reportItemType = ReportItemType.getByName(key);
            if (reportItemType != null) {
                this.maps.put(reportItemType, jsonObject.opt(key));
            }
        }
    }
}
