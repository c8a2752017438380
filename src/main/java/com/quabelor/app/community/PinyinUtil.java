/*
 * Builds searchable pinyin keys for Chinese text and applies them to City lists. convertToPinyin
 * walks the characters. For each Han character it takes the deduplicated readings from pinyin4j
 * and, through stringArrayAppendPolyphone, multiplies two parallel lists of partial strings: full
 * spellings and initials. The results are joined with ";" after every combination.
 * convertNameToPinyin stores the uppercased pair on each City. hasDBC and changToSBC are
 * independent character checks and mappings.
 */
package com.quabelor.app.community;

import android.text.TextUtils;

import com.evrozo.framework.core.util.FreeHandListUtil;
import com.quabelor.app.common.entity.City;

import java.util.ArrayList;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {

	private static final String TAG = "HanyuToPinyin";

	private static HanyuPinyinOutputFormat mDefaultFormat = new HanyuPinyinOutputFormat();
	
	private static HanyuPinyinOutputFormat getInstance() {
		if(mDefaultFormat == null) {
			mDefaultFormat = new HanyuPinyinOutputFormat();
		}
		return mDefaultFormat;
	}
	
	//多音字分隔符
	public static final String PinYin_Separator = ";";
	
	/**
	 * 将汉字转换为全拼与简拼,用于搜索(包括多音字的所有组合).
	 * 字母和数字保留原样,空白字符转为?,其它字符转为#.
	 * 每种组合之后都跟一个;分隔符.
	 * 参数为空时返回两个空字符串.
	 * 
	 * @param chines 中文汉字 
	 * @return 0为全拼, 1为简拼.
	 */
	public static String[] convertToPinyin(String chines) {

		String[] result = {"", ""};
		if (TextUtils.isEmpty(chines)) {
			return result;
		} 
		
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);

		// Trimming means only inner whitespace reaches the '?' branch. Lowercasing happens before
		// the letter test.
		char[] chinesCharArray = chines.trim().toLowerCase().toCharArray();
		StringBuilder pinyin = new StringBuilder("");
		ArrayList<StringBuilder> pinyin_full = new ArrayList<StringBuilder>();
		ArrayList<StringBuilder> pinyin_simple = new ArrayList<StringBuilder>();
		pinyin_full.add(new StringBuilder(""));
		pinyin_simple.add(new StringBuilder(""));
		try {
			String digit = null;
			String patern = "[\\u4E00-\\u9FA5]+";
			for (int i = 0; i < chinesCharArray.length; i++) {
				// The pattern covers U+4E00 to U+9FA5, and each single character is tested on its
				// own.
				if (Character.toString(chinesCharArray[i]).matches(patern)) {
					String[] polyphone_pinyin = PinyinHelper
							.toHanyuPinyinStringArray(chinesCharArray[i],
									format);
					if (polyphone_pinyin == null) {
						// No reading known: kept as '#', as other characters are.
						polyphone_pinyin = new String[] {"#"};
					}
					// Dropping tones can make two readings identical. Removing duplicates keeps
					// the combination count from doubling for nothing.
					String[] polyphone_pinyin_new = removeDuplicatePinyin(polyphone_pinyin);
					stringArrayAppendPolyphone(pinyin_full,
							polyphone_pinyin_new, true);
					stringArrayAppendPolyphone(pinyin_simple,
							polyphone_pinyin_new, false);
					pinyin.append(polyphone_pinyin[0]);

				} else if ((chinesCharArray[i] >= 'a' && chinesCharArray[i] <= 'z')
						|| (chinesCharArray[i] >= 'A' && chinesCharArray[i] <= 'Z')
						|| (chinesCharArray[i] >= '0' && chinesCharArray[i] <= '9')) {
					digit = Character.toString(chinesCharArray[i]);// 字母和数字直接append;
					// pinyin_full and pinyin_simple always grow by the same reading count, so
					// index j is valid in both.
					for (int j = 0; j < pinyin_full.size(); j++) {
						pinyin_full.get(j).append(digit);
						pinyin_simple.get(j).append(digit);
					}
				} else if (!(Character.toString(chinesCharArray[i])).matches("\\s*")) {
					for (int j = 0; j < pinyin_full.size(); j++) {
						pinyin_full.get(j).append('#');
						pinyin_simple.get(j).append('#');
					}
				} else {
					for (int j = 0; j < pinyin_full.size(); j++) {
						pinyin_full.get(j).append('?');
						pinyin_simple.get(j).append('?');
					}

				}
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
		} catch (Exception e) {
		}
		StringBuilder polyphone_pinyin_full = new StringBuilder();
		StringBuilder polyphone_pinyin_simple = new StringBuilder();
		// Each combination is followed by the separator. For example, a character with readings x
		// and y followed by one with reading z gives full "xz;yz;" and simple "xz;yz;" reduced to
		// initials.
		for (int i = 0; i < pinyin_full.size(); i++) {
			polyphone_pinyin_full.append(pinyin_full.get(i).toString());
			polyphone_pinyin_full.append(PinYin_Separator);
			polyphone_pinyin_simple.append(pinyin_simple.get(i)
					.toString());
			polyphone_pinyin_simple.append(PinYin_Separator);
		}
		result[0] = polyphone_pinyin_full
				.toString();
		result[1] = polyphone_pinyin_simple.toString();
		return result;
	}

	/**
	 * 对拼音缀加
	 * 
	 * @param array
	 * @param polyphonePinyin
	 * @param isFull
	 *            true full pinyin, false simple shortcut.
	 *            
	 */
	public static void stringArrayAppendPolyphone(
			ArrayList<StringBuilder> array, String[] polyphonePinyin, boolean isFull) {
		// Builds the cross product in place. Given array ["a","b"] and readings ["x","y"], array
		// becomes ["ax","bx","ay","by"], grouped by reading. For initials, only charAt(0) is
		// appended. Each reading gets fresh copies, so builders are never shared between entries.
		// Readings must be non-empty for charAt(0).
		ArrayList<StringBuilder> result = new ArrayList<StringBuilder>();
		result.addAll(array);
		array.clear();
		for (int i = 0; i < polyphonePinyin.length; i++) {
			ArrayList<StringBuilder> copies = new ArrayList<StringBuilder>();
			for (StringBuilder sb : result) {
				copies.add(new StringBuilder(sb.toString()));
			}
			for (StringBuilder sb : copies) {
				if (isFull) {
					sb.append(polyphonePinyin[i]);
				} else {
					sb.append(polyphonePinyin[i].charAt(0));
				}
			}
			array.addAll(copies);
		}
		result.clear();
	}

	public static String[] removeDuplicatePinyin(String[] string) {
		// A list rather than a set is used so the first-seen order of readings is kept.
		ArrayList<String> set = new ArrayList<String>();
		for (String s : string) {
			if (!set.contains(s)) {
				set.add(s);
			}
		}
		String[] result = new String[set.size()];
		set.toArray(result);
		return result;
	}

	/**
	 * getBytes uses the platform default charset. With UTF-8, "ab" gives 2 bytes for 2 chars and
	 * returns false, while any character needing more than one byte makes it true.
	 */
	public static boolean hasDBC(String str) {    
        int length = str.length();
        int bytLength = str.getBytes().length;
        return  bytLength != length;
	}
	
	public static String changToSBC(String input) {  
        char[] c = input.toCharArray();  
        for (int i = 0; i < c.length; i++) {  
            // 12288 maps to 32, and chars strictly between 65280 and 65375 are shifted down by
            // 65248, e.g. 65281 becomes 33. All others are copied unchanged.
            if (c[i] == 12288) {  
                c[i] = (char) 32;  
                continue;  
            }
            if (c[i] > 65280 && c[i] < 65375)  
                c[i] = (char) (c[i] - 65248);  
        }  
        return new String(c);  
    } 
	
	/**
	 * A null or empty name gives two empty strings, so such cities get "" for both fields.
	 * Uppercasing leaves the ";" separators intact.
	 */
	public static void convertNameToPinyin( ArrayList<City> list) {
        if(!FreeHandListUtil.isEmpty(list)) {
            for(City city : list) {
            	String[] result = PinyinUtil.convertToPinyin(city.getCityName());
            			
                if (result != null&&  result.length >= 2) {
                	city.fullPinyin = result[0].toUpperCase();
                	city.simplePinyin = result[1].toUpperCase();
                }
            }
        }
    }
}
