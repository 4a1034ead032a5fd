/*
 * An ArrayList-backed group that keeps LoopData in insertion order; get throws
 * IndexOutOfBoundsException outside 0 to size()-1.
 */
package kr.co.elviren.nicepay.adapter.web.dto;

import java.util.ArrayList;
import java.util.List;

public class DefaultLoopGroup implements LoopGroup<LoopData> {

	private List<LoopData> loopDatas = new ArrayList<LoopData>();

	public void add(LoopData data) {
		loopDatas.add(data);
	}

	public int size() {
		return loopDatas.size();
	}

	public LoopData get(int index) {
		return loopDatas.get(index);
	}

	public String toString() {
		return loopDatas.toString();
	}
}
