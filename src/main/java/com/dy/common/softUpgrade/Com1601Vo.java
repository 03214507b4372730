/*
 * Carries a software image's store address, start address, byte count and CRC, with accessors
 * generated by Lombok.
 */
package com.dy.common.softUpgrade;

import lombok.Data;

@Data
public class Com1601Vo {

    /**软件烧写地址*/
    public String softStoreAddr;
        /**软件字节数量*/
        public int totalByte;

        /**软件CRC校验码*/
        public int softCrc;

        public String softStartAddr;
}
