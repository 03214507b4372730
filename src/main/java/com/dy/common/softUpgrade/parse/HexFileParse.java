/*
 * Turns the text lines of an Intel HEX image into a flat byte array, splits it into 512-byte
 * groups and computes a CRC16 over them. Both doParse overloads read every line first and then run
 * four steps in a fixed order on one shared HexFileVo. The line check sets totalLines, which parse
 * needs to find the skipped lines and the final data line. Parse fills bytes and errors, splitting
 * fills listByte512, and the CRC step reads that list. Problems in data lines go into errors
 * instead of being thrown.
 */
package com.dy.common.softUpgrade.parse;

import cn.hutool.core.util.HexUtil;

import com.dy.common.util.ByteUtil;
import com.dy.common.util.CRC16;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class HexFileParse {

    /**最小行数*/
    private static final int hexFileMinLine = 4;
    /**需要排除的前缀*/
    private static final int lineHeadEndIndex = 9;
    /**数据行的有效字符个数*/
    private static final int lineValidCharCount = 43;
    /**硬件升级数据单元 512 字节*/
    private static final int bytesSplitUnit512 = 512;

    /**
     * Manual run with a hard-coded path; the fromBytes flag picks which doParse overload is
     * exercised.
     */
    public static void main(String[] args) throws Exception {

        boolean fromBytes = false;

        HexFileParse service = new HexFileParse();
        if(!fromBytes){
            String pathString = "D:\\hexFile\\Sample_20250116_01.hex";
            HexFileVo vo = service.doParse(pathString);
            System.out.println(vo.toString());
        }
        else {
            String pathString = "D:\\hexFile\\Sample_20250116_01.hex";
            File file = new File(pathString);

            byte[] fileContent = new byte[(int) file.length()];
            FileInputStream fileInputStream = new FileInputStream(file);
            fileInputStream.read(fileContent);

            HexFileVo vo = service.doParse(fileContent);
            System.out.println(vo.toString());
        }
    }

    public HexFileVo doParse(String path) throws Exception {
        File file = new File(path);
        return doParse(file);
    }

    public HexFileVo doParse(File file) throws Exception {
        if(file == null){
            throw new Exception("Hex文件对象为null");
        }
        if(!file.exists()){
            throw new Exception("Hex文件不存在");
        }

        Stream<String> linesStream = new BufferedReader(new FileReader(file)).lines();
        // toList reads every line up front, because the steps need the total count before parsing
        // to locate the last three lines.
        List<String> lineList = linesStream.toList();
        HexFileVo vo = new HexFileVo();

        //步骤-检查hex文件是否有效及计算总共字节数
        checkAndCalculate(vo, lineList);

        //步骤-解析hex文件中内容
        parse(vo, lineList);

        //步骤-拆分成512字节一组
        splitBytesByUnit512(vo);

        //步骤-计算CRC16校验码
        calculateCrc(vo);

        return vo;
    }

    public HexFileVo doParse(byte[] fileContent) throws Exception {
        // Empty content is rejected with the same message as null; the reader below gets no
        // charset, so it decodes with the platform default.
        if(fileContent == null || fileContent.length == 0){
            throw new Exception("Hex文件对象为null");
        }
        ByteArrayInputStream byteInputStream = new ByteArrayInputStream(fileContent);
        Stream<String> linesStream = new BufferedReader(new InputStreamReader(byteInputStream)).lines();
        List<String> lineList = linesStream.toList();
        HexFileVo vo = new HexFileVo();

        //步骤-检查hex文件是否有效及计算总共字节数
        checkAndCalculate(vo, lineList);

        //步骤-解析hex文件中内容
        parse(vo, lineList);

        //步骤-拆分成512字节一组
        splitBytesByUnit512(vo);

        //步骤-计算CRC16校验码
        calculateCrc(vo);
        return vo;
    }

    private void checkAndCalculate(HexFileVo vo, List<String> lineList) throws Exception {
        if(lineList == null){
            throw new Exception("Hex文件内容为空");
        }

        vo.totalLines = lineList.size();
        if(vo.totalLines <= 0){
            throw new Exception("Hex文件内容为空");
        }
        if ((vo.totalLines < hexFileMinLine)){
            throw new Exception("Hex文件内容行数"+ vo.totalLines + "不正确(最小行数"+ hexFileMinLine+")");
        }

        // Estimates the size as (totalLines-4) lines of 16 bytes, rounded up to a multiple of 512,
        // because 32 per line over 1024 is the same ratio. For example, 37 lines give 33×32=1056,
        // and 1056/1024 is 1 with remainder 32, so the result is 2; times 512 that gives 1024,
        // which covers 528 bytes.
        vo.calculateBytes = (vo.totalLines-hexFileMinLine)*32 / 1024 + ((vo.totalLines-hexFileMinLine)*32%1024>0 ? 1 : 0);
        vo.calculateBytes = vo.calculateBytes*bytesSplitUnit512;
    }

    /**
     * Walks the lines by zero-based index, cuts the 9-character prefix and the 2-character
     * checksum from each accepted line, and decodes the rest as hex onto vo.bytes in file order.
     */
    private void parse(HexFileVo vo, List<String> lineList) throws Exception {
        int counter = 0;
        for (String line : lineList){
            // These lines are skipped by position alone, whatever they contain, and counter still
            // advances so that reported indices match the file.
            if(counter == 0 || counter == vo.totalLines-2 || counter == vo.totalLines-1){
                counter++;
                continue;
            }

            if(line == null){
                // Indices are zero-based, so the second line of the file is reported as 第1行.
                vo.errors.add("第"+counter+"行内容为空");
            }
            else{
                line = line.trim();
                if(line.length() == 0){
                    vo.errors.add("第"+counter+"行内容为空");
                }
                else{
                    //判断是否是：开头
                    if(!line.startsWith(":")){
                        vo.errors.add("第"+counter+"行内容不是以:开头");
                    }
                    else{
                        // The final data record may be short; for example, an 8-byte record of 27
                        // characters leaves 16 hex characters once the prefix and checksum are
                        // cut.
                        if(counter == vo.totalLines-3){
                            //最后一个有效数据行, 不检查字符个数
                            line = line.substring(lineHeadEndIndex, line.length()-2);
                            // The first decoded line becomes the array; each later line is passed
                            // to ByteUtil.bytesMerge together with the bytes gathered so far.
                            if(vo.bytes.length == 0){
                                vo.bytes = HexUtil.decodeHex(line);
                            }
                            else{
                                byte[] bytes = HexUtil.decodeHex(line);
                                vo.bytes = ByteUtil.bytesMerge(vo.bytes, bytes);
                            }
                        }
                        else{
                            //数据字符个数是否正确为43 个
                            if(line.length() == lineValidCharCount){
                                line = line.substring(lineHeadEndIndex, line.length()-2);
                                if(vo.bytes.length == 0){
                                    vo.bytes = HexUtil.decodeHex(line);
                                }
                                else{
                                    byte[] bytes = HexUtil.decodeHex(line);
                                    vo.bytes = ByteUtil.bytesMerge(vo.bytes, bytes);
                                }
                            }
                            // Only a data record (type 00) of another length is an error; other
                            // record types, such as an extended address, carry no image bytes.
                            else if(line.startsWith("00", lineHeadEndIndex - 2)){
                                vo.errors.add("第"+counter+"行数据字符个数不正确");
                            }
                        }
                    }
                }

            }
            counter++;
        }
    }
    /**
     * Splits any array: null or empty input gives an empty list, and offsets step by 512, so 1300
     * bytes give chunks starting at 0, 512 and 1024.
     */
    public List<byte[]> splitBytesByUnit512(byte[] bytes){
        List<byte[]> listByte512 = new ArrayList<>();
        if(bytes == null || bytes.length <= 0)
        {
            return listByte512;
        }

        for (int i=0; i<bytes.length; i+=bytesSplitUnit512)
        {
            byte[] bs = ByteUtil.bytesSplit(bytes, i, bytesSplitUnit512);
            listByte512.add(bs);
        }
        return listByte512;
    }

    /**
     * Does nothing when parse produced no bytes, leaving listByte512 empty and both counters at
     * zero. realBytes takes the decoded length, while totalBytes512 sums the chunk lengths that
     * ByteUtil.bytesSplit returns.
     */
    private void splitBytesByUnit512(HexFileVo vo){
        if(vo.bytes == null || vo.bytes.length <= 0)
        {
            return;
        }
        vo.realBytes += vo.bytes.length;

        for (int i=0; i<vo.bytes.length; i+=bytesSplitUnit512)
        {
            byte[] bs = ByteUtil.bytesSplit(vo.bytes, i, bytesSplitUnit512);
            vo.listByte512.add(bs);
            vo.totalBytes512 += bs.length;
        }
    }

    /**
     * Seeds 0xFFFF and feeds the chunks in list order, passing each result on as the start value
     * of the next call; with no chunks, the seed itself is stored.
     */
    private void calculateCrc(HexFileVo vo){
        int crc = 0xFFFF;
        if(vo.listByte512 == null || vo.listByte512.size() <= 0){
            vo.bytesCrc16 = crc;
            return;
        }

        CRC16 crc16 = new CRC16();
        for (byte[] bytes : vo.listByte512) {
            crc = crc16.CRC16_table(bytes.length, bytes, crc);
        }

        vo.bytesCrc16 = crc;

    }
}
