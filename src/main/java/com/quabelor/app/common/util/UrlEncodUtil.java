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
					// Each byte of the character in charsetName as two hex digits, e.g. '\n' becomes
					// "%0A"; a surrogate pair is encoded as one character.
					int count = Character.isHighSurrogate(c) && i + 1 < str.length() ? 2 : 1;
					for(byte b : str.substring(i, i + count).getBytes(charsetName)){
						newStr += String.format("%%%02X", b & 0xFF);
					}
					i += count - 1;
				}
			}
			str = newStr;
		}
		// Null and empty input come back unchanged.
		return str;
	}

}
