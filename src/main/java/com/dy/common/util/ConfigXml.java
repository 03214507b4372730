/*
 * Loads XML configuration into a JDOM document and finds elements by a dotted path that starts
 * with the root name. It then reads typed attribute values from those elements. Each typed getter
 * finds its element through check_and_get_element, fetches the raw text through
 * check_get_set_Attribute (which can also overwrite the attribute), then validates and converts
 * the text. A value written as ${key} is replaced by an entry from ConfigProperties, so those
 * properties must be loaded before such values are read. saveXML writes a changed document back to
 * its class-path file.
 */
package com.dy.common.util;

import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

/**
 * xml配置文件的工具类
 *
 */
public class ConfigXml {
	
	/**
	 * Subclasses resolve the URL. External general and parameter entities are switched off before
	 * parsing. Every failure, including the null-document check, leaves as a single wrapping
	 * exception with its cause attached.
	 */
	protected Document doCreateDom(URL configFileURL) throws Exception {
		if(configFileURL == null){
			throw new Exception("没有得到配置文件!", null);
		}
		try {
			SAXBuilder sb = new SAXBuilder();
			sb.setFeature("http://xml.org/sax/features/external-general-entities", false);
			sb.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			Document doc = sb.build(configFileURL);
			if(doc == null){
				throw new Exception("没有生成配置文件的DOM对象!", null);
			}
			return doc;
		} catch (Exception e) {
			throw new Exception("生成配置文件的DOM对象失败!", e);
		}
	}
	
	/**
	 * 
	 * @param doc document对象
	 * @param filePath 保存文件相对于类根目录的路径名称
	 * @throws Exception
	 */
	public void saveXML(Class<?> clazz, Document doc, String filePath) throws Exception{
		if(doc == null){
			throw new Exception("Document对象为空!");
		}
		if(filePath == null || filePath.equals("")){
			throw new Exception("配置文件路径名称为空!");
		}
		// A leading slash makes getResource resolve from the class-path root rather than from
		// clazz's package.
		if(!filePath.startsWith("/")){
			filePath = "/" + filePath;
		}
		Writer writer = null;
		try{
    		XMLOutputter xmlopt = new XMLOutputter();
	        URL configFileURL = clazz.getResource(filePath);
	        if(configFileURL == null){
	        	throw new Exception("没有得到" + filePath + "配置!");
	        }
	        // The resolved URL's path is opened as a file. The resource must therefore already
	        // exist as a plain file on disk, not as an entry inside a jar, and its contents are
	        // replaced by pretty-printed UTF-8.
	        writer = new OutputStreamWriter(new FileOutputStream(configFileURL.getPath()), "UTF-8");
	        Format fm = Format.getPrettyFormat();
	        fm.setEncoding("UTF-8");
	        xmlopt.setFormat(fm);
    		xmlopt.output(doc, writer);
    	}catch (Exception e) {
    		throw new Exception("保存xml文件失败!",e);
    	} finally {
    		// Closing in finally releases the file even when output fails.
    		if (writer != null){
    			writer.close();
    		}
    	} 
	}
	
	/**
	 * Returns null instead of throwing for a null document, a blank name or a path with no match.
	 * existElement applies the same rules and reports only whether a match exists.
	 */
	public Element getElement(Document doc, String elementName){
		if(doc == null){
			return null;
		}
		if(elementName == null){
			return null;
		}
		elementName = elementName.trim();
		if(elementName.equals("")){
			return null;
		}
		return get_element(doc, elementName);
	}
	
	public boolean existElement(Document doc, String elementName){
		if(doc == null){
			return false;
		}
		if(elementName == null){
			return false;
		}
		elementName = elementName.trim();
		if(elementName.equals("")){
			return false;
		}
		Element e = get_element(doc, elementName);
		if(e != null){
			return true;
		}
		return false;
	}
	
	//__________________________________ 以下是得到xml配置文件中各种类型的值方法_____________

	public boolean getSetAttrBoolean(Document doc, String elementName, String attrName, String attPropertyNameFix, String setValue) throws Exception{
		String txt = getSetAttrTxt(doc, elementName, attrName, attPropertyNameFix, false, setValue);
		// A blank value is rejected before this point. Only text equal to "true", ignoring case,
		// gives true, so "yes" or "1" read as false.
		return txt.equalsIgnoreCase("true");
	}
	public boolean getSetAttrBoolean(Element e, String attrName, String attPropertyNameFix, String setValue) throws Exception{
		String txt = getSetAttrTxt(e, attrName, attPropertyNameFix, false, setValue);
		return txt.equalsIgnoreCase("true");
	}
	public String getSetAttrTxt(Document doc, String elementName, String attrName, String attPropertyNameFix, Boolean canBlank, String setValue) throws Exception{
		Element e = check_and_get_element(doc, elementName);
		return getSetAttrTxt(e, attrName, attPropertyNameFix, canBlank, setValue);
	}
	public String getSetAttrTxt(Element e, String attrName, String attPropertyNameFix, Boolean canBlank, String setValue) throws Exception{
		// e must not be null, because its name is read first.
		String txt = check_get_set_Attribute(e, e.getName(), attrName, attPropertyNameFix, setValue);
		// canBlank is unboxed, so it must not be null. When it is false, a value that trims to
		// empty is rejected. The returned text is trimmed either way.
		if(!canBlank && txt.trim().equals("")){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值为空字符串!");
		}
		return txt.trim();
	}
	
	public Integer getSetAttrPlusInt(Document doc, String elementName, String attrName, String attPropertyNameFix, Integer min, Integer max, String setValue) throws Exception{
		Element e = check_and_get_element(doc, elementName);
		return getSetAttrPlusInt(e, attrName, attPropertyNameFix, min, max, setValue);
	}
	public Integer getSetAttrPlusInt(Element e, String attrName, String attPropertyNameFix, Integer min, Integer max, String setValue) throws Exception{
		String txt = check_get_set_Attribute(e, e.getName(), attrName, attPropertyNameFix, setValue);
		// NumUtil decides which text counts as valid before parsing. The bounds are inclusive and
		// either one may be null to skip it. For example, min 1 and max 65535 accept 1 and 65535
		// but reject 0 and 65536.
		if(!NumUtil.isPlusIntNumber(txt)){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值不是正整数!");
		}
		int v = Integer.parseInt(txt);
		if(min != null && v < min){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值小于" + min + "!");
		}
		if(max != null && v > max){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值大于" + max + "!");
		}
		return v;
	}
	
	public Integer getSetAttrInt(Document doc, String elementName, String attrName, String attPropertyNameFix, Integer min, Integer max, String setValue) throws Exception{
		Element e = check_and_get_element(doc, elementName);
		return getSetAttrInt (e, attrName, attPropertyNameFix, min, max, setValue);
	}
	public Integer getSetAttrInt(Element e, String attrName, String attPropertyNameFix, Integer min, Integer max, String setValue) throws Exception{
		String txt = check_get_set_Attribute(e, e.getName(), attrName, attPropertyNameFix, setValue);
		if(!NumUtil.isIntNumber(txt)){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值不是正整数!");
		}
		int v = Integer.parseInt(txt);
		if(min != null && v < min){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值小于" + min + "!");
		}
		if(max != null && v > max){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值大于" + max + "!");
		}
		return v;
	}
	
	public Double getSetAttrPlusDouble(Document doc, String elementName, String attrName, String attPropertyNameFix, Double min, Double max, String setValue) throws Exception{
		Element e = check_and_get_element(doc, elementName);
		return getSetAttrPlusDouble (e, attrName, attPropertyNameFix, min, max, setValue);
	}
	public Double getSetAttrPlusDouble(Element e, String attrName, String attPropertyNameFix, Double min, Double max, String setValue) throws Exception{
		String txt = check_get_set_Attribute(e, e.getName(), attrName, attPropertyNameFix, setValue);
		// Follows the same flow as the integer getters, but checks the text with
		// NumUtil.isPlusDoubleNumber and compares bounds as doubles.
		if(!NumUtil.isPlusDoubleNumber(txt)){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值不是正浮点数!");
		}
		double v = Double.parseDouble(txt);
		if(min != null && v < min){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值小于" + min + "!");
		}
		if(max != null && v > max){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值大于" + max + "!");
		}
		return v;
	}
	
	public Double getSetAttrDouble(Document doc, String elementName, String attrName, String attPropertyNameFix, Double min, Double max, String setValue) throws Exception{
		Element e = check_and_get_element(doc, elementName);
		return getSetAttrDouble (e, attrName, attPropertyNameFix, min, max, setValue);
	}
	public Double getSetAttrDouble(Element e, String attrName, String attPropertyNameFix, Double min, Double max, String setValue) throws Exception{
		String txt = check_get_set_Attribute(e, e.getName(), attrName, attPropertyNameFix, setValue);
		if(!NumUtil.isDoubleNumber(txt)){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值不是正浮点数!");
		}
		double v = Double.parseDouble(txt);
		if(min != null && v < min){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值小于" + min + "!");
		}
		if(max != null && v > max){
			throw new Exception("元素" + e.getName() + "的属性" + attrName + "的值大于" + max + "!");
		}
		return v;
	}
	
	//___________________私有方法___________________
	private Element get_element(Document doc, String elementName){
		Element e = null;
		// For example, "server.db.pool" requires the root to be named server, then a child named
		// db, then its child named pool. Segments are trimmed before comparison, and a root
		// mismatch gives null.
		String[] eNames = elementName.split("\\.");
		if(eNames.length > 0){
			Element root = doc.getRootElement();
			String nm = root.getName();
			if(nm.equals(eNames[0].trim())){//第一个是根元素
				if(eNames.length == 1){//根元素
					e = root;
				}else{
					e = get_next_element(root, eNames, 1);
				}
			}
		}
		return e;
	}
	/**
	 * Consumes one path segment per level, starting at index. If the first same-named child lacks
	 * the rest of the path, the result is null even when a later sibling would match.
	 */
	private Element get_next_element(Element base, String[] eNames, int index){
		Element e = null;
		List<Element> list = base.getChildren();
		if(list != null){
			if(list.size() > 0){
				Iterator<Element> iterator = list.iterator();
				Element el;
				String nm;
				while(iterator.hasNext()){
					el = iterator.next();
					nm = el.getName();
					if(nm.equals(eNames[index].trim())){
						if(eNames.length == index + 1){
							e = el;
							break;
						}else{
							// 只在第一个同名子元素下继续查找
							e = get_next_element(el, eNames, index + 1);	
							break;
						}
					}
				}
			}
		}
		return e;
	}
	
	/**
	 * Throwing counterpart of getElement, used by every Document-based getter so that a missing
	 * element fails with its path in the message.
	 */
	private Element check_and_get_element(Document doc, String elementName) throws Exception{
		if(doc == null){
			throw new Exception("配置文件的DOM对象为空!");
		}
		if(elementName == null){
			throw new Exception("元素名为空!");
		}
		elementName = elementName.trim();
		if(elementName.equals("")){
			throw new Exception("元素名为空!");
		}
		Element e = get_element(doc, elementName);
		if(e == null){
			throw new Exception("未得到名称为" + elementName + "的元素!");
		}
		return e;
	}
	/**
	 * Rejects a blank attribute name. Turns a missing attribute, or a ${key} with no property
	 * entry, into an exception. The text is returned untrimmed.
	 */
	private String check_get_set_Attribute(Element e, String elementName, String attrName, String attPropertyNameFix, String setValue) throws Exception{
		if(attrName == null){
			throw new Exception("属性名为空!");
		}
		attrName = attrName.trim();
		if(attrName.equals("")){
			throw new Exception("属性名为空!");
		}
		String txt = get_set_AttributTxt(e, attrName, attPropertyNameFix, setValue);
		if(txt == null){
			throw new Exception("未得到元素" + elementName + "的属性" + attrName + "的值!");
		}
		return txt;
	}
	/**
	 * The old text is read before setValue is written, so callers always receive the previous
	 * value. A non-null setValue replaces the attribute in the in-memory document, including any
	 * ${key} placeholder, and reaches disk only through saveXML.
	 */
	private String get_set_AttributTxt(Element e, String attName, String attPropertyNameFix, String setValue){
		String txt = null;
		if(e != null && attName != null){
			attName = attName.trim();
			if(!attName.equals("")){
				txt = e.getAttributeValue(attName);
				if(setValue != null){
					e.setAttribute(attName, setValue);
				}
			}
		}
		// Example: attribute text ${db.url} with attPropertyNameFix "_test" is looked up as
		// db.url_test, and a null fix looks up db.url. Text only partly in the ${...} form is
		// returned as it is.
		if(txt != null && txt.startsWith("${") && txt.endsWith("}")){
			txt = txt.substring(2, txt.length() - 1);
			if(attPropertyNameFix != null){
				txt += attPropertyNameFix;
			}
			txt = ConfigProperties.getConfig(txt);
		}
		return txt;
	}
}
