/*
 * Protocol-unit adapter that turns each kind of protocol result into console output or a socket
 * write. Every getter ignores protocolNameVersion, so all protocols share the same handlers. A
 * down-going result is sent by looking up the RTU's TCP session in GatewayTcpAdapter.sessions, so
 * it reaches only RTUs that have already sent a frame.
 */
package com.dy.example.gateway;

import com.alibaba.fastjson2.JSON;
import com.dy.common.mw.protocol.MidResultAction;
import com.dy.common.mw.protocol.MidResultError;
import com.dy.common.mw.protocol.MidResultFromRtu;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.Notify;
import com.dy.common.mw.protocol.ProtocolConfigVo;
import com.dy.common.mw.protocol.ProtocolUnitAdapter;

import org.apache.mina.core.session.IoSession;

/**
 * 协议模块适配器：配置、终端通知及中间结果的处理（打印上行数据、向RTU下发、打印错误）
 */
public class GatewayProtocolAdapter implements ProtocolUnitAdapter {

    private final ProtocolConfigVo config;

    public GatewayProtocolAdapter(ProtocolConfigVo config) {
        this.config = config;
    }

    @Override
    public ProtocolConfigVo getConfig() {
        return config;
    }

    @Override
    public Notify getSingleRtuInfoNotify(String protocolNameVersion) {
        // Prints the info list as JSON for whichever RTU reported it.
        return (rtuAddr, protocol, protocolVersion, infos) ->
                System.out.println("终端通知 RTU=" + rtuAddr + " 协议=" + protocol + protocolVersion + "：" + JSON.toJSONString(infos));
    }

    @Override
    public MidResultAction getSingleActionToRtu(String protocolNameVersion) {
        return m -> {
            // Assumes the protocol unit passes only MidResultToRtu here, because any other type
            // throws ClassCastException.
            MidResultToRtu r = (MidResultToRtu) m;
            IoSession session = GatewayTcpAdapter.sessions.get(r.rtuAddr);
            // An unknown or already closed session means the frame is dropped after being logged,
            // with no retry or queueing.
            if (session == null || !session.isConnected()) {
                System.out.println("RTU " + r.rtuAddr + " 不在线，未下发：" + r.downBufHex);
            } else {
                // Writes the prepared frame bytes, then logs the code name and hex.
                session.write(r.downBuffer);
                System.out.println("向RTU " + r.rtuAddr + " 下发" + r.downCodeName + "（" + r.downCode + "）：" + r.downBufHex);
            }
        };
    }

    @Override
    public MidResultAction getSingleActionFromRtu(String protocolNameVersion) {
        // Prints the parsed data object through its toString.
        return m -> System.out.println("收到RTU数据：\n" + ((MidResultFromRtu) m).data);
    }

    @Override
    public MidResultAction getSingleActionError(String protocolNameVersion) {
        // Both fields come from the same cast, so any other result type fails here.
        return m -> System.out.println("错误 RTU=" + ((MidResultError) m).rtuAddr + "：" + ((MidResultError) m).message);
    }
}
