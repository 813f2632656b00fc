/*
 * Static helpers for splitting and joining delimited strings and for linear lookups in arrays and
 * lists; searches call equals on the probe, so a null String probe throws.
 */
package com.torvinia.health.util;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 数组转换字符 及 反转换
 */
public class DoArrayUtil {

	public DoArrayUtil() {
		}
	// 字符串按分隔符转数组，不含分隔符时返回 null
	// String=“1，2，3”
	static public String[]stringToArray(String str,String s){
		// Pattern.quote makes the delimiter literal, so "." or "|" split as written; split drops
		// trailing empty parts, so "1,2," gives [1, 2].
		if(str.contains(s)){
				   String[] strArray=str.split(Pattern.quote(s)); 
			   return strArray;
		}else{
		    return null;
			}		
	}
	
	/**
	 * Returns how many elements are greater than or equal to num, its descending rank: 5 in [9, 5,
	 * 3] gives 2, and a num above all gives 0.
	 */
	static public int rankInArray(float num,float[] alist){
		int rank=alist.length;
		for(float k:alist){
			if(num>k)
				rank--;
		}
		return rank;
	}
	
	static public int rankInArray(int num,int[] alist){
		int rank=alist.length;
		for(int k:alist){
			if(num>k)
				rank--;
		}
		return rank;
	}
	
	// 字符串数组用分隔符拼接为字符串
	// String[] alist=“1，2，3”
	// String salasa=“,”
	static public String arrayToString(String[] array,String salasa){
		// Returns null when BaseUtil.isSpace rejects the array.
		if(!BaseUtil.isSpace(array)){
			int length = array.length;
			String tempStr="";
			for(int i=0;i<length;i++){
				if(i==0){
					    tempStr+=array[i]; 
				}else{
					    tempStr+=salasa+array[i]; 
					}
				}
			return tempStr;
			}
			return null;		
	}
	
	static public boolean IsInArray(String str,String[]alist){
		for(String k:alist){
			if(str.equals(k))
				return true;
		}
		return false;
	}
	
	static public int indexInArray(String str,String[]alist){
		int length=alist.length;
		for(int i=0;i<length;i++){
			if(str.equals(alist[i])){
				return i;
			}
		}
		return -1;
	}
	
	static public int indexInArray(int num,int[]alist){
		int length=alist.length;
		for(int i=0;i<length;i++){
			if(num==alist[i]){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Replaces every match in place and returns the same array.
	 */
	static public String[] replaceArray(String preStr,String afterStr,String[]alist){
		int length=alist.length;
		for(int i=0;i<length;i++){
			if(preStr.equals(alist[i])){
				alist[i]=afterStr;
			}
		}
		return alist;
	}
	
	/**
	 * Elements that are not Strings never equal str, so they never match.
	 */
	static public int indexInList(String str,List alist){
		int length=alist.size();
		for(int i=0;i<length;i++){
			if(str.equals(alist.get(i))){
				return i;
			}
		}
		return -1;
	}
	
	static public boolean isInList(String str,List alist){
		int length=alist.size();
		for(int i=0;i<length;i++){
			if(str.equals(alist.get(i))){
				return true;
			}
		}
		return false;
	}
}
