package kr.co.elviren.nicepay.adapter.web.dto;

/**
 * The repetitions of one loop column, in order.
 */
public interface LoopGroup<T> {

	void add(T data);

	int size();

	/**
	 * index runs from 0 to size() - 1, in the order of adding.
	 */
	T get(int index);
}
