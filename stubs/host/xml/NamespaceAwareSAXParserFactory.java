package host.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Host stand-in (not part of the game): Android's own SAX parser reports each element's local
 * name, the JVM's default one only when it is namespace aware. This factory hands on to the JVM's
 * own with namespace awareness on; the Robolectric run selects it through the
 * javax.xml.parsers.SAXParserFactory system property.
 */
public class NamespaceAwareSAXParserFactory extends SAXParserFactory {

	private final SAXParserFactory mFactory = SAXParserFactory.newDefaultInstance();

	public NamespaceAwareSAXParserFactory() {
		this.mFactory.setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		return this.mFactory.newSAXParser();
	}

	@Override
	public void setFeature(final String pName, final boolean pValue)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		this.mFactory.setFeature(pName, pValue);
	}

	@Override
	public boolean getFeature(final String pName)
			throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return this.mFactory.getFeature(pName);
	}
}
