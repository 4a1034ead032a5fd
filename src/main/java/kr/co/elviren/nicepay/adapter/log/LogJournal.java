package kr.co.elviren.nicepay.adapter.log;

/**
 * 로깅 처리에 대한 공통 기능을 제공하는 인터페이스
 * 
 * @param <T>
 */
public interface LogJournal<T> {

	/**
	 * pid is the identifier that prefixes or accompanies each entry.
	 */
	void writeLog(T t, String pid);

	void setLogDirectoryPath(String logPath);

}
