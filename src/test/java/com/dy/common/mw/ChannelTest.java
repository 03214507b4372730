/*
 * Starts the TCP unit on a free port with the protocol's completeness checker, sends an uplink
 * frame split across two writes followed by a second copy, and expects messageReceived to see
 * exactly two whole frames. It then starts the RMI unit with a callback that prefixes its argument
 * and calls that callback through an RmiClient. Each unit is obtained with getInstance and given
 * its adapter before start.
 */
package com.dy.common.mw;

import static org.junit.jupiter.api.Assertions.*;

import com.dy.common.mw.channel.rmi.RmiClient;
import com.dy.common.mw.channel.rmi.RmiConfigVo;
import com.dy.common.mw.channel.rmi.RmiRequestCallback;
import com.dy.common.mw.channel.rmi.RmiUnit;
import com.dy.common.mw.channel.rmi.RmiUnitAdapter;
import com.dy.common.mw.channel.tcp.PrefixedDataAvailableHandle;
import com.dy.common.mw.channel.tcp.TcpConfigVo;
import com.dy.common.mw.channel.tcp.TcpIoSessionAttrIdIsRtuAddr;
import com.dy.common.mw.channel.tcp.TcpIoSessionEventCallback;
import com.dy.common.mw.channel.tcp.TcpUnit;
import com.dy.common.mw.channel.tcp.TcpUnitAdapter;
import com.dy.common.mw.channel.tcp.TcpUnitStopCallback;
import com.dy.common.mw.protocol.AnnotationScan;
import com.dy.common.mw.protocol.PrefixedDataAvailableHandleImp;
import com.dy.common.util.ByteUtil;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.mina.core.session.IoSession;
import org.junit.jupiter.api.Test;

/**
 * TCP模块按协议完整性检查把RTU的字节流切成整帧；RMI模块把同步请求交给适配器的回调
 */
class ChannelTest {

    static int freePort() throws Exception {
        // Binding port 0 lets the OS pick a free port; the socket is closed again so the unit can
        // bind that port.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    @Test
    void tcpUnitDeliversWholeFramesAndRmiUnitAnswersThroughTheAdapter() throws Exception {
        // Runs the protocol annotation scan before any frame arrives.
        AnnotationScan.getIntance();
        BlockingQueue<String> frames = new LinkedBlockingQueue<>();
        TcpConfigVo tcpVo = new TcpConfigVo();
        tcpVo.port = freePort();
        tcpVo.processors = 1;
        tcpVo.idle = 60;
        TcpUnit.getInstance().setAdapter(new TcpUnitAdapter() {
            public TcpConfigVo getConfig() { return tcpVo; }
            public PrefixedDataAvailableHandle newPrefixedDataAvailableHandle() { return new PrefixedDataAvailableHandleImp(); }
            public TcpUnitStopCallback newUnitStopCallback() { return () -> {}; }
            public TcpIoSessionEventCallback newSessionEventCallback() {
                return new TcpIoSessionEventCallback() {
                    public void sessionOpened(IoSession s) {}
                    public void sessionClosed(IoSession s) {}
                    public void exceptionCaught(IoSession s, Throwable t) {}
                    public void messageSended(IoSession s, Object m) {}
                    public void messageReceived(IoSession s, Object m) throws Exception {
                        // Each delivered message is one frame as a byte array; recording it as hex
                        // lets the assertions compare it with the literal.
                        frames.add(ByteUtil.bytes2Hex((byte[]) m, false));
                        // 上线后以RTU地址标记会话，之后的数据按上行数据检查
                        TcpUnit.getInstance().setIoSessionArrs(s, "37142100000100001", "p206V202404", (short) 201);
                        // Confirms that the address was stored under the session attribute key
                        // sessionArrRtuAddr.
                        assertEquals("37142100000100001", s.getAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrRtuAddr));
                    }
                };
            }
        });
        // The consumer passed to start ignores whatever it receives.
        TcpUnit.getInstance().start(data -> {});

        String link = "690D69803714210000010100025701F29A16";
        try (Socket rtu = new Socket("localhost", tcpVo.port)) {
            OutputStream out = rtu.getOutputStream();
            // 上线帧分两次到达，第二个帧紧跟其后
            out.write(ByteUtil.hex2Bytes(link.substring(0, 10)));
            out.flush();
            // The pause lets those five bytes arrive as a separate read before the rest.
            Thread.sleep(300);
            // One chunk holds the remainder of the first frame plus a whole second frame, so the
            // unit has to split them.
            out.write(ByteUtil.hex2Bytes(link.substring(10) + link));
            out.flush();
            // poll gives null if no frame comes within five seconds, which fails the equality
            // check.
            assertEquals(link, frames.poll(5, TimeUnit.SECONDS));
            assertEquals(link, frames.poll(5, TimeUnit.SECONDS));
        }

        RmiConfigVo rmiVo = new RmiConfigVo();
        rmiVo.port = freePort();
        // Must equal the context name the client passes below.
        rmiVo.context = "test";
        RmiUnit.getInstance().setAdapter(new RmiUnitAdapter() {
            public RmiConfigVo getConfig() { return rmiVo; }
            public RmiRequestCallback newRequestCallback() {
                return new RmiRequestCallback() {
                    public Object syncRequest(Object obj) { return "收到" + obj; }
                    public String asyncRequest(Object obj) { return null; }
                };
            }
        });
        RmiUnit.getInstance().start(data -> {});
        // The callback returns "收到" followed by its argument, so sending "命令" must come back as
        // "收到命令".
        assertEquals("收到命令", new RmiClient("localhost", rmiVo.port, "test").getRmiInterface().syncRequest("命令"));
    }
}
