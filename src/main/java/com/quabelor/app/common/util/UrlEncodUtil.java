package com.quabelor.app.common.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

/**
 * URL工具类
 * 
 **/
public class UrlEncodUtil {

	/**对字符串进行URL编码，空格转为"+"，其它非安全字符转为"%"加十六进制*/
	public static String encode(String str,String charsetName) throws UnsupportedEncodingException{
		if(!TextUtils.isEmpty(str)){
			String newStr ="";
			for(int i = 0;i < str.length();i++){
				char c = str.charAt(i);
				if(c == ' '){
					newStr += "+";
				}else if(" .-*_".indexOf(c) != -1 || 
						(c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')){
					newStr += c;
				}else{
					// Uses the UTF-16 char value, not charsetName, with no zero padding, e.g. '/'
					// becomes "%2F" and '\n' becomes "%A".
					newStr += "%"+ Integer.toHexString(c).toUpperCase();
				}
			}
			str = newStr;
		}
		// Null and empty input come back unchanged.
		return str;
	}

}
