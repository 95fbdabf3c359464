package tv.huan.health.data;

import android.util.Log;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Subclasses fill mXMLRspContent and implement ParsingXmlMsg.
 */
public abstract class XmlMsgFactory { 
	public String mXMLRspContent;
	private final static String TAG = "XmlMsgFactory"; 
	
    private XmlContentHandler xmlHandler;
    
	public  XmlContentHandler getXmlHandler() {
		return xmlHandler;
	}
	
	public abstract boolean ParsingXmlMsg();
	
	public boolean CreateXmlParser(DefaultHandler xmlHandler) throws Exception {

		Log.d(TAG, "CreateXmlParser() enter...");
		boolean ret = false;
		SAXParserFactory mSPF = SAXParserFactory.newInstance();
		// The handlers match on localName, which only a namespace-aware parser fills (Android's is).
		mSPF.setNamespaceAware(true);

		/*** do not resolve external entities; ignored where the parser lacks these features */
		try {
			mSPF.setFeature("http://xml.org/sax/features/external-general-entities", false);
			mSPF.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (Exception e) {
			Log.w(TAG, "CreateXmlParser() entity features not supported");
		}

		try {
			SAXParser mSP = mSPF.newSAXParser();
			/*** mXMLRspContent --> strReader ***/
			/*** escape a bare "&" (one that starts no entity), otherwise "&" maybe parser fail. */
			InputSource strReader = new InputSource(new StringReader(
					mXMLRspContent.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;")));
			mSP.parse(strReader, xmlHandler);

			// true only when parsing finished; parser errors return false, while other exceptions,
			// such as a null mXMLRspContent, propagate.
			ret = true;
		}catch(ParserConfigurationException e){
			Log.e(TAG, "CreateXmlParser() xml pars fail...");
		}catch(SAXException e){
			Log.e(TAG, "CreateXmlParser() xml pars fail...");
		}catch(IOException e){
			Log.e(TAG, "CreateXmlParser() xml pars fail...");
		}
		
		return ret;
	}
}
