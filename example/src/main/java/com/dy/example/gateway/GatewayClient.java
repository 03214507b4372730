/*
 * Command-line client that builds one outer Command from its arguments, sends its JSON
 * synchronously over RMI to a gateway on localhost, and prints whatever comes back.
 */
package com.dy.example.gateway;

import com.dy.common.mw.channel.rmi.RmiClient;
import com.dy.common.mw.protocol.Command;
import com.dy.common.mw.protocol.CommandType;

import com.alibaba.fastjson2.JSON;

/**
 * 通过RMI向网关发送一条命令并打印回复
 * 参数：RTU地址 协议名 协议版本 功能码 参数JSON [RMI端口（默认60001）] [RMI上下文（默认gateway）]
 */
public class GatewayClient {

    public static void main(String[] args) throws Exception {
        Command com = new Command();
        // The current millisecond time serves as a command id, which is unique only for clients
        // that do not start in the same millisecond.
        com.id = String.valueOf(System.currentTimeMillis());
        com.rtuAddr = args[0];
        com.protocol = args[1];
        // Short.valueOf throws NumberFormatException for a version outside the short range.
        com.protocolVersion = Short.valueOf(args[2]);
        com.code = args[3];
        // Without a fifth argument the command carries a null param.
        com.param = args.length > 4 ? JSON.parse(args[4]) : null;
        com.type = CommandType.outerCommand;
        com.rtuResultSendWebUrl = Command.ignoreRtuResultSendWebUrl;
        int port = args.length > 5 ? Integer.parseInt(args[5]) : 60001;
        String context = args.length > 6 ? args[6] : "gateway";
        // Blocks until the gateway returns, which is the last frame hex or error text.
        Object reply = new RmiClient("localhost", port, context).getRmiInterface().syncRequest(com.toJson());
        System.out.println("网关回复：" + reply);
    }
}
