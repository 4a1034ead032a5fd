package kr.co.elviren.nicepay.adapter.message;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kr.co.elviren.pg.document.model.Column;
import kr.co.elviren.pg.document.model.Document;
import kr.co.elviren.pg.document.model.DynamicColumn;
import kr.co.elviren.pg.document.model.Header;

import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/**
 * <pre>
 *  전문 ID 별 레이아웃(헤더와 바디)을 /message_layout.xml 에서 읽어 제공한다.
 * </pre>
 * A message takes the columns of the group its "use" attribute names, then its own. Every call
 * builds a new Document, so a caller may change the one it gets, as IoAdaptorCardCaptureService
 * does with the header.
 */
public class MessageTemplateRepository {

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static MessageTemplateRepository instance;

	private final Map<String, Element> groups = new HashMap<String, Element>();

	private final Map<String, Element> messages = new HashMap<String, Element>();

	/**
	 * Holds the columns shared by every message whose header attribute is not "false". It is null
	 * when the layout has no header element.
	 */
	private Element header;

	private MessageTemplateRepository() {
		// A parse failure throws IllegalStateException out of the constructor. Then instance stays
		// null, and the next getInstance call reads the file again.
		try {
			Element root = new SAXReader().read(
					MessageTemplateRepository.class.getResourceAsStream("/message_layout.xml")).getRootElement();
			header = root.element("header");
			for (Iterator<?> it = root.elementIterator("group"); it.hasNext();) {
				Element group = (Element) it.next();
				// A repeated id keeps the last element read, both for groups and for messages.
				groups.put(group.attributeValue("id"), group);
			}
			for (Iterator<?> it = root.elementIterator("message"); it.hasNext();) {
				Element message = (Element) it.next();
				messages.put(message.attributeValue("id"), message);
			}
		} catch (DocumentException e) {
			throw new IllegalStateException("message_layout.xml 을 읽을 수 없습니다. : " + e.getMessage());
		}
	}

	/**
	 * Synchronized so that concurrent first calls build only one repository.
	 */
	public static synchronized MessageTemplateRepository getInstance() {
		if (instance == null) {
			instance = new MessageTemplateRepository();
		}
		return instance;
	}

	/**
	 * Returns the layout of the message ID, e.g. NPG01FCD01, or null if none is defined.
	 */
	public Document getDocumentTemplate(String messageID) {
		Element message = messages.get(messageID);
		if (message == null) {
			return null;
		}
		Document document = new Document();
		Header documentHeader = new Header();
		// The capture messages carry only their body; their service builds the header.
		if (!"false".equals(message.attributeValue("header"))) {
			// Only the exact value "false" skips the shared header. A missing attribute keeps it.
			for (Iterator<?> it = header.elementIterator(); it.hasNext();) {
				documentHeader.add(createColumn((Element) it.next()));
			}
		}
		documentHeader.setup();
		document.setHeader(documentHeader);

		String use = message.attributeValue("use");
		if (use != null) {
			// A use attribute naming no group gives null here, and addColumns then throws
			// NullPointerException. Group columns go in before the message's own.
			addColumns(document, groups.get(use));
		}
		addColumns(document, message);
		return document;
	}

	private void addColumns(Document document, Element element) {
		for (Iterator<?> it = element.elementIterator(); it.hasNext();) {
			Column column = createColumn((Element) it.next());
			// Columns are keyed by name, so a later column with a name already present is put
			// under that same key.
			document.getMap().put(column.getName(), column);
		}
	}

	/**
	 * A "column" element is a fixed-width field; a "dynamic" one is a length prefix of the given
	 * size followed by the value.
	 */
	private Column createColumn(Element element) {
		String name = element.attributeValue("name");
		Column column = new Column();
		column.setName(name);
		if ("dynamic".equals(element.getName())) {
			// The name is set again because the wrapper, not the plain column, is the one
			// returned.
			column = new DynamicColumn(column);
			column.setName(name);
		}
		// A missing or non-numeric size throws NumberFormatException. A missing mode reads as 3.
		column.setSize(Integer.parseInt(element.attributeValue("size")));
		column.setMode(Integer.parseInt(element.attributeValue("mode", "3")));
		return column;
	}
}
