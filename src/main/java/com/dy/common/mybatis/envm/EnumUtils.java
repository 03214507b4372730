package com.dy.common.mybatis.envm;

/**
 * 枚举工具类
 */
public class EnumUtils {
    /**
     * 通过枚举编码找枚举
     * @param enumClass 枚举类型
     * @param code 枚举编码
     * @param <T> 枚举类型
     * @return 枚举
     */
    public static <T extends Enum<?> & IEnum> T codeOf(Class<T> enumClass, Byte code) {
        // Linear scan over all constants; returns null when no code matches, including a null
        // code.
        T[] values = enumClass.getEnumConstants();
        for (T val : values) {
            // Byte.equals compares values, so codes match across boxed instances; a constant whose
            // getCode returns null throws here.
            if (val.getCode().equals(code)){
                return val;
            }
        }
        return null;
    }

    /**
     * 找到枚举
     * @param enumClass 枚举类型
     * @param name 枚举名
     * @param <T> 枚举类型
     * @return 枚举
     */
    public static <T extends Enum<?> & IEnum> T nameOf(Class<T> enumClass, String name) {
        T[] values = enumClass.getEnumConstants();
        for (T val : values) {
            // Matches on getName, not Enum.name(), so the display name is what must be passed.
            if (val.getName().equals(name)){
                return val;
            }
        }
        return null;
    }
}
