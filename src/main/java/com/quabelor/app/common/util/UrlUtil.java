package com.quabelor.app.common.util;

import com.quabelor.app.KdpApplication;

/**
 * Url帮助类：追加默认参数、去除参数
 */
public class UrlUtil {

	/**
	 * Appends the default params of YiniuNetWorkParamsUtil, after '?' or, when the url already
	 * has a query, after '&'. The trailing '&' of the generated params is dropped.
	 */
	public static String appendDefaultParamsToUrl(String url) {
		// For example, url "a?x=1" and params "v=2&" give "a?x=1&v=2".
		String params = YiniuNetWorkParamsUtil.generateDefaultParamsForUrl(KdpApplication.getInstance());
		if (params.endsWith("&")) {
			params = params.substring(0, params.length() - 1);
		}
		if (params.length() == 0) {
			return url;
		}
		if (url.indexOf('?') < 0) {
			return url + "?" + params;
		}
		// Avoids a doubled separator when the url already ends with '?' or '&'.
		return (url.endsWith("?") || url.endsWith("&")) ? url + params : url + "&" + params;
	}

	/**
	 * 去掉url中'?'及其后的参数
	 */
	public static String removeParamsFromUrl(String url) {
		int index = url.indexOf('?');
		// Anything after the first '?' is dropped, including a fragment.
		return index < 0 ? url : url.substring(0, index);
	}
}
