/*
 * Scans the com.dy.common.mw.protocol package once, on the first getIntance call, for classes
 * carrying AnnotationDriver, AnnotationPrefixedDataAvailable and AnnotationOnLine, and fills the
 * three maps obtained from ProtocolCache with value objects keyed by protocol name plus version.
 * Drivers are read first, then the two other kinds; each enabled class is validated as it is read,
 * and any broken rule throws an Exception that stops the scan. After all three passes, post-checks
 * require at least one driver, that every entry of the other two kinds names a registered driver,
 * and that each kind's priorities run 1, 2, 3 without gaps.
 */
package com.dy.common.mw.protocol;

import com.dy.common.util.NumUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.reflections.Reflections;

public class AnnotationScan{
	
    private static final Logger log = LogManager.getLogger(AnnotationScan.class);
	
	/**
	 * Root package handed to Reflections; only types under it are found, and it is also named in
	 * the error thrown when no driver class is found.
	 */
	private static String scanRootPackage = "com.dy.common.mw.protocol";

    /**
     * Private so the only instance comes from getIntance, which also runs the scan.
     */
    private AnnotationScan(){	
    };
	
	/**
	 * Set on the first getIntance call and returned unchanged afterwards.
	 */
	private static AnnotationScan instance;
	
	/**
	 * The field is assigned before scanning, so later calls return the same instance without
	 * scanning again; any exception from the scan propagates to the first caller.
	 */
	public static AnnotationScan getIntance() throws Exception{
		if(instance == null) {
			instance = new AnnotationScan();
			instance.scanEndpointAnnotations();// 扫描所有注解
		}
		return instance;
	}
	
	/**
	 * 扫描协议相关注解，首次获取实例时执行一次
	 */
    private void scanEndpointAnnotations() throws Exception {
    	
        // One Reflections index serves all three annotation queries below.
        Reflections reflections = new Reflections(scanRootPackage);
        Set<Class<?>>  driverClasses = reflections.getTypesAnnotatedWith(AnnotationDriver.class); // 获取有AnnotationDriver注解的类
        // The other two annotation kinds are read only when at least one driver class exists;
        // otherwise the final else branch throws.
        if(driverClasses != null && driverClasses.size() > 0) {
        	
            AnnotationDriver ann =  null;
            
            // Entries are put into the maps ProtocolCache returns, so the scan results end up
            // there rather than in this object.
            HashMap<String, AnnotationDriverVo> driverMap = ProtocolCache.getDriverMap();
            HashMap<String, AnnotationPrefixedDataAvailableVo> prefixedDataAvailableMap = ProtocolCache.getPrefixedDataAvailableMap();
            HashMap<String, AnnotationOnLineVo> onLineMap = ProtocolCache.getOnLineMap();
            
            for(Class<?> clazz : driverClasses){
            	
            	ann = clazz.getAnnotation(AnnotationDriver.class) ;
            	
            	// A class whose annotation has enable false is skipped without any check.
            	if(ann != null && ann.enable()){
            		
                	String protocolName = ann.name();
                    short protocolVersion = ann.version();
                    // 协议名称+版本号 驱动key不能重复
                    if(protocolName != null && !protocolName.trim().equals("")){
                   
                    	// -1 is the annotation default, so it means the version was never set.
                    	if(protocolVersion == -1){
                    		throw new Exception("严重错误，协议驱动版本号未配置");
                    	}

            			// Key is the name followed by the version, e.g. name "abc" with version 2
            			// gives "abc2"; the other two maps and the post-checks build keys the same
            			// way.
            			String key = protocolName+protocolVersion;
                    	
                        // A second enabled class with the same name and version aborts the scan
                        // instead of overwriting the first.
                        if(driverMap.containsKey(key)){
                        	throw new Exception("严重错误，协议驱动(名称+版本号)"+key+"出现了重复注解！");
                        }else{
                        	driverMap.put(key, new AnnotationDriverVo(clazz));
                        }

                    }else{
                    	throw new Exception("严重错误，协议驱动名称注解值为空字符串");
                    }
                    
            	}
            }
            
            
            // Reuses the same Reflections index; whether each entry refers to a registered driver
            // is only checked after all passes finish.
            Set<Class<?>> prefixedClass = reflections.getTypesAnnotatedWith(AnnotationPrefixedDataAvailable.class); // 获取有AnnotationPrefixedDataAvailable注解的类
            
            AnnotationPrefixedDataAvailable an = null;
            
            for(Class<?> clazz : prefixedClass){
            	
            	an = clazz.getAnnotation(AnnotationPrefixedDataAvailable.class) ;
            	
            	if(an != null && an.enable()){
              	
	                String protocolName = an.protocolName();
	                
	                // An empty or all-whitespace name falls through to the else branch and aborts
	                // the scan.
	                if(!protocolName.trim().equals("")){
	                	
	                    if(prefixedDataAvailableMap.containsKey(protocolName)){
	                    	throw new Exception("严重错误， 上行数据完整性检查所配协议驱动"+protocolName+"出现了重复注解！");
	                    }
	                    
	                    short protocolVersion = an.protocolVersion();
	                    
	                    if(protocolVersion == -1){
	                		throw new Exception("严重错误， 上行数据完整性检查所配协议版本号未配置");
	                	}
	                    
	                    // 0 is the annotation default and is refused; any other value must not
	                    // already be used by an entry added earlier in this loop.
	                    int priority = an.priority();
	                    
	                    if(priority == 0){
	                    	throw new Exception("严重错误， 上行数据完整性检查所配优先级注解不能为0");
	                    }else{
	                    	if(isRepeatPrefixedDataAvailablePriority(priority, prefixedDataAvailableMap)){
	                        	throw new Exception("严重错误， 上行数据完整性检查所配优先级注解(priority)数值"+priority+"重复");
	                    	}
	                    }
	                    
	                    int onLineDataMinLength = an.onLineDataMinLength();
	                    int headMinLength = an.headMinLength();
	                    
	                    // Stored under the driver-style key so hasErrorInPrefixedDataAvailable can
	                    // look it up in driverMap directly.
	                    String key = protocolName+protocolVersion;
	                    
	             	    // The two minimum lengths are copied from the annotation without checks.
	             	    prefixedDataAvailableMap.put(key, new AnnotationPrefixedDataAvailableVo(clazz, protocolName, protocolVersion, priority,   
	             	    		onLineDataMinLength, headMinLength, 1280));
	             	    
	                }else{
	                	throw new Exception("严重错误，上行数据完整性检查所配协议驱动注解值为空字符串");
	                }
            		
                }
                
            }
            
            
            // Same validation rules as the previous pass, minus the length values.
            Set<Class<?>> onLineClass = reflections.getTypesAnnotatedWith(AnnotationOnLine.class); // 获取有AnnotationOnLine注解的类
            
            AnnotationOnLine onLine = null;
            
            for(Class<?> clazz : onLineClass){
            	
            	onLine = clazz.getAnnotation(AnnotationOnLine.class) ;
            	
            	if(onLine != null && onLine.enable()){
              	
	                String protocolName = onLine.protocolName();
	                
	                if(!protocolName.trim().equals("")){
	                	
	                    if(onLineMap.containsKey(protocolName)){
	                    	throw new Exception("严重错误， 上线数据分析所配协议驱动"+protocolName+"出现了重复注解！");
	                    }
	                    
	                    short protocolVersion = onLine.protocolVersion();
	                    
	                    if(protocolVersion == -1){
	                		throw new Exception("严重错误， 上线数据分析所配协议版本号未配置");
	                	}
	                    
	                    // Priority uniqueness is checked only against online entries,
	                    // independently of the completeness-check priorities.
	                    int priority = onLine.priority();
	                    
	                    if(priority == 0){
	                    	throw new Exception("严重错误， 上线数据分析所配优先级注解不能为0");
	                    }else{
	                    	if(isRepeatOnLinePriority(priority, onLineMap)){
	                        	throw new Exception("严重错误， 上线数据分析所配优先级注解(priority)数值"+priority+"重复");
	                    	}
	                    }
	                    
	                    // Same name+version key as the driver map, so hasErrorInOnLine can match
	                    // it there.
	                    String key = protocolName+protocolVersion;
	                    
	             	    onLineMap.put(key, new AnnotationOnLineVo(clazz, protocolName, protocolVersion, priority));
	                    
	                }else{
	                	throw new Exception("严重错误，上线数据分析所配协议驱动注解值为空字符串");
	                }
            		
                }
                
            }
            
            // 扫描完驱动名称注解信息后， 进行错误检测
            String error = hasErrorInDriver(driverMap);
            
            // Each post-check returns a message instead of throwing; the first non-null one is
            // thrown, so the checks after it do not run.
            if(error != null) throw new Exception(error);
            
            error = hasErrorInPrefixedDataAvailable(driverMap, prefixedDataAvailableMap);
            
            if(error != null) throw new Exception(error);
            
            error = hasErrorInOnLine(driverMap, onLineMap);
            
            if(error != null) throw new Exception(error);
            
        }else{
        	// Reached when no class under the root package carries AnnotationDriver.
        	throw new Exception("严重错误， 扫描协议相关注解所得到类型集合为空，扫描根路径是"+scanRootPackage);
        }
        
    }
    
    // 上行数据完整性检查优先级不能重复
    private boolean isRepeatPrefixedDataAvailablePriority(int priority, HashMap<String, AnnotationPrefixedDataAvailableVo> prefixedDataAvailableMap){
    	
    	// Linear search over entries added so far; this keeps priorities unique within this kind,
    	// which the later gap check relies on.
    	Collection<AnnotationPrefixedDataAvailableVo> col = prefixedDataAvailableMap.values();
    	
    	for(AnnotationPrefixedDataAvailableVo vo : col){
    		if(vo.priority == priority){
    			return true;
    		}
    	}
    	
    	return false;
    	
    }
    
    // 上线数据分析优先级不能重复
    private boolean isRepeatOnLinePriority(int priority, HashMap<String, AnnotationOnLineVo> onLineMap){
    	
    	// Same linear search, over the online entries only.
    	Collection<AnnotationOnLineVo> col = onLineMap.values();
    	
    	for(AnnotationOnLineVo vo : col){
    		if(vo.priority == priority){
    			return true;
    		}
    	}
    	
    	return false;
    	
    }
    
    // 完成对Driver规则的扫描后置检查
    private String hasErrorInDriver(HashMap<String, AnnotationDriverVo> driverMap){
    	
    	// Triggered when driver classes were found but none got registered, for example when all
    	// of them have enable false.
    	if(driverMap.size() == 0) return "严重错误，未注解任何协议驱动";
    	
    	return null;
    }
    
    // 完成对AnnotationPrefixedDataAvailable规则的扫描后置检查
    private String hasErrorInPrefixedDataAvailable(HashMap<String, AnnotationDriverVo> driverMap, HashMap<String, AnnotationPrefixedDataAvailableVo> prefixedDataAvailableMap){
    	
    	// 每个上行完整性检查都需要和配置的驱动名称对应
    	Collection<AnnotationPrefixedDataAvailableVo> col = prefixedDataAvailableMap.values();
    	
    	for(AnnotationPrefixedDataAvailableVo vo : col){
    		
    		// Looks up name+version in driverMap, e.g. an entry with name "abc" and version 3
    		// needs a driver keyed "abc3".
    		if( !driverMap.containsKey(vo.protocolName + vo.protocolVersion) ) return "严重错误，上行数据完整性检查所配驱动名称("+vo.protocolName + vo.protocolVersion+")在协议驱动中未配置";
    		
    	}
    	
    	// 优先级必须从1开始且依次相差1
    	
    	int[] prioritys = new int[prefixedDataAvailableMap.size()];
    	// Index into prioritys, advanced once per entry, so the array is filled exactly.
    	int count = 0;
    	
    	col = prefixedDataAvailableMap.values();
    	
    	for(AnnotationPrefixedDataAvailableVo vo : col){
    		prioritys[count++] = vo.priority;
    	}
    	
    	NumUtil.sort(prioritys, true);// 升序
    	
    	int firstPriority = prioritys[0];
    	
    	if( !(1 == firstPriority) ) return "严重错误，上行数据完整性检查所配优先级必须从 1 开始";
    	
    	int prePriority = prioritys[0];
    	if(prioritys.length > 1){
    		// Each step between neighbours after sorting must be 1: priorities 3,1,2 sort to 1,2,3
    		// and pass, while 1,2,4 fails at 4-2=2; duplicates cannot reach here because the scan
    		// already rejected them.
    		for(int i=1; i<prioritys.length; i++){
    			
    			int nextPriority = prioritys[i];
    			
    			if( !(nextPriority - prePriority == 1) )  return "严重错误，上行数据完整性检查所配各个优先级必须相差1";
    			
    			prePriority = nextPriority;
    			
    		}
    	}
    	
    	return null;
    }
    
    // 完成对AnnotationOnLine规则的扫描后置检查
    private String hasErrorInOnLine(HashMap<String, AnnotationDriverVo> driverMap, HashMap<String, AnnotationOnLineVo> onLineMap){
    	
    	// 每个上线数据分析都需要和配置的驱动名称对应
    	Collection<AnnotationOnLineVo> col = onLineMap.values();
    	
    	for(AnnotationOnLineVo vo : col){
    		
    		// Same name+version lookup as for completeness-check entries.
    		if( !driverMap.containsKey(vo.protocolName + vo.protocolVersion) ) return "严重错误，上线数据分析所配驱动名称("+vo.protocolName + vo.protocolVersion+")在协议驱动中未配置";
    		
    	}
    	
    	// 优先级必须从1开始且依次相差1
    	int[] prioritys = new int[onLineMap.size()];
    	int count = 0;
    	
    	col = onLineMap.values();
    	
    	for(AnnotationOnLineVo vo : col){
    		prioritys[count++] = vo.priority;
    	}
    	
    	NumUtil.sort(prioritys, true);// 升序
    	
    	int firstPriority = prioritys[0];
    	
    	if( !(1 == firstPriority) ) return "严重错误，上线数据分析所配优先级必须从 1 开始";
    	
    	int prePriority = prioritys[0];
    	
    	if(prioritys.length > 1){
    		// Same neighbour check, e.g. priorities 2,1 sort to 1,2 and pass.
    		for(int i=1; i<prioritys.length; i++){
    			
    			int nextPriority = prioritys[i];
    			
    			if( !(nextPriority - prePriority == 1) )  return "严重错误，上线数据分析所配各个优先级必须相差1";
    			
    			prePriority = nextPriority;
    			
    		}
    	}
    	
    	return null;
    }
	
}
