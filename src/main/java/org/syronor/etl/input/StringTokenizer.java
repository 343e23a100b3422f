/*
 * Splits a string on a single delimiter character, keeping empty tokens: "a,,b" gives a, empty, b,
 * and n delimiters always give n+1 tokens, so an empty string gives one empty token.
 */
package org.syronor.etl.input;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StringTokenizer {

	public StringTokenizer(String str,char delim) {
		int i=0;
		StringBuffer token=new StringBuffer("");
		for( i=0;i<str.length();i++){
			char c=str.charAt(i);
			if(c==delim){
				tokenList.add(token.toString());
				token=new StringBuffer("");
			}else{
				token.append(c);
			}
			
		}
		tokenList.add(token.toString());
	}

	public Iterator iterator(){
		return tokenList.iterator();
	}
	
	public int countTokens(){
		return tokenList.size();
	}

	private List tokenList=new ArrayList();
}
