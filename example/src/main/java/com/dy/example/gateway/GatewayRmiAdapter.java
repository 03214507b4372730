/*
 * RMI-unit adapter whose synchronous handler decodes Command JSON, asks the matching protocol
 * driver to build results, and runs every result's action in order. The string it returns is set
 * by each MidResultToRtu and MidResultError it meets, so the last one wins. It returns null if
 * neither appears. Asynchronous requests are not supported.
 */
package com.dy.example.gateway;

import com.dy.common.mw.channel.rmi.RmiConfigVo;
import com.dy.common.mw.channel.rmi.RmiRequestCallback;
import com.dy.common.mw.channel.rmi.RmiUnitAdapter;
import com.dy.common.mw.protocol.Command;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultError;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.ProtocolCache;

import java.rmi.RemoteException;

/**
 * RMI模块适配器：同步请求为Command的JSON，由其协议驱动构建下行帧并下发，返回帧的十六进制或错误信息
 */
public class GatewayRmiAdapter implements RmiUnitAdapter {

    private final RmiConfigVo config;

    public GatewayRmiAdapter(RmiConfigVo config) {
        this.config = config;
    }

    @Override
    public RmiConfigVo getConfig() {
        return config;
    }

    @Override
    public RmiRequestCallback newRequestCallback() {
        return new RmiRequestCallback() {
            // The request object must be a String, or the cast fails and the failure is wrapped
            // below.
            public Object syncRequest(Object obj) throws RemoteException {
                try {
                    Command com = Command.jsonToObject((String) obj);
                    System.out.println("收到命令：\n" + com);
                    // Driver lookup uses the command's own protocol name and version.
                    MidResult[] results = ProtocolCache.getDriver(com.protocol, com.protocolVersion).createCommand(false, com);
                    String reply = null;
                    for (MidResult r : results) {
                        // The action runs before the reply is chosen, so any write to the RTU
                        // happens whether or not the session is still connected.
                        r.action();
                        if (r instanceof MidResultToRtu toRtu) {
                            // An RTU counts as online when its address is in the session map. For
                            // a RTU at address 5 with no session, the reply is the offline message
                            // built from that address.
                            reply = GatewayTcpAdapter.sessions.containsKey(toRtu.rtuAddr) ? toRtu.downBufHex : "RTU" + toRtu.rtuAddr + "不在线";
                        } else if (r instanceof MidResultError err) {
                            reply = err.message;
                        }
                    }
                    return reply;
                } catch (Exception e) {
                    // Wraps every failure, including a bad cast or parse, so the client receives a
                    // RemoteException that keeps the cause.
                    throw new RemoteException(e.getMessage(), e);
                }
            }

            public String asyncRequest(Object obj) throws RemoteException {
                // Always throws, whatever the argument.
                throw new RemoteException("此方法未实现");
            }
        };
    }
}
