/*
 * Base for a protocol driver that maps function codes to CodeParse handler classes, with one map
 * for upstream data and one for downstream commands. doScanAnnotationCode fills the class maps
 * from classes annotated with AnnotationCodeUp or AnnotationCodeDown. getUpCodeParser and
 * getDownCodeParser only read those maps, so the scan must run first; they then create and cache
 * one handler instance per requested code. parseData and createCommand are the subclass entry
 * points that turn raw bytes or a Command into MidResult arrays.
 */
package com.dy.common.mw.protocol;

import java.util.HashMap;
import java.util.Set;

import org.reflections.Reflections;
import org.reflections.scanners.Scanner;

public abstract class Driver {
	/**
	 * Filled by doScanAnnotationCode and read by getUpCodeParser.
	 */
	protected HashMap<String, Class<CodeParse>> upCode2Classes = new HashMap<>();// 记录与上行数据功能码对应的处理类
	/**
	 * Keyed by the code passed to getUpCodeParser, which differs from the key in upCode2Classes
	 * when the anyCode fallback is used.
	 */
	protected HashMap<String, CodeParse> upCode2ClassInstance = new HashMap<>();// 记录与上行数据功能码对应的处理类的实例对象
	protected HashMap<String, Class<CodeParse>> downCode2Class = new HashMap<>();// 记录与下行数据功能码对应的处理类
	protected HashMap<String, CodeParse> downCode2ClassInstance = new HashMap<>();// 记录与下行数据功能码对应的处理类的实例对象
	protected Notify notify;

	public abstract void clear();

	public void setNotify(Notify notify) {
		this.notify = notify;
	}

	public abstract void scanAnnotationCode() throws Exception;

	/**
	 * 扫描所有标记的注解，用于产生命令和对RTU端的上行数据进行解析。
	 * 
	 * @param driver
	 * @param protocolName
	 * @param scanRootPackage
	 * @throws Exception
	 */
	protected void doScanAnnotationCode(Driver driver, String protocolName, String scanRootPackage) throws Exception {
		// Writes into the maps of the given driver, not necessarily this object's.
		Reflections reflections = new Reflections(scanRootPackage, new Scanner[0]);
		Set<Class<?>> codeUpClasses = reflections.getTypesAnnotatedWith(AnnotationCodeUp.class);
		if (codeUpClasses != null && codeUpClasses.size() > 0) {
			AnnotationCodeUp ann;
			for (Class<?> clazz : codeUpClasses) {
				ann = clazz.getAnnotation(AnnotationCodeUp.class);
				if (ann != null) {
					@SuppressWarnings("unchecked")
					Class<CodeParse> codeParseClazz = (Class<CodeParse>) clazz;

					String code, ifAnyCodes[];
					ifAnyCodes = ann.ifAny();
					// A non-empty ifAny list takes precedence and value is then ignored. Each
					// entry is trimmed and blank entries are skipped. A code already registered by
					// any class aborts the whole scan with an exception. Example: ifAny {"A1", "
					// ", "A2"} registers A1 and A2.
					if (ifAnyCodes.length > 0) {
						for (String cd : ifAnyCodes) {
							cd = cd.trim();
							if (cd.trim().equals("")) {
								continue;
							}
							if (driver.upCode2Classes.containsKey(cd)) {// 严重错误，功能码被重复注解。
								throw new Exception("严重错误，协议" + protocolName + "的上行数据功能码" + cd + "出现了重复注解！");
							} else {
								driver.upCode2Classes.put(cd, codeParseClazz);
							}
						}
					} else {
						// A blank value skips this class without registering it.
						code = ann.value().trim();
						if (code.equals("")) {
							continue;
						}
						if (driver.upCode2Classes.containsKey(code)) {// 严重错误，功能码被重复注解。
							throw new Exception("严重错误，协议" + protocolName + "的上行数据功能码" + code + "出现了重复注解！");
						} else {
							driver.upCode2Classes.put(code, codeParseClazz);
						}
					}
				}
			}
		}

		Set<Class<?>> codeDownClasses = reflections.getTypesAnnotatedWith(AnnotationCodeDown.class);
		if (codeDownClasses != null && codeDownClasses.size() > 0) {
			AnnotationCodeDown ann;
			for (Class<?> clazz : codeDownClasses) {
				ann = clazz.getAnnotation(AnnotationCodeDown.class);
				if (ann != null) {
					@SuppressWarnings("unchecked")
					Class<CodeParse> codeParseClazz = (Class<CodeParse>) clazz;

					String code, ifAnyCodes[];
					ifAnyCodes = ann.ifAny();
					if (ifAnyCodes.length > 0) {
						for (String cd : ifAnyCodes) {
							cd = cd.trim();
							if (cd.trim().equals("")) {
								continue;
							}
							if (driver.downCode2Class.containsKey(cd)) {// 严重错误，功能码被重复注解。
								throw new Exception("严重错误，协议驱动" + protocolName + "的下行数据功能码" + cd + "出现了重复注解！");
							} else {
								driver.downCode2Class.put(cd, codeParseClazz);
							}
						}
					} else {
						code = ann.value();
						if (code.trim().equals("")) {
							continue;
						}
						if (driver.downCode2Class.containsKey(code)) {// 严重错误，功能码被重复注解。
							throw new Exception("严重错误，协议驱动" + protocolName + "的下行数据功能码" + code + "出现了重复注解！");
						} else {
							driver.downCode2Class.put(code, codeParseClazz);
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the cached handler for code, or else creates one with the class's no-arg constructor
	 * and caches it under code. If no class is registered for code, the class registered as
	 * "anyCode" is used, so each distinct unmatched code gets its own instance of that class. Null
	 * means neither exists, and nothing is cached.
	 */
	public CodeParse getUpCodeParser(String code) throws Exception {
		CodeParse codeParse = upCode2ClassInstance.get(code);
		if (codeParse == null) {// 当codeParse为null时，肯定尚未创建codeParse，需要创建
			Class<CodeParse> clazz = upCode2Classes.get(code);
			if (clazz == null) {
				clazz = upCode2Classes.get("anyCode"); // 如果空，尝试取协议中匹配任意数据格式（即以anyCode常量设定）的处理类
			}
			if (clazz == null) {
				// 本协议中并未设置用于此上行数据功能码的处理类
				return null;
			} else {
				codeParse = clazz.getDeclaredConstructor().newInstance();
				upCode2ClassInstance.put(code, codeParse); // 将有效的codeParse实例存入。
			}

		}
		return codeParse;

	}

	/**
	 * Same lookup, anyCode fallback and caching as getUpCodeParser, using the downstream maps.
	 */
	public CodeParse getDownCodeParser(String code) throws Exception {
		CodeParse codeParse = downCode2ClassInstance.get(code);
		if (codeParse == null) {// 当codeParse为null时，肯定尚未创建codeParse，需要创建
			Class<CodeParse> clazz = downCode2Class.get(code);
			if (clazz == null) {
				clazz = downCode2Class.get("anyCode"); // 如果空，尝试取协议中匹配任意数据格式（即以anyCode常量设定）的处理类
			}
			if (clazz == null) {
				// 本协议中并未设置用于此下行数据功能码的处理类
				return null;
			} else {
				codeParse = clazz.getDeclaredConstructor().newInstance();
				downCode2ClassInstance.put(code, codeParse); // 将有效的codeParse实例存入。
			}

		}
		return codeParse;

	}

	/**
	 * 根据上行数据报，生成相应的结果，此结果一般只用在server端
	 * 
	 * @param rtuAddr  上行数据包中的rtu地址
	 * @param upBuffer 上行数据包
	 * @return 结果,返回null表示没有对应此数据包的处理类。
	 */
	public abstract MidResult[] parseData(Boolean reportOrResponse, String rtuAddr, byte[] upBuffer, String upHex,
			DriverParserDataCallback callback, Object... args);

	public abstract MidResult[] createCommand(Boolean reportOrResponse, Command command, Object... args);

}
