/*
 * Holds one set of string parameters in a Hashtable, implementing ParameterSet so another set can
 * be copied in with add and read back by key or through keys.
 */
package kr.co.elviren.nicepay.adapter.web.dto;

import java.util.Hashtable;
import java.util.Iterator;

public class LoopData implements ParameterSet<String, String>{
	
	private Hashtable<String,String> loopData = new Hashtable<String,String>();

	public void add(ParameterSet<String, String> paramSet) {
		Iterator<String> iter = paramSet.keys();
		
		while( iter.hasNext() ) {
			String key = iter.next();
			String value = paramSet.getParameter(key);
			
			// A null value from the source set makes Hashtable.put throw NullPointerException, and
			// a key already present is overwritten.
			loopData.put(key, value);
		}
	}

	public String getParameter(String key) {
		return loopData.get(key);
	}
	
	public String getProcessID() {
		return loopData.get("ProcessID");
	}

	public Iterator<String> keys() {
		return loopData.keySet().iterator();
	}

	public void setParameter(String key, String value) {
		loopData.put(key, value);
	}

	public String toString() {
		return loopData.toString();
	}
}
