/*
 * Identifies which protocol an online packet belongs to by trying the registered OnLine parsers in
 * ascending priority from 1. It stops at the first missing priority and returns the first result
 * that claims the packet.
 */
package com.dy.common.mw.protocol;

import java.util.Collection;
import java.util.HashMap;

public class OnLineHandle {

	/**
	 * 
	 * @param upBuffer
	 * @return
	 * @throws Exception
	 */
	public OnLine.OnLineResult parse(byte[] upBuffer) throws Exception {
		OnLine.OnLineResult rs = null;
		HashMap<String, AnnotationOnLineVo> onLineMap = ProtocolCache.getOnLineMap();
		Collection<AnnotationOnLineVo> set = onLineMap.values();
		if (set.size() == 0) {
			throw new Exception("处理上线时，得到的协议集合为空。");
		}
		// Example: parsers exist at priorities 1 and 2, and 1 returns success_noMe. If 2 returns
		// null, priority 3 has no parser, so the loop ends with rs null and an exception follows.
		// If 2 had returned success_noMe instead, that result is returned.
		int prority = 1;
		while (true) {
			Object[] objs = getClassObjAndAnnotationVo(prority, set);
			OnLine onLine = (OnLine) objs[0];
			if (onLine == null && prority == 1) {
				throw new Exception("处理上线时，未得到优先级为" + prority + "上线处理类！");
			} else if (onLine == null) {
				break;
			}
			rs = onLine.parse(upBuffer);
			// The parser goes back to the pool before its result is examined.
			OnLinePool.freeInstance(((AnnotationOnLineVo) objs[1]).clazz, onLine);
			if (rs == null) {// 返回null，认为本次未在此协议中找到匹配点，尝试下一优先级。
				prority++;
				continue;
			} else {
				if (rs.result == OnLine.OnLineAction_success) {
					break;
				} else if (rs.result == OnLine.OnLineAction_success_noMe) {
					prority++;
					continue;
				} else if (rs.result == OnLine.OnLineAction_success_response) {
					break;
				} else if (rs.result == OnLine.OnLineAction_fail) {
					throw new Exception("处理上线时，解析ID出错(可能程序错误，上行数据为null)！");
				}
			}
		}
		if (rs == null) {
			throw new Exception("处理上线时出错，未能成功分析出IMEI号！");
		}
		return rs;
	}

	/**
	 * Takes the first entry with this priority in map iteration order, and returns {null, null}
	 * when none matches.
	 */
	private Object[] getClassObjAndAnnotationVo(int priority, Collection<AnnotationOnLineVo> set) throws Exception {
		OnLine obj = null;
		AnnotationOnLineVo rVo = null;
		for (AnnotationOnLineVo vo : set) {
			if (priority == vo.priority) {
				obj = OnLinePool.getInstance(vo.clazz);
				rVo = vo;
				break;
			}
		}
		return new Object[] { obj, rVo };
	}

}
