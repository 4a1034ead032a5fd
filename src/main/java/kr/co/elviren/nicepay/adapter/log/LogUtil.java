/*
 * Hands out log4j loggers that each write to their own daily file named after the logger, using
 * the directory, layout and level read from pgweb_config.properties. The constructor loads the
 * properties once for the lazily created shared instance. getLogger attaches a FileAppender or
 * swaps the existing one, so each call returns a logger that writes to the current day's file.
 */
package kr.co.elviren.nicepay.adapter.log;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Properties;
import java.util.TimeZone;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class LogUtil {
    private static Layout layout;
    private static String logLevel;
    private static String logPath;
    private static FileAppender appender;
    private static Logger logger;
    private static LogUtil logutil = null;
    private static Properties props;

    private LogUtil() {
        InputStream in = null;
        try {
            in = getClass().getResourceAsStream("/pgweb_config.properties");
            if (in != null) {
                props = new Properties();
                props.load(in);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // These three settings go into static fields that getLogger reads on every call.
        layout = new PatternLayout(props.getProperty("log_layout"));
        logPath = props.getProperty("log_path");
        logLevel = props.getProperty("log_level");
    }

    public static LogUtil getInstance() {
        if (logutil == null) {
            logutil = new LogUtil();
        }
        return logutil;
    }

    public synchronized Logger getLogger(String name) throws Exception {
        String filename = "";
        logger = Logger.getLogger(name);
        // The appender is looked up by the logger's own name, which matches the setName below, so
        // repeated calls reuse it.
        appender = (FileAppender) logger.getAppender(name);
        if (appender == null) {
            // For name "pay" and log_path "logs", the file is logs/pay_<yyyyMMdd>.log, with the
            // date taken in Seoul time.
            filename = logPath + "/" + name + "_" + getDateString("yyyyMMdd") + ".log";
            appender = new FileAppender(layout, filename);
            appender.setName(name);
            logger.addAppender(appender);
            // Level.toLevel falls back to DEBUG when log_level is missing or is not a known level
            // name.
            logger.setLevel(Level.toLevel(logLevel));
        } else {
            // 날짜가 바뀌면 새 로그 파일로 교체한다
            if (!appender.getFile().endsWith(getDateString("yyyyMMdd") + ".log")) {
                filename = logPath + "/" + name + "_" + getDateString("yyyyMMdd") + ".log";
                // The old appender is closed before it is removed, so its file is released; the
                // replacement gets the same name, so the next lookup finds it.
                appender.close();
                logger.removeAppender(name);
                appender = new FileAppender(layout, filename);
                appender.setName(name);
                logger.addAppender(appender);
                logger.setLevel(Level.toLevel(logLevel));
            }
        }

        return logger;
    }

    private String getDateString(String sFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(sFormat);
            // The date is computed and formatted in Korean time, whatever the JVM's zone.
            Calendar cToday = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
            sdf.setTimeZone(cToday.getTimeZone());

            return sdf.format(cToday.getTime());
        } catch (Exception e) {
            // Returns an empty string if the format pattern is rejected.
            return "";
        }
    }
}
