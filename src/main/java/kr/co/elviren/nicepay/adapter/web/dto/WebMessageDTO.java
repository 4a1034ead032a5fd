/*
 * Carries the parameters gathered from a web request in a string table, plus a separate table of
 * loop groups keyed by name. Gatherers fill it through setParameter, which turns null into an
 * empty string. add copies another set and overwrites existing keys, while merge only fills empty
 * or missing ones. Loop groups are stored and fetched by key and are not touched by add, merge or
 * keys, and toString prints both tables.
 */
package kr.co.elviren.nicepay.adapter.web.dto;

import java.util.Hashtable;
import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

/***********************************************************************************************
 *
 * [WebMessageDTO]
 * - WEB 관련 파라메터를 저장하기위한 WEB 그룹 DTO
 *
 **********************************************************************************************/
public class WebMessageDTO implements ParameterSet<String, String>, LoopGroupMap<String, LoopGroup<LoopData>> {

	/**
	 * Hashtable rejects null keys and values, which is why setParameter maps a null value to an
	 * empty string.
	 */
	private Hashtable<String,String> messageDTO = new Hashtable<String,String>();
	private Hashtable<String, LoopGroup<LoopData>> loopGroupMap = new Hashtable<String, LoopGroup<LoopData>>();

	/**
	* SET 파라메터
	*/
	public void setParameter( String key, String value ) {
		if ( value==null ) value = "";
		messageDTO.put(key, value);
	}

	public String getParameter( String key ) {
		return messageDTO.get(key);
	}

	/**
	* 프로세스 ID
	*/
	public String getProcessID() {
		return messageDTO.get("ProcessID");
	}

	public Iterator<String> keys() {
		return messageDTO.keySet().iterator();
	}

	/**
	* DTO 추가
	*/
	public void add( ParameterSet<String, String> paramSet ) {
		Iterator<String> iter = paramSet.keys();

		while( iter.hasNext()) {
			String key = iter.next();
			String value = paramSet.getParameter(key);
			// Unlike setParameter, there is no null conversion here, so a null value from the
			// source throws NullPointerException.
			messageDTO.put(key, value);
		}
	}

	/**
	* DTO 병합
	*/
	public void merge( ParameterSet<String, String> paramSet ) {
		Iterator<String> iter = paramSet.keys();

		while( iter.hasNext()) {
			String key = iter.next();
			String value = paramSet.getParameter(key);

			// Incoming values replace only empty or missing ones. With an existing Amt=100, an
			// incoming Amt=200 keeps 100 and an incoming Amt="" also keeps 100. With no existing
			// TID, an incoming TID=x stores x.
			if( StringUtils.isNotEmpty(value) && StringUtils.isNotEmpty(messageDTO.get(key) ) ) {
				// 둘다 값이 있으면 기존값을 유지한다.
			} else if( StringUtils.isNotEmpty(value) && StringUtils.isEmpty( messageDTO.get(key) )) {
				// 파라메터에 값에 있고, 기존값이 없으면 파라메터의 값으로
				messageDTO.put(key, value );
			} else if( StringUtils.isEmpty(value) && StringUtils.isNotEmpty( messageDTO.get(key) )) {
				// 파라메터에 값이 없으면 기존값을 유지
			} else  {
				// Reached only when both sides are empty, so the key is recorded with the incoming
				// empty value even if it was absent before.
				messageDTO.put(key, value );
			}
		}
	}

	/**
	* 반복데이터 그룹
	*/
	public LoopGroup<LoopData> getLoopGroup(String key) {
		return loopGroupMap.get(key);
	}

	public void putLoopGroup(String key, LoopGroup<LoopData> loopGroup) {
		loopGroupMap.put(key, loopGroup);
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();

		sb.append("======================================================\n");
		sb.append("                      PARAM SET                       \n");
		sb.append("======================================================\n");

		// Hashtable iteration order is unspecified, so the printed lines do not follow insertion
		// order.
		Iterator<String> iterator = messageDTO.keySet().iterator();
		while( iterator.hasNext() ) {
			String key = iterator.next();
			String val = messageDTO.get(key);
			sb.append( "[" + key + "] -> " + "[" + val + "]\n" );
		}

		if ( loopGroupMap!=null && loopGroupMap.size()>0 ) {
			sb.append("======================================================\n");
			sb.append("                     REPEAT SET                       \n");
			sb.append("======================================================\n");

			Iterator<String> loopGroupKeys = loopGroupMap.keySet().iterator();
			while( loopGroupKeys.hasNext() ) {
				String key = loopGroupKeys.next();
				LoopGroup<LoopData> loopGroup = loopGroupMap.get(key);
				sb.append( "[" + key + "] -> " + "[" + loopGroup + "]" );
			}

			sb.append("======================================================\n");
		}
		return sb.toString();
	}

}
