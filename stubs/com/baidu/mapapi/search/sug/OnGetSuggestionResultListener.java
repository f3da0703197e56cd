// Stand-in for the Baidu map SDK's place-suggestion listener (callers only hold it).
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
}
