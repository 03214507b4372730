/*
 * TCP-unit adapter that turns connections into RTU sessions. Each received frame becomes a
 * CoreTask, so decoding runs on the core unit. The first frame on a session without an RTU address
 * is parsed as an online frame. Its address, protocol name and version are attached to the
 * session, and the session is stored in the shared sessions map. Every frame, that first one
 * included, then goes to the protocol driver named by the session. Closing a session removes its
 * map entry only if that entry still points at the same session.
 */
package com.dy.example.gateway;

import com.dy.common.mw.channel.tcp.PrefixedDataAvailableHandle;
import com.dy.common.mw.channel.tcp.TcpConfigVo;
import com.dy.common.mw.channel.tcp.TcpIoSessionAttrIdIsRtuAddr;
import com.dy.common.mw.channel.tcp.TcpIoSessionEventCallback;
import com.dy.common.mw.channel.tcp.TcpUnit;
import com.dy.common.mw.channel.tcp.TcpUnitAdapter;
import com.dy.common.mw.channel.tcp.TcpUnitStopCallback;
import com.dy.common.mw.core.CoreTask;
import com.dy.common.mw.core.CoreUnit;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.OnLine;
import com.dy.common.mw.protocol.OnLineHandle;
import com.dy.common.mw.protocol.PrefixedDataAvailableHandleImp;
import com.dy.common.mw.protocol.ProtocolCache;
import com.dy.common.util.ByteUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.session.IoSession;

/**
 * TCP模块适配器：上行帧完整性检查用PrefixedDataAvailableHandleImp，收到的帧作为核心任务处理
 */
public class GatewayTcpAdapter implements TcpUnitAdapter {

    /** RTU地址 -> 会话 */
    static final Map<String, IoSession> sessions = new ConcurrentHashMap<>();

    /**
     * Returned unchanged to the TCP unit.
     */
    private final TcpConfigVo config;

    public GatewayTcpAdapter(TcpConfigVo config) {
        this.config = config;
    }

    @Override
    public TcpConfigVo getConfig() {
        return config;
    }

    @Override
    public PrefixedDataAvailableHandle newPrefixedDataAvailableHandle() {
        // Each call builds a new frame-completeness checker.
        return new PrefixedDataAvailableHandleImp();
    }

    @Override
    public TcpUnitStopCallback newUnitStopCallback() {
        return () -> System.out.println("TCP模块已停止");
    }

    @Override
    public TcpIoSessionEventCallback newSessionEventCallback() {
        return new TcpIoSessionEventCallback() {
            public void sessionOpened(IoSession session) {
                System.out.println("连接：" + session.getRemoteAddress());
            }

            public void sessionClosed(IoSession session) {
                // This is null when the session never got an RTU address, for example when it
                // closed before its first frame.
                Object rtuAddr = session.getAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrRtuAddr);
                if (rtuAddr != null) {
                    // The two-argument remove deletes only when the address still maps to this
                    // session. A newer session for the same RTU that has already replaced the
                    // entry stays registered.
                    sessions.remove(rtuAddr, session);
                }
                System.out.println("断开：" + session.getRemoteAddress() + (rtuAddr == null ? "" : " RTU=" + rtuAddr));
            }

            public void exceptionCaught(IoSession session, Throwable cause) {
                System.out.println("会话异常：" + cause);
            }

            public void messageSended(IoSession session, Object message) {
            }

            public void messageReceived(IoSession session, Object message) throws Exception {
                // The task runs on the core unit, and errors are caught inside it. A bad frame is
                // logged and does not propagate out of the task.
                CoreTask task = new CoreTask() {
                    @Override
                    public Integer execute() {
                        try {
                            // Assumes the frame arrives as a byte array, so any other message type
                            // fails and is logged as a processing error.
                            dealUpData(session, (byte[]) message);
                        } catch (Exception e) {
                            System.out.println("处理上行数据出错：" + e.getMessage());
                        }
                        return null;
                    }
                };
                // The session and message are captured by the task, so they are used after this
                // callback has returned.
                CoreUnit.getInstance().pushCoreTask(task);
            }
        };
    }

    /**
     * Must run after setIoSessionArrs has attached the protocol attributes, because the driver
     * lookup below reads them from the session.
     */
    private static void dealUpData(IoSession session, byte[] upBuffer) throws Exception {
        // The hex text goes to the driver beside the raw bytes.
        String upHex = ByteUtil.bytes2Hex(upBuffer, false);
        String rtuAddr = (String) session.getAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrRtuAddr);
        if (rtuAddr == null) {
            // Reached only for a session's first frame, and the parse result supplies the identity
            // of the RTU.
            OnLine.OnLineResult rs = new OnLineHandle().parse(upBuffer);
            rtuAddr = rs.rtuAddr;
            TcpUnit.getInstance().setIoSessionArrs(session, rs.rtuAddr, rs.protocolName, rs.protocolVersion);
            // A put for an address already present replaces the older session, so later commands
            // go to the newest connection.
            sessions.put(rtuAddr, session);
            System.out.println("RTU上线：地址=" + rtuAddr + " 协议=" + rs.protocolName + " 版本=" + rs.protocolVersion);
            // Some online frames require a reply, and the parse result carries its bytes.
            if (rs.remoteData != null) {
                session.write(rs.remoteData);
            }
        }
        String protocolName = (String) session.getAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolName);
        Short protocolVersion = (Short) session.getAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolVersion);
        // The eight-argument callback is a no-op, so only the returned results drive further work.
        MidResult[] results = ProtocolCache.getDriver(protocolName, protocolVersion).parseData(false, rtuAddr, upBuffer, upHex,
                (a, b, c, d, e, f, g, h) -> {});
        // A null result array means nothing is run for this frame.
        if (results != null) {
            for (MidResult r : results) {
                r.action();
            }
        }
    }
}
