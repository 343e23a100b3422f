/*
 * Checks that toXML renders each entry as an element with a val attribute inside CFX/HEAD/MSG, and
 * that parseXML reads such XML back with non-ASCII keys and values.
 */
package org.syronor.transfer.junit;

import junit.framework.Assert;
import junit.framework.TestCase;

import org.syronor.transfer.Message;

public class MessageTest extends TestCase {
  public void testToXML(){
    Message msg = new Message();
    msg.put("id","2");
    msg.put("name","albert");
    // The expected text lists name before id, the reverse of insertion order, so this test depends
    // on Message's entry order.
    String expectValue = "<CFX><HEAD></HEAD><MSG><name val=\"albert\"/><id val=\"2\"/></MSG></CFX>";
    Assert.assertEquals(expectValue,msg.toXML());
  }
  
  public void testParseXML(){
	  String xml = "<CFX><HEAD></HEAD><MSG><编号 val=\"23\"/><名称 val=\"张三\"/></MSG></CFX>";
	  Message msg = Message.parseXML(xml);
	  Assert.assertNotNull(msg);
	  Assert.assertEquals("23",msg.get("编号"));
	  Assert.assertEquals("张三",msg.get("名称"));
  }

}
