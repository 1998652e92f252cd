/*
 * Builds a DOM tree with log messages first, then simple messages, then exceptions; null attribute
 * values and absent texts are left out. It then writes the tree indented, and any failure,
 * including a parser or transformer error, comes out as an IOException.
 */
package weblogic.i18n.tools;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: writes a catalog in the
 * format that MessageCatalogParser reads (see there). The file name is not written: the parser
 * takes it from the file.
 */
public final class MessageCatalogWriter {
	private MessageCatalogWriter() {}

	public static void writeCatalog(String file, MessageCatalog catalog) throws IOException {
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement("catalog");
			doc.appendChild(root);
			writeAttributes(root, catalog.getAttributes());
			root.removeAttribute("filename");
			writeMessages(root, "logmessage", catalog.getLogMessages());
			writeMessages(root, "message", catalog.getMessages());
			writeMessages(root, "exception", catalog.getExceptions());
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.transform(new DOMSource(doc), new StreamResult(new File(file)));
		}
		catch (Exception x) {
			throw new IOException("Cannot write the catalog " + file, x);
		}
	}

	private static void writeMessages(Element root, String tag, Vector messages) {
		for (int i = 0; i < messages.size(); i++) {
			BasicMessage m = (BasicMessage)messages.elementAt(i);
			Element e = root.getOwnerDocument().createElement(tag);
			root.appendChild(e);
			writeAttributes(e, m.getAttributes());
			writeText(e, "messagebody", m.getMessageBody());
			if (m instanceof BasicLogMessage) {
				writeText(e, "cause", ((BasicLogMessage)m).getCause());
				writeText(e, "action", ((BasicLogMessage)m).getAction());
			}
			if (m instanceof Message) {
				String[] arguments = ((Message)m).getArguments();
				for (int j = 0; j < arguments.length; j++) writeText(e, "argument", new CData(arguments[j]));
			}
		}
	}

	private static void writeAttributes(Element e, Map attributes) {
		for (Iterator it = attributes.entrySet().iterator(); it.hasNext(); ) {
			Map.Entry a = (Map.Entry)it.next();
			if (a.getValue() != null) e.setAttribute((String)a.getKey(), (String)a.getValue());
		}
	}

	private static void writeText(Element e, String tag, CData text) {
		if (text == null || text.getCdata() == null) return;
		Element child = e.getOwnerDocument().createElement(tag);
		child.setTextContent(text.getCdata());
		e.appendChild(child);
	}
}
