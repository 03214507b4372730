/*
 * Supplies RmiUnit with its settings and a new request callback for each synchronous RMI call.
 */
package com.dy.common.mw.channel.rmi;

import com.dy.common.mw.UnitAdapterInterface;

public interface RmiUnitAdapter extends UnitAdapterInterface {
	public RmiConfigVo getConfig();
	public RmiRequestCallback newRequestCallback();
}
