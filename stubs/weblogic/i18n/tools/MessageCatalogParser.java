package weblogic.i18n.tools;

import java.io.File;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: reads a catalog file of
 * the stand-in's own plain XML, which MessageCatalogWriter writes. The root element "catalog" holds
 * the catalog's attributes and one element a message, "logmessage", "message" or "exception", its
 * attributes those of the message and its texts child elements: "messagebody", "cause", "action",
 * and one "argument" for each argument of a simple message.
 */
public class MessageCatalogParser {
	private final boolean mValidating;

	/**
	 * A validating parser also refuses elements that the format does not have.
	 */
	public MessageCatalogParser(boolean validating) {
		mValidating = validating;
	}

	public MessageCatalog parse(String file) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(file)).getDocumentElement();
		if (!root.getTagName().equals("catalog")) throw new IllegalArgumentException(file + " is not a message catalog");
		MessageCatalog catalog = new MessageCatalog();
		readAttributes(root, catalog.getAttributes());
		catalog.set("filename", file);
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (!(n instanceof Element)) continue;
			Element e = (Element)n;
			BasicMessage message;
			if (e.getTagName().equals("logmessage")) {
				LogMessage log = new LogMessage();
				if (getText(e, "cause") != null) log.addCause(new Cause(getText(e, "cause")));
				if (getText(e, "action") != null) log.addAction(new Action(getText(e, "action")));
				catalog.getLogMessages().add(message = log);
			}
			else if (e.getTagName().equals("message")) {
				Message simple = new Message();
				NodeList arguments = e.getElementsByTagName("argument");
				String[] names = new String[arguments.getLength()];
				for (int i = 0; i < names.length; i++) names[i] = arguments.item(i).getTextContent();
				simple.setArguments(names);
				catalog.getMessages().add(message = simple);
			}
			else if (e.getTagName().equals("exception")) {
				catalog.getExceptions().add(message = new ExceptionMessage());
			}
			else if (mValidating) {
				throw new IllegalArgumentException(file + ": unknown element " + e.getTagName());
			}
			else {
				continue;
			}
			readAttributes(e, message.getAttributes());
			if (getText(e, "messagebody") != null) message.addMessageBody(new MessageBody(getText(e, "messagebody")));
		}
		return catalog;
	}

	private static String getText(Element e, String child) {
		NodeList nodes = e.getElementsByTagName(child);
		return (nodes.getLength() == 0) ? null : nodes.item(0).getTextContent();
	}

	private static void readAttributes(Element e, Map attributes) {
		NamedNodeMap map = e.getAttributes();
		for (int i = 0; i < map.getLength(); i++) attributes.put(map.item(i).getNodeName(), map.item(i).getNodeValue());
	}
}
