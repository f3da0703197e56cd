/*
 * Starts a suggestion search: d turns the option into request parameters, a c object is tagged
 * with SUGGESTION_SEARCH_TYPE, and both go with the current listener b to the inherited a(...)
 * call. Setting or clearing b happens between a.lock() and a.unlock().
 */
package com.baidu.platform.core.f;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.baidu.platform.base.SearchType;

public class b_2 extends com.baidu.platform.base.a implements a {

	public OnGetSuggestionResultListener b = null;

	@Override
    public void a() {
    	a.lock();
		b = null;
		a.unlock();
    }

	@Override
    public void a(OnGetSuggestionResultListener listener) {
    	a.lock();
		this.b = listener;
		a.unlock();
    }

	@Override
	public boolean a(SuggestionSearchOption option) {
		com.baidu.platform.base.d params = new c();
		params.a(SearchType.SUGGESTION_SEARCH_TYPE);
		return (a(new d(option), b, params));
	}
}
