package com.evrozo.framework.core.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Gson工具类；json为null时返回null
 */
public class GsonUtil {

	/**
	 * Gson is thread-safe, so one shared instance serves every call.
	 */
	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> cls) {
		return gson.fromJson(json, cls);
	}

	/**
	 * The token is a wildcard so callers can pass TypeToken.get(type) for a reflected type.
	 */
	public static <T> T fromJson(String json, TypeToken<?> typeToken) {
		// The caller chooses T, and a mismatch fails as ClassCastException at the call site.
		return gson.fromJson(json, typeToken.getType());
	}

	public static String toJson(Object src, Type type) {
		return gson.toJson(src, type);
	}

	public static String toJson(Object src) {
		return gson.toJson(src);
	}
}
