/*
 * Configures log4j for application logging from the bundled app_log4j.xml, pointing the
 * NICEPAY_FILE appender's file at the directory given through setLogDirectoryPath, then writes
 * debug, error and warning lines through the resulting logger. The shared instance needs
 * setLogDirectoryPath and then initialize before any write, because configure reads appLogPath.
 * Each message is prefixed by getPID, and updatePID supplies a wrapping counter that callers can
 * pass as the pid.
 */
package kr.co.elviren.nicepay.adapter.log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.apache.log4j.xml.DOMConfigurator;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 애플리케이션 처리과정의 로그를 기록한다
 */
public class AppLogJournal implements LogJournal<String> {

    /**
     * Created lazily by getInstance under the class lock, so concurrent first callers get the same
     * object.
     */
    private static AppLogJournal instance;
    private Logger logger;

    private String appLogPath;
    /**
     * Last value handed out by updatePID; it starts at 0, so the first call returns "1".
     */
    private int processId = 0;

    private AppLogJournal() {
    }

    public static AppLogJournal getInstance() {
        synchronized (AppLogJournal.class) {
            if (instance == null) {
                instance = new AppLogJournal();
            }
        }
        return instance;
    }

    /**
     * Synchronized and guarded by the null check, so configuration runs once when it succeeds; if
     * configure fails, logger stays null and a later call tries again.
     */
    public synchronized void initialize() {
        if (logger == null) {
            configure();
        }
    }

    /**
     * Description   : log4j 설정<br>
     * app_log4j.xml의 로그 파일 경로를 설정된 로그 디렉토리로 치환하여 적용한다
     */
    public void configure() {
        SAXReader reader = null;
        Document log4jDocument = null;

        InputStream is = null;
        ByteArrayInputStream bis = null;

        try {
            reader = new SAXReader();
            is = EventLogJournal.class.getResourceAsStream("/app_log4j.xml");
            log4jDocument = reader.read(is);
            Element rootElement = log4jDocument.getRootElement();
            Node logFilePathNode = rootElement.selectSingleNode("/log4j:configuration/appender[@name='NICEPAY_FILE']/param[@name='File']");
            Element logFileElement = (Element) logFilePathNode;

            Attribute attribute = logFileElement.attribute("value");

            String logFilePath = attribute.getText();
            int idx = logFilePath.indexOf("${nicepay.log.dir}");
            if (idx > -1) {
                // Replaces the placeholder and the one character after it with appLogPath plus a
                // slash: for "${nicepay.log.dir}/app.log", idx is 0 and substring(0 + 18 + 1) is
                // "app.log", so the value becomes appLogPath + "/app.log".
                attribute.setText(appLogPath + "/" + logFilePath.substring(idx + "${nicepay.log.dir}".getBytes().length + 1));
            }

            // The edited dom4j tree is written out as text and parsed again with JAXP, because
            // DOMConfigurator takes a W3C DOM element, not a dom4j one.
            String log4jString = log4jDocument.asXML();
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
            bis = new ByteArrayInputStream(log4jString.getBytes());
            org.w3c.dom.Document w3cLog4jDocument = documentBuilder.parse(bis);
            DOMConfigurator.configure(w3cLog4jDocument.getDocumentElement());
            logger = Logger.getLogger("AppJournal");
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setLogDirectoryPath(String logPath) {
        appLogPath = logPath;
    }

    @Override
    public void writeLog(String string, String pid) {
        // Each write method depends on initialize having succeeded; otherwise logger is null.
        if (LogMode.isAppLogable()) {
            logger.debug(getPID(pid) + string);
        }
    }

    public void errorLog(String string, String pid) {
        if (LogMode.isAppLogable()) {
            logger.error(getPID(pid) + string);
        }
    }

    public void errorLog(String string, Throwable t, String pid) {
        if (LogMode.isAppLogable()) {
            logger.error(getPID(pid) + string, t);
        }
    }

    public void warnLog(String string, String pid) {
        if (LogMode.isAppLogable()) {
            logger.warn(getPID(pid) + string);
        }
    }

    /**
     * Pads the pid with leading zeros to six characters inside angle brackets: "42" gives
     * "<000042> ", a null pid gives "<00null> ", and a pid of six or more characters is not
     * padded.
     */
    public String getPID(String pid) {
        StringBuilder sb = new StringBuilder();
        sb.append("<");
        for (int i = 0; i < 6 - ("" + pid).length(); i++) {
            sb.append("0");
        }
        sb.append(pid).append("> ");

        return sb.toString();
    }

    /**
     * Synchronized so that concurrent callers get distinct values; it counts from 1 to 999999 and
     * then wraps to 1, so the result never has more than six digits.
     */
    public synchronized String updatePID() {
        processId += 1;
        if (processId > 999999) {
            processId = 1;
        }
        return String.valueOf(processId);
    }

}
