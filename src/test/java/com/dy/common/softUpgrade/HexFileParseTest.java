/*
 * Builds Intel HEX text with a known payload, parses it, and checks the recovered bytes, the
 * 512-byte blocks and a CRC16 over the payload. It then inserts extra records to see which ones
 * count as errors, and splits 1100 bytes to check block sizes and chained CRCs.
 */
package com.dy.common.softUpgrade;

import static org.junit.jupiter.api.Assertions.*;

import com.dy.common.softUpgrade.parse.HexFileParse;
import com.dy.common.softUpgrade.parse.HexFileVo;
import com.dy.common.util.CRC16;

import org.junit.jupiter.api.Test;

class HexFileParseTest {

    /** 首行地址、20行每行16字节数据、末行8字节、结束两行 */
    @Test
    void hexFileSplitInto512ByteBlocksWithRunningCrc16() throws Exception {
        StringBuilder sb = new StringBuilder(":020000040800F2\n");
        // Twenty full lines of 16 bytes plus one line of 8 give 328 bytes.
        byte[] all = new byte[20 * 16 + 8];
        for (int line = 0; line < 21; line++) {
            int n = line < 20 ? 16 : 8;
            StringBuilder data = new StringBuilder();
            for (int i = 0; i < n; i++) {
                // Each byte is its own offset truncated to a byte, so the payload runs 0, 1, 2,
                // and so on, and is easy to compare.
                byte b = (byte) (line * 16 + i);
                all[line * 16 + i] = b;
                data.append(String.format("%02X", b));
            }
            // The record length, 16-bit offset and type 00 come before the data; the last byte is
            // written as 00, not as a computed checksum.
            sb.append(String.format(":%02X%04X00", n, line * 16)).append(data).append("00\n");
        }
        sb.append(":04000005080000ED02\n:00000001FF\n");
        HexFileVo vo = new HexFileParse().doParse(sb.toString().getBytes());
        assertEquals(328, vo.realBytes);
        assertArrayEquals(all, vo.bytes);
        // 328 bytes fit in one 512-byte block.
        assertEquals(1, vo.listByte512.size());
        assertEquals(new CRC16().CRC16_table(all, 0, all.length - 1), vo.bytesCrc16);
        assertTrue(vo.errors.isEmpty());

        // 中间的扩展地址记录不含数据，跳过；中间较短的数据记录则记为错误
        String lines = sb.toString();
        // Finds the start of the fourth line, just after the address record and the first two data
        // records.
        int third = lines.indexOf('\n', lines.indexOf('\n', lines.indexOf('\n') + 1) + 1) + 1;
        vo = new HexFileParse().doParse((lines.substring(0, third) + ":020000040801F1\n" + lines.substring(third)).getBytes());
        assertTrue(vo.errors.isEmpty(), vo.errors.toString());
        // An 8-byte data record among 16-byte ones counts as exactly one error.
        vo = new HexFileParse().doParse((lines.substring(0, third) + ":08002000000102030405060700\n" + lines.substring(third)).getBytes());
        assertEquals(1, vo.errors.size());

        // 超过512字节时，最后一块取余下的字节，CRC按块连续计算
        byte[] big = new byte[1100];
        for (int i = 0; i < big.length; i++) big[i] = (byte) i;
        var blocks = new HexFileParse().splitBytesByUnit512(big);
        // 1100 = 512 + 512 + 76, which gives three blocks, the last holding 76 bytes.
        assertEquals(3, blocks.size());
        assertEquals(76, blocks.get(2).length);
        // Feeds each block into the running CRC starting from 0xFFFF; the chained result must
        // equal one CRC over all 1100 bytes.
        int crc = 0xFFFF;
        for (byte[] b : blocks) crc = new CRC16().CRC16_table(b.length, b, crc);
        assertEquals(new CRC16().CRC16_table(big, 0, big.length - 1), crc);
    }
}
