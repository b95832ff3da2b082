package callera.sw.io.write;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

/**
 * Makes and writes the game's XML files: UTF-8, with the XML declaration, indented. Numbers
 * and colours are written the way the readers take them.
 */
public final class XMLBuilder
{
	private XMLBuilder()
	{
	}

	public static Document createDocument() throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	/**
	 * Writes the document to the file, in place of what it held.
	 */
	public static void finishDocument(Document document, String path) throws Exception
	{
		Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "4");

		try(Writer out = new OutputStreamWriter(new FileOutputStream(path), StandardCharsets.UTF_8))
		{
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
			t.transform(new DOMSource(document), new StreamResult(out));
		}
	}

	/**
	 * A whole number without its ".0", e.g. 3 and 0.5.
	 */
	public static String number(float f)
	{
		return f == (int) f ? "" + (int) f : "" + f;
	}

	/**
	 * "r,g,b", with ",a" when it is not opaque.
	 */
	public static String color(Color c)
	{
		String s = c.getRed() + "," + c.getGreen() + "," + c.getBlue();
		return c.getAlpha() == 255 ? s : s + "," + c.getAlpha();
	}
}
