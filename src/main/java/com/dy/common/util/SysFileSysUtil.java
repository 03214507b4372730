/*
 * Collects one SysFile row for each file store reported by OSHI, with sizes converted to decimal
 * gigabytes and a usage percentage.
 */
package com.dy.common.util;

import java.text.DecimalFormat;
import java.util.LinkedList;

import lombok.Data;
import oshi.software.os.OSFileStore;
import oshi.software.os.OperatingSystem;

/**
 * 磁盘（文件系统）信息
 */
public class SysFileSysUtil {

	public static LinkedList<SysFile> info(OperatingSystem os) {
		LinkedList<SysFile> list = new LinkedList<>();
		for (OSFileStore fs : os.getFileSystem().getFileStores()) {
			SysFile vo = new SysFile();
			vo.setDirName(fs.getMount());
			vo.setSysTypeName(fs.getType());
			vo.setTypeName(fs.getName());
			vo.setTotal(toGbytes(fs.getTotalSpace()));
			vo.setFree(toGbytes(fs.getUsableSpace()));
			// Used space is derived as total minus usable space, not read from OSHI.
			vo.setUsed(toGbytes(fs.getTotalSpace() - fs.getUsableSpace()));
			// A store reporting a total of zero gets usage 0 instead of the NaN from 0.0/0.
			// Otherwise, 500 used of 2000 gives 25.0.
			vo.setUsage(fs.getTotalSpace() == 0 ? 0 : 100.0 * (fs.getTotalSpace() - fs.getUsableSpace()) / fs.getTotalSpace());
			list.add(vo);
		}
		return list;
	}

	private static double toGbytes(double value) {
		// Divides by 10^9, not 2^30, so 2,000,000,000 bytes shows as 2.0.
		return value / (1000 * 1000 * 1000);
	}

	@Data
	public static class SysFile {

		// 盘符路径
		public String dirName;

		// 盘符类型
		public String sysTypeName;

		// 文件类型
		public String typeName;

		// 总大小(G)
		public double total;

		// 已使用(G)
		public double used;

		// 剩余大小(G)
		public double free;

		// 资源的使用率(%)
		public double usage;

		@Override
		public String toString() {
			// Prints at most four decimals and drops trailing zeros.
			DecimalFormat df = new DecimalFormat("#.####");
			return "   磁盘信息：路径：" + dirName + "，盘符类型：" + sysTypeName + "，文件类型：" + typeName
					+ "，总大小(G)：" + df.format(total) + "，已使用(G)：" + df.format(used)
					+ "，剩余大小(G)：" + df.format(free) + "，使用率(%)：" + df.format(usage);
		}
	}
}
