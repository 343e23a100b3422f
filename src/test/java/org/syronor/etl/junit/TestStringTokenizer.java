/*
 * Checks how StringTokenizer splits text on a comma, including empty fields at the start and
 * between separators. Each test walks the iterator and compares the i-th token with the value the
 * switch picks for i.
 */
package org.syronor.etl.junit;

import java.util.Iterator;

import junit.framework.TestCase;

import org.syronor.etl.input.StringTokenizer;

public class TestStringTokenizer extends TestCase {
	public void testNormal(){
		org.syronor.etl.input.StringTokenizer st = new org.syronor.etl.input.StringTokenizer("a,b",',');
		Iterator itr = st.iterator();
		int i = 0; 
		String expectValue = "";
		while(itr.hasNext()){
			switch(i){
			case 0:expectValue = "a";break;
			case 1:expectValue = "b";break;
			}
			assertEquals(expectValue,itr.next());
			i++;
		}
	}
	
	public void testA(){
		org.syronor.etl.input.StringTokenizer st = new org.syronor.etl.input.StringTokenizer(",b",',');
		Iterator itr = st.iterator();
		int i = 0; 
		String expectValue = "";
		while(itr.hasNext()){
			switch(i){
			case 0:expectValue = "";break;
			case 1:expectValue = "b";break;
			}
			assertEquals(expectValue,itr.next());
			i++;
		}
	}
	
	public void testC(){
		// Two commas give three expected fields, each empty; an index beyond the switch cases
		// keeps the last expected value.
		org.syronor.etl.input.StringTokenizer st = new org.syronor.etl.input.StringTokenizer(",,",',');
		Iterator itr = st.iterator();
		int i = 0; 
		String expectValue = "";
		while(itr.hasNext()){
			switch(i){
			case 0:expectValue = "";break;
			case 1:expectValue = "";break;
			case 2:expectValue = "";break;
			}
			assertEquals(expectValue,itr.next());
			i++;
		}
	}
}
