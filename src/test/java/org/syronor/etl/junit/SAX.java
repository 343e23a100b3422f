/*
 * Test driver that streams an XML file through a SAX parser into a SqlDataOutput. Each MSG element
 * is one row: its start calls next, each child's val attribute goes to setString in order, and its
 * end calls commit.
 */
package org.syronor.etl.junit;

import java.io.IOException;
import java.sql.SQLException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.syronor.etl.output.DataOutput;
import org.syronor.etl.output.SqlDataOutput;

public class SAX extends DefaultHandler {
	private DataOutput dataOutput;
	public SAX(DataOutput dataOutput){
		this.dataOutput = dataOutput;
	}

	public static void main(String[] args) throws ParserConfigurationException,
			SAXException, IOException, SQLException {
		long begin = System.currentTimeMillis();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxParser = factory.newSAXParser();

		// The nine markers :1# to :9# become parameters 1 to 9, so the first nine values of each
		// row fill them in order and any further values are dropped.
		String sql = "insert into TaxSum(workDate,transNo,vouchNo,depId,amt,rcvTreCode,taxBillStatus,clearSign,rcvDate,payDate)"
				+ " values ( to_date('2003/01/01','yyyy/mm/dd'),:1#,:2#,:3#,:4#,:5#,:6#,:7#,to_date(:8#,'yyyy/mm/dd'),to_date(:9#,'yyyy/mm/dd'))";
		DataOutput output = new SqlDataOutput(sql);
		saxParser.parse("c:\\development\\zerone\\ssls200020041110.xml", new SAX(output));
		// end() executes the rows still left in the last partial batch.
		output.end();
		long end = System.currentTimeMillis();
		System.out.println((end - begin) / 1000);
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (qName.equals("MSG")) {
			lineNumber++;
			if(lineNumber > 1)
				dataOutput.next();
		} else {
			// The root and the first MSG are seen while lineNumber is at most 1, so that first MSG
			// and its values are never written.
			if (lineNumber > 1) {
				dataOutput.setString(attributes.getValue("val"));	
			}
		}
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (qName.equals("MSG")) {
			if (lineNumber > 1) {
				dataOutput.commit();
			}
		}
	}
	private int lineNumber = 0;
}
