/*
 * Check-service reply; both aspects proceed only when logined, hasPower and a non-empty
 * dataSourceName hold.
 */
package com.dy.common.aop;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class SsoVo {
	public boolean logined;
	public boolean hasPower;
	public String dataSourceName;
}
