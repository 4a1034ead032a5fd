/*
 * Key-value parameter bag contract: set, get, list keys, copy in another set, read ProcessID.
 */
package kr.co.elviren.nicepay.adapter.web.dto;

import java.util.Iterator;

public interface ParameterSet<K,V> {

	public void setParameter(K key, V value);
	
	public V getParameter(K key);
	
	public V getProcessID();
	
	public Iterator<K> keys();
	
	public void add( ParameterSet<K,V> paramSet );
}
