/*
 * Starts the protocol unit once with an adapter that records terminal notifications, then
 * exercises the three 206 drivers held in ProtocolCache: recognizing raw frames on line-up,
 * parsing upstream frames into value objects, refusing wrong CRCs and building downstream
 * commands. parse and command look a driver up by protocol name and version; subData and downHex
 * pull the upstream data object or the downstream hex out of the returned MidResult array. frameV1
 * and frameV2 build upstream frames whose length and CRC come from each protocol's GlCreate, so
 * tests can vary the function code and data. The notified list is shared by all tests, so tests
 * that check it clear it first.
 */
package com.dy.common.mw.protocol;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson2.JSON;
import com.dy.common.mw.channel.tcp.TcpIoSessionAttrIdIsRtuAddr;
import com.dy.common.mw.protocol.p206V1.DataV1;
import com.dy.common.mw.protocol.p206V1.upVos.DataCd83CloseVo;
import com.dy.common.mw.protocol.p206V2.CommonV2;
import com.dy.common.mw.protocol.p206V2.DataV2;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd02Vo;
import com.dy.common.mw.protocol.p206V2.upVos.DataCd92Vo;
import com.dy.common.mw.protocol.p206V202404.CommonV202404;
import com.dy.common.mw.protocol.p206V202404.DataV202404;
import com.dy.common.util.ByteUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.session.IoSession;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * 协议单元启动后，三个206协议驱动的上线识别、上行解析与下行命令构建
 */
class ProtocolTest {
    /** p206V1/parse/Cd_83_Up 的样例帧（关阀自报） */
    static final String V1_83 = "683868B0532328B90083074065840000FE00061010282353535B7F7691590100404022231024737F3F3F1FFF957296944239050000390001900000F916";
    /** p206V2/parse/Cd_83_Up 的样例帧（开阀自报） */
    static final String V2_83 = "683C68B05301154CEA8306001000000004343638483BBBB9E0001000001603000101215907000101210000000000000000000500019000015308000101210AF716";
    /** p206V202404 链路检测（02）帧：地址371421000001+00001，控制器类型57，项目号1，状态F2 */
    static final String V202404_02 = "690D69803714210000010100025701F29A16";

    /** 收到的终端通知：协议名+版本 */
    static final List<String> notified = new ArrayList<>();

    /**
     * Runs once; ProtocolUnit is taken through getInstance, so all tests share one started unit
     * and its driver cache.
     */
    @BeforeAll
    static void startProtocolUnit() throws Exception {
        ProtocolConfigVo vo = new ProtocolConfigVo();
        vo.centerAddr = 1;
        vo.showStartInfo = false;
        ProtocolUnit unit = ProtocolUnit.getInstance();
        unit.setAdapter(new ProtocolUnitAdapter() {
            public ProtocolConfigVo getConfig() { return vo; }
            // Each notification appends protocol name plus version, e.g. "p206V2" + 2 gives
            // "p206V22".
            public Notify getSingleRtuInfoNotify(String p) { return (rtuAddr, protocol, ver, infos) -> notified.add(protocol + ver); }
            // Results handed to the unit are dropped; the tests read the arrays returned by
            // parseData and createCommand.
            public MidResultAction getSingleActionToRtu(String p) { return m -> {}; }
            public MidResultAction getSingleActionFromRtu(String p) { return m -> {}; }
            public MidResultAction getSingleActionError(String p) { return m -> {}; }
        });
        // Must run before any ProtocolCache lookup in the tests.
        unit.start(data -> {});
    }

    static final DriverParserDataCallback noCallback = (a, b, c, d, e, f, g, h) -> {};

    static MidResult[] parse(String protocol, short ver, String rtuAddr, String hex) throws Exception {
        // The same frame is passed both as bytes and as its hex text.
        return ProtocolCache.getDriver(protocol, ver).parseData(false, rtuAddr, ByteUtil.hex2Bytes(hex), hex, noCallback);
    }

    static MidResult[] command(String protocol, short ver, String rtuAddr, String code, String paramJson) throws Exception {
        Command com = new Command();
        com.id = "1";
        com.protocol = protocol;
        com.rtuAddr = rtuAddr;
        com.type = CommandType.outerCommand;
        com.code = code;
        com.rtuResultSendWebUrl = Command.ignoreRtuResultSendWebUrl;
        // V1的36命令参数为“IP,端口”字符串，其余为JSON对象
        com.param = paramJson == null || !paramJson.startsWith("{") ? paramJson : JSON.parseObject(paramJson);
        return ProtocolCache.getDriver(protocol, ver).createCommand(false, com);
    }

    /** 结果中的上行数据（回复命令可能排在其前） */
    static Object subData(MidResult[] rs) {
        // Takes the first MidResultFromRtu and unwraps the subData of V1, V2 or, by cast, V202404
        // data; with no such result it fails with the first result's error message when it is an
        // error.
        for (MidResult r : rs) {
            if (r instanceof MidResultFromRtu fr) {
                Object sub = fr.data.subData;
                return sub instanceof DataV1 d ? d.subData : sub instanceof DataV2 d ? d.subData : ((DataV202404) sub).subData;
            }
        }
        return fail(rs[0] instanceof MidResultError e ? e.message : "无上行数据");
    }

    static String downHex(MidResult[] rs) {
        // The supplier shows the error message when the first result is not a downstream frame.
        assertInstanceOf(MidResultToRtu.class, rs[0], () -> rs[0] instanceof MidResultError e ? e.message : "");
        return ((MidResultToRtu) rs[0]).downBufHex;
    }

    @Test
    void annotationScanFindsThreeDriversAndOnLineTriesThemInPriorityOrder() throws Exception {
        // Entries are name plus version, e.g. "p206V202404201"; both sides are sorted so order
        // does not matter.
        assertEquals(List.of("p206V1" + 1, "p206V2" + 2, "p206V202404" + 201).stream().sorted().toList(),
                ProtocolCache.getProtocolList().stream().sorted().toList());
        OnLineHandle handle = new OnLineHandle();
        OnLine.OnLineResult r = handle.parse(ByteUtil.hex2Bytes(V202404_02));
        assertEquals("p206V202404", r.protocolName);
        assertEquals("37142100000100001", r.rtuAddr);
        r = handle.parse(ByteUtil.hex2Bytes(V1_83));
        assertEquals("p206V1", r.protocolName);
        assertEquals(OnLine.OnLineAction_success, r.result);
        // V2帧的第3字节为版本号2、第4字节为0x68；不带版本字节的帧由优先级更高的V1识别
        assertEquals("p206V1", handle.parse(ByteUtil.hex2Bytes(V2_83)).protocolName);
        // A frame built by frameV2 carries the version byte and is recognized as V2 with version
        // 2.
        r = handle.parse(ByteUtil.hex2Bytes(frameV2("92", "A5")));
        assertEquals("p206V2", r.protocolName);
        assertEquals(Short.valueOf((short) 2), r.protocolVersion);
        assertEquals("532328000185", r.rtuAddr);
    }

    @Test
    void v1UpFrameParsedAndWrongCrcRefused() throws Exception {
        MidResult[] rs = parse("p206V1", (short) 1, "53232800185", V1_83);
        DataCd83CloseVo vo = (DataCd83CloseVo) subData(rs);
        assertEquals(8465.4, vo.totalAmount, 0.001);
        assertEquals(159.91, vo.remainMoney, 0.001);
        assertEquals("767F5B53", vo.icCardAddr);

        // The last four hex digits are the CRC byte and tail 16; only the CRC byte is replaced by
        // 00.
        String bad = V1_83.substring(0, V1_83.length() - 4) + "00" + "16";
        rs = parse("p206V1", (short) 1, "53232800185", bad);
        assertTrue(((MidResultError) rs[0]).message.contains("CRC"));
    }

    @Test
    void v2UpFrameParsedAndWrongCrcRefused() throws Exception {
        // 遥控启动阀门应答，数据A5表示成功
        String frame = frameV2("92", "A5");
        notified.clear();
        // Parsing a V2 frame also sends the terminal notification, checked below.
        MidResult[] rs = parse("p206V2", (short) 2, "532328000185", frame);
        assertTrue(((DataCd92Vo) subData(rs)).success);
        assertEquals(List.of("p206V2" + 2), notified);
        String bad = frame.substring(0, frame.length() - 4) + "00" + "16";
        assertTrue(((MidResultError) parse("p206V2", (short) 2, "532328000185", bad)[0]).message.contains("CRC"));
    }

    @Test
    void sessionTaggedByAProtocolChecksItsDataWithThatProtocol() throws Exception {
        // MINA DummySession instances stand in for connections; each is tagged by one protocol's
        // Common class.
        IoSession v2 = new DummySession(), v202404 = new DummySession();
        new CommonV2().setThisProtocolArr2IoSession(v2);
        new CommonV202404().setThisProtocolArr2IoSession(v202404);
        // 协议名与版本分别存放，完整的一帧不被当作垃圾数据
        for (Object[] c : new Object[][]{{v2, "p206V22", frameV2("92", "A5")}, {v202404, "p206V202404201", V202404_02}}) {
            IoSession ssn = (IoSession) c[0];
            // Name and version are read from separate attributes and joined, e.g. "p206V2" + "2".
            assertEquals(c[1], "" + ssn.getAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolName) + ssn.getAttribute(TcpIoSessionAttrIdIsRtuAddr.sessionArrProtocolVersion));
            // isCompleted means the handler took the buffer as one whole frame.
            assertTrue(new PrefixedDataAvailableHandleImp().forUpData(ssn, IoBuffer.wrap(ByteUtil.hex2Bytes((String) c[2]))).isCompleted());
        }
    }

    @Test
    void openCloseType10IsReportedAsClose() throws Exception {
        // 开关阀类型0x10（管道无水自动关阀，BCD码16）属于关阀
        String v1Data = V1_83.substring(22, V1_83.length() - 4);
        assertInstanceOf(DataCd83CloseVo.class, subData(parse("p206V1", (short) 1, "53232800185", frameV1("83", "16" + v1Data))));
        String v2Data = V2_83.substring(22, V2_83.length() - 4);
        notified.clear();
        assertInstanceOf(com.dy.common.mw.protocol.p206V2.upVos.DataCd83CloseVo.class,
                subData(parse("p206V2", (short) 2, "532328000185", frameV2("83", "16" + v2Data))));
        assertEquals(List.of("p206V2" + 2), notified);
    }

    @Test
    void v202404LinkFrameParsedAndAnsweredAndWrongCrcRefused() throws Exception {
        MidResult[] rs = parse("p206V202404", (short) 201, "37142100000100001", V202404_02);
        // The reply to the link frame comes first in the array, ahead of the upstream data.
        MidResultToRtu reply = (MidResultToRtu) rs[0];
        assertEquals("02", reply.downCode);
        byte[] down = reply.downBuffer;
        assertEquals(0x69, down[0] & 0xFF);
        assertEquals(0x16, down[down.length - 1] & 0xFF);
        // The second last byte must equal CRC8_for_2_0 computed from index 3 of the frame,
        // compared as a byte.
        assertEquals((byte) new com.dy.common.util.CRC8_for_2_0().CRC8(down, 3, down.length - 3), down[down.length - 2]);
        com.dy.common.mw.protocol.p206V202404.upVos.DataCd02Vo vo = (com.dy.common.mw.protocol.p206V202404.upVos.DataCd02Vo) subData(rs);
        assertEquals("57", vo.controllerType);
        assertEquals("F2", vo.status);
        // 项目号0x81按无符号数读作129
        byte[] up = ByteUtil.hex2Bytes(V202404_02.replace("5701F2", "5781F2"));
        // The CRC is recomputed after changing the data byte; without it the frame would be
        // refused for its CRC.
        up[up.length - 2] = (byte) new com.dy.common.util.CRC8_for_2_0().CRC8(up, 3, up.length - 3);
        rs = parse("p206V202404", (short) 201, "37142100000100001", ByteUtil.bytes2Hex(up, false));
        assertEquals(129, ((com.dy.common.mw.protocol.p206V202404.upVos.DataCd02Vo) subData(rs)).projectNo);
        // "9A16" are the CRC and tail, so only the CRC byte becomes 00.
        String bad = V202404_02.replace("9A16", "0016");
        assertTrue(((MidResultError) parse("p206V202404", (short) 201, "37142100000100001", bad)[0]).message.contains("CRC"));
    }

    @Test
    void v1And92UpFramesUseSharedValueObjects() throws Exception {
        // V1 92：遥控启动阀门应答，数据A5表示成功
        MidResult[] rs = parse("p206V1", (short) 1, "53232800185", frameV1("92", "A5"));
        // The V1 driver fills the V2 value classes DataCd92Vo and DataCd02Vo imported from
        // p206V2.upVos.
        assertTrue(((DataCd92Vo) subData(rs)).success);
        // V1 02：链路检测，状态F2
        rs = parse("p206V1", (short) 1, "53232800185", frameV1("02", "F2"));
        assertEquals("F2", ((DataCd02Vo) subData(rs)).status);
    }

    /** 用V1的帧头（控制字B0、地址532328B900）拼出上行帧，CRC与长度由GlCreate计算 */
    static String frameV1(String code, String data) throws Exception {
        // The 00 second byte is a length placeholder that createLen fills in place; the CRC tail
        // is then appended.
        byte[] bs = ByteUtil.hex2Bytes("680068B0532328B900" + code + data);
        com.dy.common.mw.protocol.p206V1.parse.global.GlCreate.createLen(bs);
        return ByteUtil.bytes2Hex(ByteUtil.bytesMerge(bs, com.dy.common.mw.protocol.p206V1.parse.global.GlCreate.createCrcTail4P206(bs)), false);
    }

    /** V2上行帧：68 长度 版本02 68 控制字B0 地址532328B900 功能码 数据，长度与CRC由V2的GlCreate计算 */
    static String frameV2(String code, String data) throws Exception {
        // Same as frameV1 but with the version byte 02 after the length.
        byte[] bs = ByteUtil.hex2Bytes("68000268B0532328B900" + code + data);
        com.dy.common.mw.protocol.p206V2.parse.global.GlCreate.createLen(bs);
        return ByteUtil.bytes2Hex(ByteUtil.bytesMerge(bs, com.dy.common.mw.protocol.p206V2.parse.global.GlCreate.createCrcTail4P206(bs)), false);
    }

    @Test
    void commandsBuiltByEachDriver() throws Exception {
        String a1 = "{\"icCardNo\":\"53232810100600254\",\"moneyRemain\":4.35,\"waterPrice\":1.15,\"minutes\":30,\"year\":2025,\"month\":6,\"day\":1,\"hour\":8,\"minute\":0}";
        // Same parameters with the duration replaced by a water amount.
        String a2 = a1.replace("\"minutes\":30", "\"waterAmount\":25");
        // 卡号、剩余金额435、水价115（截断取整会少1分）、时长30分钟、关阀时间00分08时01日06月25年（BCD），CRC8与尾16
        assertEquals("68 1C 68 18 53 23 28 B9 00 A1 FE 00 06 10 10 28 23 53 35 04 00 00 15 01 30 00 00 08 01 06 25 8C 16",
                downHex(command("p206V1", (short) 1, "53232800185", "A1", a1)));
        // V2帧头多一个版本字节02，CRC从控制字算起；水量25
        assertEquals("68 1C 02 68 18 53 23 28 B9 00 A2 FE 00 06 10 10 28 23 53 35 04 00 00 15 01 25 00 00 08 01 06 25 8E 16",
                downHex(command("p206V2", (short) 2, "53232800185", "A2", a2)));
        String c21 = "{\"controllerType\":\"57\",\"projectNo\":1,\"channel\":1,\"ip\":\"127.0.0.1\",\"port\":60000}";
        // 控制器型号57、项目号1、通道1、IP长9与端口长5、IP与端口的ASCII，其后为密码与时间
        String hex = downHex(command("p206V202404", (short) 201, "37142100000100001", "21", c21));
        // Only the prefix is compared; the whole frame is then checked through its CRC below.
        assertTrue(hex.startsWith("69 23 69 10 37 14 21 00 00 01 01 00 21 57 01 01 95 31 32 37 2E 30 2E 30 2E 31 36 30 30 30 30 00 00"), hex);
        byte[] bs = ByteUtil.hex2Bytes(hex);
        assertEquals((byte) new com.dy.common.util.CRC8_for_2_0().CRC8(bs, 3, bs.length - 3), bs[bs.length - 2]);
        // 端口60000超出short的正数范围，仍写成两个字节（低位在前）
        hex = downHex(command("p206V1", (short) 1, "53232800185", "36", "127.0.0.1,60000"));
        // 60000 is 0xEA60; low byte first gives 60 EA.
        assertTrue(hex.startsWith("68 15 68 18 53 23 28 B9 00 36 7F 00 00 01 60 EA"), hex);
    }

    @Test
    void upgradeFrameTailCarriesCrc16HighByteFirst() throws Exception {
        // CRC16（MODBUS）对"123456789"的校验值为0x4B37
        assertArrayEquals(new byte[]{0x4B, 0x37, 0x16},
                com.dy.common.mw.protocol.p206V1.parse.global.GlCreate.createCrcTail4Ug("123456789".getBytes()));
    }

    @Test
    void resultCommandsSurviveJson() throws Exception {
        // A success result survives toJson and jsonToObject with its id "7" and the resultCommand
        // type.
        Command ok = Command.jsonToObject(new Command().createReturnSuccessCommand("完成", "7", "92").toJson());
        assertEquals("7", ok.id);
        assertEquals(CommandType.resultCommand, ok.type);
        assertEquals(true, JSON.parseObject(JSON.toJSONString(ok.param)).getBoolean("success"));
        // A null id comes back as Command.defaultId after the round trip.
        Command err = Command.jsonToObject(new Command().createReturnErrorCommand("离线", null, "92").toJson());
        assertEquals(Command.defaultId, err.id);
        assertEquals("离线", JSON.parseObject(JSON.toJSONString(err.param)).getString("message"));
        assertEquals(false, JSON.parseObject(JSON.toJSONString(err.param)).getBoolean("success"));
    }
}
