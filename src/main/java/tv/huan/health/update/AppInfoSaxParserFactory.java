/*
 * Turns an XML stream or InputSource into an AppInfo using SAX. initFactory creates one
 * namespace-aware SAXParserFactory and must be called first. Each parse then builds a new parser
 * and a new AppInfoXmlHandler, switches off external entities, and returns whatever AppInfo the
 * handler built. The stream path reads all the text into a string and escapes stray ampersands
 * before parsing. Configuration, parse and I/O errors are printed and turn into null.
 */
package tv.huan.health.update;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import tv.huan.health.bean.AppInfo;

public class AppInfoSaxParserFactory 


{
	
	private SAXParserFactory factory = null;
	
	public void initFactory()
	{
		// Repeat calls keep the first factory.
		if(factory == null)
		{
			factory = SAXParserFactory.newInstance(); 
			// The handler matches on localName, which only a namespace-aware parser fills.
			factory.setNamespaceAware(true);
		}
	}
	
	// 禁止加载外部实体，不支持时忽略
	private void disableExternalEntities(XMLReader reader) {
		// Each feature is set in its own try, so a reader that rejects the first still gets the
		// second.
		try {
			reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
		try {
			reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			e.printStackTrace();
		}
	}
	
	public AppInfo SaxXmlByInputSource(InputSource is) {
		try {
			// create the sax parser from the factory.
			SAXParser builder = factory.newSAXParser();
			// 通过工厂得到XMLReader。
			XMLReader reader = builder.getXMLReader();
			disableExternalEntities(reader);
			AppInfoXmlHandler xmlHandler = new AppInfoXmlHandler();
			// 注册用于处理XML的ContentHandler。
			reader.setContentHandler(xmlHandler);
			// 解析xml文档。
			reader.parse(is);
			// A fresh handler per call keeps results from mixing between parses.
			return xmlHandler.getAppInfo();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	public AppInfo SaxXmlByStream(InputStream is) {
		try {
			// create the sax parser from the factory.
			SAXParser builder = factory.newSAXParser();
			// 通过工厂得到XMLReader。
			XMLReader reader = builder.getXMLReader();
			disableExternalEntities(reader);
			AppInfoXmlHandler xmlHandler = new AppInfoXmlHandler();
			// 注册用于处理XML的ContentHandler。
			reader.setContentHandler(xmlHandler);
			// 解析xml文档。
			reader.parse(StreamToInputSource(is));
			return xmlHandler.getAppInfo();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Joins lines without separators and closes the stream; a read error keeps the text read so
	 * far.
	 */
	public String StreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Log.d("zhangsan", "zhangsan see the  sb.toString()--"+sb.toString());
		return sb.toString();
	}
	private InputSource StringToInputSource(String str) {
		InputSource inSource = null;
		// A null string yields a null InputSource.
		if (str != null) 
		{
			Log.d("zhangsan", "zhangsan see the string=="+str);
			// Escapes any & that does not begin amp, lt, gt, quot, apos or a decimal or hex
			// character reference: "a&b &amp; &#38;" becomes "a&amp;b &amp; &#38;".
			str = str.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "&amp;");
			inSource = new InputSource(new StringReader(str));
			Log.d("zhangsan", "zhangsan see the  inSource--"+inSource);
		}
		return inSource;
	}
	    private InputSource StreamToInputSource(InputStream inputStream) {
			return StringToInputSource(StreamToString(inputStream));
		}
}
