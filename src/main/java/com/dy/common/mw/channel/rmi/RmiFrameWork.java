/*
 * Remote interface that RmiUnit exports and RmiClient looks up; every call crosses the network and
 * may throw RemoteException.
 */
package com.dy.common.mw.channel.rmi;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RmiFrameWork extends Remote {
	/**同步，有阻塞的处理请求 */
	public Object syncRequest(Object obj) throws RemoteException;
	/**异步，不阻塞的处理请求 */
	public String asyncRequest(Object obj) throws RemoteException;
	public String shutRequest() throws RemoteException;
}
