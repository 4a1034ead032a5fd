/*
 * Helpers for timing a step and for running a shell command. getLapTime formats the gap between
 * two timestamps as seconds with three decimals, treating it as milliseconds, and checkLapTime
 * says whether that gap reached a limit. execShell and execShellGetLastLine start /bin/sh, feed it
 * the command, read its standard output to the end and then destroy the process. Errors inside
 * every method are swallowed, so callers get a default or partial result instead of an exception.
 */
package kr.co.elviren.nicepay.adapter.util;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.text.DecimalFormat;

/**
 * Common 유틸리티 클래스<br>
 * 
 */
public class CommonUtil {

	/**
	 * 처리시간을 계산해서 String 형태로 리턴한다.
	 * 
	 * @param pStartTime
	 * @param pEndTime
	 * @return
	 */
	public static String getLapTime(long pStartTime, long pEndTime) {
		StringBuffer result = new StringBuffer();
		result.append(" LapTime[");

		try {
			// Pads the millisecond remainder to three digits, so 5 ms becomes "005".
			DecimalFormat df = new DecimalFormat("000");
			// Both times must be positive and the end must be after the start, or "0.000" is
			// written. Example: start 1000 and end 3456 give 2 and then 456, so the result is "
			// LapTime[2.456 sec.]".
			if (pStartTime > 0 && pEndTime > 0 && pEndTime > pStartTime) {
				result.append(
						(pEndTime - pStartTime) / 1000L)
						.append(".");

				result.append(df.format((pEndTime - pStartTime)
						% 1000L));

			} else {
				result.append("0.000");
			}
		} catch (Exception e) {

		}
		result.append(" sec.]");
		return result.toString();
	}
	
	/**
	 * 처리시간을 계산해서 boolean 형태로 리턴한다.<br>
	 * 
	 * @param pStartTime
	 * @param pEndTime
	 * @param pLimitedTime
	 * @return
	 */
	public static boolean checkLapTime(long pStartTime, long pEndTime, long pLimitedTime) {
		boolean isOverTime = false;

		try {
			if (pStartTime > 0 && pEndTime > 0 && pEndTime > pStartTime) {
				// A gap equal to the limit counts as over time. Zero, negative or reversed times
				// always give false.
				if (pEndTime - pStartTime >= pLimitedTime) {
					isOverTime = true;
				}
			}
		} catch (Exception e) {

		}

		return isOverTime;
	}
	
	/**
     * Shell 실행결과값을 String 값으로 리턴한다.
     * 
     * @param command
     * @return
     */
	public static String execShell(String command) {
		// Windows OS인 경우 N/A를 리턴한다.  
		if(System.getProperty("os.name") != null &&
				System.getProperty("os.name").toLowerCase().startsWith("windows")) {
			// No process is started on Windows.
			return "N/A";
		}

		StringBuffer result = new StringBuffer();
		Runtime runTime = null;
		Process process = null;
		PrintWriter out = null;
		BufferedReader in = null;

		try {
			runTime = Runtime.getRuntime();
			process = runTime.exec("/bin/sh");
			out = new PrintWriter(new BufferedOutputStream(process.getOutputStream()));
			in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// The command goes to the shell's standard input. Only standard output is read back.
			out.println(command);
			// The trailing exit ends the shell, so readLine reaches end of stream and the loop
			// below finishes.
			out.println("exit");
			out.flush();
			String line = "";
			while ((line = in.readLine()) != null) {
				// Every line, the last included, gets the platform line separator appended.
				result.append(line + System.getProperty("line.separator"));
			}
		} catch (Exception e) {
		} finally {
			try {
				if(in != null)
					in.close();
			} catch (Exception e) {
			}

			try {
				if(out != null)
					out.close();
			} catch (Exception e) {
			}

			try {
				process.destroy();
			} catch (Exception e) {
			}
		}

		return result.toString();
	}
	
    /**
     * Runs the command like execShell but keeps only the last output line, trimmed. No output, or
     * a failure before the loop ends, leaves "N/A".
     */
    public static String execShellGetLastLine(String command) {
    	// Windows OS인 경우 또는 Shell 실행이 불가능한 환경일 경우 N/A를 리턴한다.  
    	if(System.getProperty("os.name") != null &&
    			System.getProperty("os.name").toLowerCase().startsWith("windows")) {
    		return "N/A";
    	}
    	
        String result = "N/A";
        Runtime runTime = null;
        Process process = null;
        PrintWriter out = null;
        BufferedReader in = null;
        
        try {
            runTime = Runtime.getRuntime();
            process = runTime.exec("/bin/sh");
            out = new PrintWriter(new BufferedOutputStream(process.getOutputStream()));
            in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            out.println(command);
            out.println("exit");
            out.flush();
            
            String line = "";
            String lastLine = "N/A";
            while ((line = in.readLine()) != null) {
            	lastLine = line;
            }
            result = lastLine.trim();
        } catch(Exception e) {
        } finally {
            try { if (in != null) in.close(); } catch(Exception e) {}
            try { if (out != null) out.close(); } catch(Exception e) {}
            try { process.destroy(); } catch(Exception e) {}
        }
        
        return result;
    }
}
