/*
 * Server-side RMI object that hands each synchronous request to a new callback obtained from the
 * adapter. The asynchronous path queues a job on a shared thread pool and returns null without
 * waiting for it.
 */
package com.dy.common.mw.channel.rmi;

import com.dy.common.threadPool.ThreadPool;
import com.dy.common.threadPool.TreadPoolFactory;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RmiFrameWorkImpl extends UnicastRemoteObject implements RmiFrameWork {

	private static final long serialVersionUID = 201807220009001L;
	
	private RmiUnitAdapter adapter;
	
	/**
	 * The adapter is kept for the object's lifetime and asked for a new callback on every
	 * syncRequest.
	 */
	protected RmiFrameWorkImpl(RmiUnitAdapter adapter)throws RemoteException {
		this.adapter=adapter;
	}

	@Override
	public String shutRequest() throws RemoteException {
		throw new RemoteException("此方法未实现");
	}

	@Override
	public String asyncRequest(final Object obj) throws RemoteException {
		try {
			TreadPoolFactory.getThreadPoolShort().putJob(new ThreadPool.Job(){
				@Override
				public void execute() throws RemoteException {
					throw new RemoteException("此方法未实现");
				}
				@Override
				public void destroy() {}
				@Override
				public boolean isDestroy() {return false;}
			});
		}catch (RemoteException ee) {
			// A RemoteException from queuing reaches the remote caller; any other failure is only
			// printed, and the call still returns null.
			throw ee;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public Object syncRequest(Object  obj) throws RemoteException {
		// A null request is rejected before any callback is created, so the adapter is not
		// consulted in that case.
		if(obj==null)throw new RemoteException("严重错误，输入命令参数为空！");
		RmiRequestCallback callback=adapter.newRequestCallback();
		return callback.syncRequest(obj);
	}
}
