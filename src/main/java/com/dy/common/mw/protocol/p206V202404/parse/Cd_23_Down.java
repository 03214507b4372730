/*
 * Builds the downstream <23> frame that sets an IP channel, starting from a JSON parameter object.
 * doParse takes the frame head from GlCreate.createStart2Cd and checks the JSON through ComCd23Vo.
 * It appends a five-byte header, the domain bytes, the port text and a seven-byte block, then
 * fills the length field and appends the CRC tail. parse wraps the finished bytes and their hex
 * text in a MidResultToRtu with its send options.
 */
package com.dy.common.mw.protocol.p206V202404.parse;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.alibaba.fastjson2.JSONWriter;
import com.dy.common.mw.protocol.AnnotationCodeDown;
import com.dy.common.mw.protocol.CodeParse;
import com.dy.common.mw.protocol.CodeParseCallback;
import com.dy.common.mw.protocol.CodeParseParams;
import com.dy.common.mw.protocol.MidResult;
import com.dy.common.mw.protocol.MidResultToRtu;
import com.dy.common.mw.protocol.p206V202404.CodeV202404;
import com.dy.common.mw.protocol.p206V202404.ParseParamsForDownV202404;
import com.dy.common.mw.protocol.p206V202404.downVos.ComCd23Vo;
import com.dy.common.mw.protocol.p206V202404.parse.global.GlCreate;
import com.dy.common.util.ByteUtil;

import java.nio.charset.StandardCharsets;

@AnnotationCodeDown(ifAny = {"23"})
public class Cd_23_Down implements CodeParse {

    @Override
    public MidResult[] parse(Boolean isLowPower, CodeParseParams params, CodeParseCallback callback) throws Exception {

        ParseParamsForDownV202404 para = (ParseParamsForDownV202404) params;

        byte[] bs = doParse(para);

        MidResultToRtu midRs = new MidResultToRtu();

        midRs.protocolName = para.protocolName;
        midRs.protocolVersion = para.protocolVersion;
        midRs.rtuResultSendWebUrl = para.rtuResultSendWebUrl;

        midRs.rtuAddr = para.rtuAddr;
        midRs.commandId = para.commandId;
        midRs.downCode = para.commandCode;
        midRs.downCodeName = CodeV202404.getCodeName(para.commandCode);
        midRs.downBuffer = bs;
        midRs.downBufHex = ByteUtil.bytes2Hex(bs, true);

        midRs.hasResponse = true;
        midRs.maxSendTimes = null;
        midRs.isCachForOffLine = false;

        midRs.isSendFirst = false;

        // isLowPower is a Boolean, so the null test must come first. When it is not true,
        // isQuickSend keeps its default.
        if (isLowPower != null && isLowPower) {
            midRs.isQuickSend = true;
        }

        return new MidResult[]{midRs};
    }

    /**
     * <23>：IP通道设置<br>
     */

    public byte[] doParse(ParseParamsForDownV202404 para) throws Exception {

        byte[] bytes = GlCreate.createStart2Cd(para.rtuAddr, para.commandCode);

        if (para.param != null) {

            // --- DATA
            // {"controllerType":"61","projectNo":1,"channel":1,"domain":"server.example","port":14003}

            // --- 字段检查

            JSONObject obj = (JSONObject) para.param;

            // Writing the object back to a JSON string lets fastjson bind its fields onto
            // ComCd23Vo by name.
            String json = obj.toJSONString(new JSONWriter.Feature[0]);

            ComCd23Vo cvo = JSON.parseObject(json, ComCd23Vo.class);

            if (cvo == null) {
                throw new Exception("json转ComCd23Vo为null");
            }
            if (cvo.channel == null) {
                throw new Exception("IP通道号不能为空");
            } else {
                if (cvo.channel != 1 && cvo.channel != 2) {
                    throw new Exception("IP通道号只能是1或2");
                }
            }

            if (cvo.domain == null || cvo.domain.equals("")) {
                throw new Exception("域名不能为空");
            }
            // This limit counts characters, while the length byte below counts UTF-8 bytes. For an
            // ASCII domain the two match.
            if (cvo.domain.length() > 42) {
                throw new Exception("域名最大长度是42个字符");
            }

            if (cvo.port < 0 || cvo.port > 65535) {
                throw new Exception("端口号必须是0~65535范围内的整数");
            }

            // --- 数据区

            byte[] domainBs = cvo.domain.getBytes(StandardCharsets.UTF_8);
            // The port goes out as decimal text, not binary. For example, 14003 becomes the five
            // bytes of "14003" and its length byte is 5.
            byte[] portBs = ("" + cvo.port).getBytes(StandardCharsets.UTF_8);

            byte[] bs = new byte[5];

            // The header holds controller type, project number, channel, domain byte count and
            // port byte count. With "server.example" and 14003 it is followed by 14 domain bytes
            // and 5 port bytes.
            int index = 0;

            // --- HEX(1) 控制器类型

            bs[index] = (byte) Integer.parseInt(cvo.controllerType, 16);

            // --- BYTE(1) 工程编号

            index++;

            // byteValue keeps only the low eight bits, so a projectNo of 300 is sent as 44.
            bs[index] = cvo.projectNo.byteValue();

            // --- BYTE(1) 通道号

            index++;

            bs[index] = cvo.channel.byteValue();

            // --- BYTE(1) 域名, 端口号字节数

            index++;

            bs[index] = (byte) domainBs.length;

            // --- BYTE(1)

            index++;

            bs[index] = (byte) portBs.length;

            bytes = ByteUtil.bytesMerge(bytes, bs);

            bytes = ByteUtil.bytesMerge(bytes, domainBs);

            bytes = ByteUtil.bytesMerge(bytes, portBs);

            // --- 密码、时间

            byte[] bsAuth = new byte[7];

            // The block gets two bytes from createPw at offset 0 and four from createS2D at offset
            // 2, and offset 6 is set to zero.
            index = 0;

            GlCreate.createPw(bsAuth, index);

            index += 2;

            GlCreate.createS2D(bsAuth, index);

            index += 4;

            bsAuth[index] = 0;

            // All data is merged before createLen runs, and the CRC tail is built from the buffer
            // after that. The length field is therefore filled in before the checksum is taken.
            bytes = ByteUtil.bytesMerge(bytes, bsAuth);

            // --- LEN LEN

            GlCreate.createLen(bytes);

            // --- CRC 校验码

            byte[] bsTail = GlCreate.createCrcTail(bytes);

            bytes = ByteUtil.bytesMerge(bytes, bsTail);

        } else {
            throw new Exception("下行命令参数据为null");
        }

        return bytes;
    }
}
