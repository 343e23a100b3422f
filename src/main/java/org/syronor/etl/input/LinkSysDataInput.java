/*
 * Parses an XML document with dom4j and treats each MSG element under a CFX as a row, its child
 * elements being the columns and each cell the child's val attribute. External entities and DTDs
 * are switched off before reading. A MSG whose children are all named 合计数量 or 合计笔数, or that has no
 * children, is skipped by next().
 */
package org.syronor.etl.input;

import java.io.Reader;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

public class LinkSysDataInput implements DataInput {
	private final static org.apache.commons.logging.Log logger = org.apache.
	                                                             commons.logging.
	                                                             LogFactory.getLog
	                                                             (LinkSysDataInput.class);
	private int columnCount = 0;
	private List msgList = null;
	private int index = -1;

	public LinkSysDataInput(Reader reader) {
		SAXReader saxReader = new SAXReader();
		try {
			// do not resolve external entities
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		} catch (SAXException e) {
			// A parser lacking these features only logs a warning and reading continues.
			logger.warn(e);
		}
		try {
			Document doc = saxReader.read(reader);
			msgList = doc.selectNodes("//CFX/MSG");
		} catch (DocumentException e) {
			logger.fatal(e);
		}
	}

	public int getRowCount() {
		return 0;
	}

	public boolean next() {
		boolean hasNext = false;
		while (index < msgList.size() - 1 && msgList.size() > 0) {
			index++;
			Element element = (Element)msgList.get(index);
			List elementList = element.elements();
			// Set for every MSG examined, including skipped ones, so after a false return it
			// reflects the last MSG seen.
			columnCount = elementList.size();
			for (int i = 0; i < elementList.size(); i++) {
				Node node = (Node)elementList.get(i);
				if (node.getName().equals("合计数量") ||
				    node.getName().equals("合计笔数")) {
					continue;
				} else {
					// One child with another name is enough to make this MSG a row.
					return true;
				}
			}
		}
		// Reached only when no later MSG qualifies, so this is still false.
		return hasNext;
	}

	public int getColumnCount() {
		return columnCount;
	}

	public String getString(int number) {
		Element msg = (Element)msgList.get(index);
		List elementList = msg.elements();
		Node node = (Node)elementList.get(number);
		// The index counts all children, summary ones included; a missing val attribute gives an
		// empty string.
		return node.valueOf("@val");
	}
}
