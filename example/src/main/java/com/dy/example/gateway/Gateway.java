/*
 * Starts the gateway side of an RTU link in one process by giving each middleware unit an adapter
 * that wraps a filled-in config object and then starting it. GatewayTcpAdapter keeps a static map
 * from RTU address to TCP session. The protocol and RMI adapters read that map, so a command
 * arriving over RMI can be written to an RTU connected over TCP.
 */
package com.dy.example.gateway;

import com.dy.common.mw.channel.rmi.RmiConfigVo;
import com.dy.common.mw.channel.rmi.RmiUnit;
import com.dy.common.mw.channel.tcp.TcpConfigVo;
import com.dy.common.mw.channel.tcp.TcpUnit;
import com.dy.common.mw.core.CoreUnit;
import com.dy.common.mw.core.CoreUnitConfigVo;
import com.dy.common.mw.protocol.ProtocolConfigVo;
import com.dy.common.mw.protocol.ProtocolUnit;
import com.dy.common.mw.support.SupportUnit;
import com.dy.common.mw.support.SupportUnitConfigVo;

/**
 * RTU通信网关示例：依次启动支持、核心、协议、TCP、RMI模块
 * 参数：TCP端口（默认60000） RMI端口（默认60001） RMI上下文（默认gateway）
 */
public class Gateway {

    /**
     * Each optional argument is read by position, so the RMI context can only be given together
     * with both ports.
     */
    public static void main(String[] args) throws Exception {
        // Integer.parseInt throws NumberFormatException on a non-numeric port and stops startup
        // before any unit starts.
        int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : 60000;
        int rmiPort = args.length > 1 ? Integer.parseInt(args[1]) : 60001;
        String rmiContext = args.length > 2 ? args[2] : "gateway";

        // Configures both the short-task and long-task thread pools, each with 2 to 10 threads.
        SupportUnitConfigVo supVo = new SupportUnitConfigVo();
        supVo.enableShortThreadPool = true;
        supVo.enableLongThreadPool = true;
        supVo.short_maxThread = 10;
        supVo.short_minThread = 2;
        supVo.short_freeTimeout = 60000;
        supVo.short_busyTimeout = 5000;
        supVo.long_maxThread = 10;
        supVo.long_minThread = 2;
        supVo.long_freeTimeout = 60000;
        supVo.long_busyTimeout = -1;
        supVo.showStartInfo = true;
        // The cast gives the lambda its adapter interface, and each call to the lambda returns the
        // same supVo object.
        SupportUnit.getInstance().setAdapter((com.dy.common.mw.support.SupportUnitAdapter) () -> supVo);
        // The start callback does nothing here, and the same holds for every unit below.
        SupportUnit.getInstance().start(data -> {});

        CoreUnitConfigVo coreVo = new CoreUnitConfigVo();
        coreVo.showStartInfo = true;
        CoreUnit.getInstance().setAdapter((com.dy.common.mw.core.CoreUnitAdapter) () -> coreVo);
        // The core unit starts before the TCP unit, because TCP pushes each received frame to it
        // as a core task.
        CoreUnit.getInstance().start(data -> {});

        ProtocolConfigVo protocolVo = new ProtocolConfigVo();
        protocolVo.centerAddr = 1;
        protocolVo.showStartInfo = true;
        ProtocolUnit.getInstance().setAdapter(new GatewayProtocolAdapter(protocolVo));
        ProtocolUnit.getInstance().start(data -> {});

        TcpConfigVo tcpVo = new TcpConfigVo();
        tcpVo.enable = true;
        tcpVo.port = tcpPort;
        tcpVo.processors = 2;
        // The idle value is passed through unchanged to the TCP unit.
        tcpVo.idle = 300;
        tcpVo.showStartInfo = true;
        TcpUnit.getInstance().setAdapter(new GatewayTcpAdapter(tcpVo));
        TcpUnit.getInstance().start(data -> {});

        RmiConfigVo rmiVo = new RmiConfigVo();
        rmiVo.enable = true;
        rmiVo.port = rmiPort;
        rmiVo.context = rmiContext;
        rmiVo.showStartInfo = true;
        // RMI starts last, so the TCP session map already exists when commands can arrive.
        RmiUnit.getInstance().setAdapter(new GatewayRmiAdapter(rmiVo));
        RmiUnit.getInstance().start(data -> {});
    }
}
