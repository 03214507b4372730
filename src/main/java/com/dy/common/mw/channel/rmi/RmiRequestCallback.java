/*
 * Contract the adapter supplies per request; RmiFrameWorkImpl.syncRequest passes it the non-null
 * request object.
 */
package com.dy.common.mw.channel.rmi;

import java.rmi.RemoteException;

public interface RmiRequestCallback {
	/**同步，有阻塞的处理请求 */
	Object syncRequest(Object obj)throws RemoteException;
	/**异步，不阻塞的处理请求 */
	String asyncRequest(Object obj)throws RemoteException;
}
