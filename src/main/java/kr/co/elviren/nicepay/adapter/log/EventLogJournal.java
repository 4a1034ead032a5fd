/*
 * Writes one pipe-separated line for each transaction message whose SERVICE_MODE is PY0, CL0 or
 * EW0 to the log4j logger named EventJournal. That logger comes from configuring log4j with the
 * bundled event_log4j.xml, with the eventJournal file path redirected to the directory set through
 * setLogDirectoryPath. The shared instance needs setLogDirectoryPath, then configureEventLog4J,
 * and only then writeLog, since configuration reads eventLogPath and writeLog uses eventLogger
 * without a null check. writeLog reads SERVICE_MODE and ResultCode from the DTO, picks a record
 * letter and a TE or TF flag, and lays out ten fields in the same order for every mode.
 */
package kr.co.elviren.nicepay.adapter.log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import kr.co.elviren.nicepay.adapter.web.dto.WebMessageDTO;

import org.apache.commons.lang.StringUtils;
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
 * 거래와 연관있는 로깅 처리과정을 포함한다<br>
 * 거래건별로 로깅 처리된다
 */
public class EventLogJournal implements LogJournal<WebMessageDTO> {

    /**
     * Created lazily under the class lock by getInstance.
     */
    private static EventLogJournal instance;

    /**
     * SimpleDateFormat is not thread-safe; these shared instances are used only inside the
     * synchronized writeLog.
     */
    private static final SimpleDateFormat yyyyMMdd = new SimpleDateFormat("yyyyMMdd");
    private static final SimpleDateFormat HHmmss = new SimpleDateFormat("HHmmss");

    private String eventLogPath;

    private Logger eventLogger;

    private EventLogJournal() {
    }

    public static EventLogJournal getInstance() {
        synchronized (EventLogJournal.class) {
            if (instance == null) {
                instance = new EventLogJournal();
            }
        }
        return instance;
    }

    @Override
    public void setLogDirectoryPath(String eventLogPath) {
        this.eventLogPath = eventLogPath;
    }

    /**
     * Description   : event_log4j.xml의 로그 파일 경로를 설정된 로그 디렉토리로 치환하여 log4j에 적용한다<br>
     */
    public synchronized void configureEventLog4J() {
        // The null check inside this synchronized method makes configuration happen once; any
        // caught failure leaves eventLogger null, so a later call tries again.
        if (eventLogger == null) {
            SAXReader reader = null;
            Document log4jDocument = null;

            InputStream is = null;
            ByteArrayInputStream bis = null;

            try {
                reader = new SAXReader();
                is = EventLogJournal.class.getResourceAsStream("/event_log4j.xml");
                log4jDocument = reader.read(is);
                Element rootElement = log4jDocument.getRootElement();
                Node logFilePathNode = rootElement.selectSingleNode("/log4j:configuration/appender[@name='eventJournal']/param[@name='File']");
                Element logFileElement = (Element) logFilePathNode;

                Attribute attribute = logFileElement.attribute("value");

                String logFilePath = attribute.getText();
                int idx = logFilePath.indexOf("${nicepay.log.dir}");
                if (idx > -1) {
                    // Drops the placeholder and the character after it:
                    // "${nicepay.log.dir}/event.log" gives substring(19) = "event.log", so the
                    // value becomes eventLogPath + "/event.log"; if eventLogPath was never set,
                    // the text "null" is used as the directory.
                    attribute.setText(eventLogPath + "/" + logFilePath.substring(idx + "${nicepay.log.dir}".getBytes().length + 1));
                }

                // The tree is serialized and parsed again into a W3C DOM, because
                // DOMConfigurator.configure accepts only a W3C element.
                String log4jString = log4jDocument.asXML();
                DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
                DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
                bis = new ByteArrayInputStream(log4jString.getBytes());
                org.w3c.dom.Document w3cLog4jDocument = documentBuilder.parse(bis);
                DOMConfigurator.configure(w3cLog4jDocument.getDocumentElement());
                eventLogger = Logger.getLogger("EventJournal");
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
    }

    /**
     * Description   : 거래건별 이벤트 로그를 '|' 구분자로 기록한다<br>
     * 
     * @param dto
     * @param pid
     */
    @Override
    public synchronized void writeLog(WebMessageDTO dto, String pid) {
        if (LogMode.isEventLogable()) {
            String serviceMode = dto.getParameter("SERVICE_MODE");
            StringBuffer logBuffer = new StringBuffer();
            String resultCode = dto.getParameter("ResultCode");

            // One Date feeds both formatters, so the date and time fields describe the same
            // instant.
            Date currentDate = new Date();
            String reqDate = yyyyMMdd.format(currentDate);
            String reqTime = HHmmss.format(currentDate);

            //거래요청
            if (StringUtils.equals("PY0", serviceMode)) {

                logBuffer.append("P|");
                if (StringUtils.equals("3001", resultCode)
                       || StringUtils.equals("4000", resultCode) 
                       || StringUtils.equals("4100", resultCode) 
                       || StringUtils.equals("A000", resultCode)) {
                    logBuffer.append("TE").append("|");
                } else {
                    logBuffer.append("TF").append("|");
                }
               
                logBuffer.append(reqDate).append("|");
                logBuffer.append(reqTime).append("|");

                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("PayMethod"), "")).append("|");
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("GoodsName"), "")).append("|");
                // The amount goes through Long.parseLong, so "01000" is logged as 1000 and an
                // empty or missing Amt as 0. A non-numeric value throws NumberFormatException out
                // of writeLog, and nothing is logged.
                logBuffer.append(Long.parseLong(StringUtils.defaultIfEmpty(dto.getParameter("Amt"), "0"))).append("|");
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("MallUserID"), "")).append("|");
         
                // ResultCode is appended as it is, so a missing code shows as the text "null".
                logBuffer.append(resultCode).append("|");

                // Example: PayMethod CARD, GoodsName Book, Amt 01000, MallUserID user1, ResultCode
                // 3001 and ResultMsg OK give
                // P|TE|<yyyyMMdd>|<HHmmss>|CARD|Book|1000|user1|3001|OK.
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("ResultMsg"), ""));

            } else if (StringUtils.equals("CL0", serviceMode)) {

                // Record type C uses the same layout, with TE only for 2001, 2002, 2211 or 2212,
                // and the amount taken from CancelAmt instead of Amt.
                logBuffer.append("C|");
                if (StringUtils.equals("2001", resultCode)
                        || StringUtils.equals("2002", resultCode)
                        || StringUtils.equals("2211", resultCode)
                        || StringUtils.equals("2212", resultCode)) {

                    logBuffer.append("TE").append("|");
                } else {
                    logBuffer.append("TF").append("|");

                }
                logBuffer.append(reqDate).append("|");
                logBuffer.append(reqTime).append("|");
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("PayMethod"), "")).append("|");
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("GoodsName"), "")).append("|");
                logBuffer.append(Long.parseLong(StringUtils.defaultIfEmpty(dto.getParameter("CancelAmt"), "0"))).append("|");
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("MallUserID"), "")).append("|");
                logBuffer.append(resultCode).append("|");
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("ResultMsg"), ""));                
            } else if (StringUtils.equals("EW0", serviceMode)) {
                // Record type E; TE only for C000, D000 or E000.
                logBuffer.append("E|");
                
                if (StringUtils.equals("C000", resultCode)
                        || StringUtils.equals("D000", resultCode)
                        || StringUtils.equals("E000", resultCode)) {

                    logBuffer.append("TE").append("|");
                } else {
                    logBuffer.append("TF").append("|");

                }

                logBuffer.append(reqDate).append("|");
                logBuffer.append(reqTime).append("|");
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("PayMethod"), "")).append("|");
                // These three separators leave the goods, amount and user fields empty, so the
                // line keeps the same ten columns as P and C records.
                logBuffer.append("|");
                logBuffer.append("|");
                logBuffer.append("|");
                logBuffer.append(resultCode).append("|");
                logBuffer.append(StringUtils.defaultIfEmpty(dto.getParameter("ResultMsg"), ""));
            }
            // Any other SERVICE_MODE leaves the buffer empty, so nothing is logged.
            if (!StringUtils.isEmpty(logBuffer.toString())) {
                eventLogger.info(logBuffer.toString());
            }
        }
    }
}
