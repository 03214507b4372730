/*
 * Decides, for each chunk of received TCP data, which protocol's completeness checker applies and
 * returns that checker's status. Both entry points first try the protocol recorded in the session
 * attributes. If that gives no status, they try every registered checker in ascending priority,
 * starting from firstPriority, until one returns a status. Checker instances are borrowed from
 * PrefixedDataAvailablePool and handed back after each check returns. When no checker claims the
 * data, or anything throws, all remaining bytes are marked as rubbish.
 */
package com.dy.common.mw.protocol;

import com.dy.common.mw.channel.tcp.PrefixedDataAvailableHandle;
import com.dy.common.mw.channel.tcp.PrefixedDataAvailableStatus;
import com.dy.common.util.ByteUtil;

import java.util.Collection;
import java.util.HashMap;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;

public class PrefixedDataAvailableHandleImp implements PrefixedDataAvailableHandle {
	private final static Logger log = LogManager.getLogger(PrefixedDataAvailableHandleImp.class);
	
	//上线数据完整性检查，由于是上线包，协议名称及协议版本可能为空，或错误值，因此使用遍历的方式
	@Override
	public PrefixedDataAvailableStatus forOnLine(IoSession ioSession, IoBuffer in) {
		int remain = in.remaining();
		// Nothing to check yet, so a break status is returned without touching any protocol.
		if(remain == 0) return new PrefixedDataAvailableStatus().breaked();
		try {
			PrefixedDataAvailableStatus pds = null;
			PrefixedDataAvailable pda = null;
			
			//----------------协议识别，满足一个即可（仅支持一个有效协议）----------------
			String protocolName = (String)ioSession.getAttribute("key_pName");
			Short protocolVersion = (Short)ioSession.getAttribute("key_pVerson");
			
			// Returns {null, null} unless the session holds a non-blank name and a version, so a
			// session without them goes straight to the full search.
			Object[] objs = getClassObjAndAnnotationVo(protocolName, protocolVersion);
			if(objs != null && objs[0] != null && objs[1] != null) {
				pda = (PrefixedDataAvailable) objs[0];
				pds = pda.forOnLine(ioSession, in, remain, 
						((AnnotationPrefixedDataAvailableVo)objs[1]).onLineDataMinLength,
						((AnnotationPrefixedDataAvailableVo)objs[1]).errorMaxLength);
				PrefixedDataAvailablePool.freeInstance(objs[0].getClass(), pda);
			}
			
			// A null status here means the session's protocol is unknown or its checker did not
			// recognise the data.
			if(pds == null) {
				
				//----------------如果匹配不对，则遍历所有协议（旧方对遍历所有协议）----------------
				HashMap<String, AnnotationPrefixedDataAvailableVo> prefixedDataAvailableMap = ProtocolCache.getPrefixedDataAvailableMap();
				Collection<AnnotationPrefixedDataAvailableVo> set = prefixedDataAvailableMap.values();
				
				// Thrown only to reach the catch below, which turns it into a rubbish status over
				// all remaining bytes.
				if(set.size() == 0) throw new Exception("上线数据完整性检查时，得到的协议完整性检查类集合为空。");
				int priority = ProtocolConstant.firstPriority;
				// Priorities must run without gaps from firstPriority. With checkers at 1, 2 and
				// 3, if 1 and 2 return null and 3 returns a status, the loop stops at 3. If all
				// three return null, priority 4 finds nothing and the loop ends with pds still
				// null. A checker at priority 5 after a gap at 4 is never tried.
				while(true) {
					objs = getClassObjAndAnnotationVo(priority, set);
					pda = (PrefixedDataAvailable) objs[0];
					// No checker at the first priority is treated as a setup error rather than as
					// unrecognised data.
					if(pda == null && priority == ProtocolConstant.firstPriority) throw new Exception("上线数据完整性检查时，未得到优先级为"+priority+"上线数据完整性检查类！");
					if(pda == null) break;
					pds = pda.forOnLine(ioSession, in, remain, 
							((AnnotationPrefixedDataAvailableVo)objs[1]).onLineDataMinLength,
							((AnnotationPrefixedDataAvailableVo)objs[1]).errorMaxLength);
					PrefixedDataAvailablePool.freeInstance(objs[0].getClass(), pda);
					if(pds != null) break;
					priority++;
				};
			}
			// No protocol claimed the data, so it is logged in hex and all remaining bytes are
			// reported as rubbish.
			if(pds == null) {
				byte[] preByte = new byte[remain];
				int prePosition = in.position();
				in.get(preByte);
				// The bytes were read only for logging; the position goes back to where it was so
				// the buffer is left as it was.
				in.position(prePosition);
				log.error("上线第一包数据未找到对应的解析协议。数据是："+ByteUtil.bytes2Hex(preByte, true));
				pds = new PrefixedDataAvailableStatus().rubbish(remain);
			}
			return pds;
		}catch(Exception e) {
			return new PrefixedDataAvailableStatus().rubbish(remain);
		}
	}

	//根据不同协议，不同的规则进行检查完整性检查
	@Override
	public PrefixedDataAvailableStatus forUpData(IoSession ioSession, IoBuffer in) {
		// Same flow as forOnLine, except that each checker receives its annotation's head minimum
		// length instead of the online-data minimum length.
		int remain = in.remaining();
		if(remain == 0) return new PrefixedDataAvailableStatus().breaked();
		try {
			PrefixedDataAvailableStatus pds = null;
			PrefixedDataAvailable pda = null;
			
			//----------------协议识别，满足一个即可（仅支持一个有效协议）----------------
			String protocolName = (String)ioSession.getAttribute("key_pName");
			Short protocolVersion = (Short)ioSession.getAttribute("key_pVerson");
			
			Object[] objs = getClassObjAndAnnotationVo(protocolName, protocolVersion);
			if(objs != null && objs[0] != null && objs[1] != null) {
				pda = (PrefixedDataAvailable) objs[0];
				pds = pda.forUpData(ioSession, in, remain, 
						((AnnotationPrefixedDataAvailableVo)objs[1]).headMinLength,
						((AnnotationPrefixedDataAvailableVo)objs[1]).errorMaxLength);
				PrefixedDataAvailablePool.freeInstance(objs[0].getClass(), pda);
			}
			
			if(pds == null) {
				//----------------如果匹配不对，则遍历所有协议（旧方对遍历所有协议）----------------
				HashMap<String, AnnotationPrefixedDataAvailableVo> prefixedDataAvailableMap = ProtocolCache.getPrefixedDataAvailableMap();
				Collection<AnnotationPrefixedDataAvailableVo> set = prefixedDataAvailableMap.values();
				
				if(set.size() == 0) throw new Exception("上线数据完整性检查时，得到的协议集合为空。");
				int priority = ProtocolConstant.firstPriority;
				while(true) {
					objs = getClassObjAndAnnotationVo(priority, set);
					pda = (PrefixedDataAvailable) objs[0];
					if(pda == null && priority == ProtocolConstant.firstPriority) throw new Exception("上线数据完整性检查时，未得到优先级为"+priority+"上线数据完整性检查类！");
					if(pda == null) break;
					pds = pda.forUpData(ioSession, in, remain, 
							((AnnotationPrefixedDataAvailableVo)objs[1]).headMinLength,
							((AnnotationPrefixedDataAvailableVo)objs[1]).errorMaxLength);
					PrefixedDataAvailablePool.freeInstance(objs[0].getClass(), pda);
					if(pds != null) break;
					priority++;
				};
			}
			if(pds == null) {
				byte[] preByte = new byte[remain];
				int prePosition = in.position();
				in.get(preByte);
				in.position(prePosition);
				log.error("上行数据未找到对应的解析协议。数据是："+ByteUtil.bytes2Hex(preByte, true));
				pds = new PrefixedDataAvailableStatus().rubbish(remain);
			}
			return pds;
		}catch(Exception e) {
			return new PrefixedDataAvailableStatus().rubbish(remain);
		}
	}

	/**
	 * Scans the annotation values for the first one whose priority equals the argument and borrows
	 * an instance of its class. If two share a priority, the one taken depends on HashMap
	 * iteration order. Always returns a two-element array, {null, null} when nothing matches.
	 */
	private Object[]  getClassObjAndAnnotationVo(int prority, Collection<AnnotationPrefixedDataAvailableVo> set) throws Exception {
		PrefixedDataAvailable obj = null;
		AnnotationPrefixedDataAvailableVo rVo = null;
		for(AnnotationPrefixedDataAvailableVo vo : set) {
			if(prority == vo.priority) {
				obj = PrefixedDataAvailablePool.getInstance(vo.clazz);
				rVo = vo;
				break;
			}
		}
		return new Object[] {obj, rVo};
	}

	/**
	 * Looks up the key formed by appending the version to the name, so name "abc" with version 1
	 * gives "abc1". A blank or null name, or a null version, leaves both slots null.
	 */
	private Object[] getClassObjAndAnnotationVo(String protocolName,  Short protocolVersion) throws Exception {
		PrefixedDataAvailable obj = null;
		AnnotationPrefixedDataAvailableVo rVo = null;
		if(protocolName != null && !protocolName.trim().equals("")) 
			if(protocolVersion != null) {
				rVo = ProtocolCache.getAnnotationPrefixedDataAvailable(protocolName, protocolVersion);
				obj = PrefixedDataAvailablePool.getInstance(rVo.clazz);
		}
		return new Object[] {obj, rVo};
	}

}
