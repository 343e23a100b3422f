/*
 * Streams an XML file through a SAX parser straight into a DataOutput, without any DataInput. Each
 * MSG start opens an output row, every other element writes its val attribute as a cell, and each
 * MSG end commits the row unless a child named with the 合计 prefix was seen. CFX and HEAD are
 * ignored, and end() runs after parsing.
 */
package org.syronor.etl.input;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.syronor.etl.output.DataOutput;

public class XmlSaxDataInput extends DefaultHandler {
	private DataOutput dataOutput;

	public XmlSaxDataInput(DataOutput dataOutput, String filePath) {
		this.dataOutput = dataOutput;
		xmlFilePath = filePath;
	}

	public void process() throws javax.xml.parsers.ParserConfigurationException,
			org.xml.sax.SAXException, java.io.IOException {
		javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.
		                                             SAXParserFactory.
		                                             newInstance
		                                             ();
		try {
			// do not resolve external entities
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException | SAXException e) {
			// parser does not support these features
		}
		javax.xml.parsers.SAXParser saxParser = factory.newSAXParser();
		saxParser.parse(xmlFilePath, this);
		// Reached only when parsing returns normally; a SAX or I/O error propagates without end().
		dataOutput.end();

	}

	public void startElement(String uri, String localName, String qName,
	                         Attributes attributes) throws SAXException {
		if (qName.equals("CFX")) {
		} else if (qName.equals("HEAD")) {
		} else if (qName.equals("MSG")) {
			// Reset for each MSG so a summary flag from the previous message does not block this
			// one's commit.
			skiped = false;
			dataOutput.next();
		} else {
			if (qName.startsWith("合计")) {
				// Flags the whole MSG; its other cells are still written but never committed.
				skiped = true;
			} else {
				// A missing val attribute passes null to the output.
				dataOutput.setString(attributes.getValue("val"));
			}
		}
	}

	public void endElement(String uri, String localName, String qName) throws
			SAXException {
		if (qName.equals("CFX")) {

		} else if (qName.equals("HEAD")) {
		} else if (qName.equals("MSG")) {
			if (!skiped) {
				dataOutput.commit();
			}
		} else {
		}
	}

	private boolean skiped = false;
	private String xmlFilePath;
}
