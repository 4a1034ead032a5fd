package kr.co.elviren.nicepay.adapter.web.dto;

/**
 * Holds loop groups by the name of their loop column.
 */
public interface LoopGroupMap<K, V> {

	V getLoopGroup(K key);

	/**
	 * The key is the loop column's name, which getLoopGroup reads the group back by.
	 */
	void putLoopGroup(K key, V loopGroup);
}
