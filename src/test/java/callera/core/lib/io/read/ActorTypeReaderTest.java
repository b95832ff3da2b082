/*
 * Parses a small list element in memory and checks that ActorTypeReader.readList returns its
 * children sorted by their order attribute. Each item takes its type from the tag name and its
 * value from the value attribute.
 */
package callera.core.lib.io.read;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/**
 * A list attribute's items come in their order, each with its type and value.
 */
public class ActorTypeReaderTest
{
	@Test
	public void readsListItemsInOrder() throws Exception
	{
		// The items are written in reverse order (1 before 0), so the test fails if the reader
		// keeps document order.
		String xml = "<list id=\"6\"><text order=\"1\" value=\"two\"/><number order=\"0\" value=\"1\"/></list>";
		Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();

		ArrayList<ActorTypeReader.ListElement> list = ActorTypeReader.readList(e);

		assertEquals(2, list.size());
		// The number item has order 0, so it comes first.
		assertEquals("number", list.get(0).type);
		assertEquals("1", list.get(0).value);
		assertEquals("text", list.get(1).type);
		assertEquals("two", list.get(1).value);
	}
}
