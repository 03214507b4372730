/*
 * Holds one remote upgrade task: its id, the task-wide counters in an UpgradeState, and one
 * UpgradeRtu per controller. It turns these into a multi-line log text built from each part's own
 * toString.
 */
package com.dy.common.softUpgrade.state;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

@Data
@EqualsAndHashCode()
public class UpgradeInfo {
    /**
     * 本次升级任务的识别id
     */
    public String ugTaskId;

    /**
     * 本次升级任务的整体状态
     */
    public UpgradeState ugOverallState;

    /**
     * 每个RTU的升级情况
     */
    public List<UpgradeRtu> ugRtuStateList ;

    @Override
    public String toString() {
        return toString(null);
    }

    /**
     * Appends every list entry whose rtuAddr equals logRtuAddr. When logRtuAddr is null or matches
     * no entry, it shows the first entry instead. A null or empty list adds only the task id and
     * the overall counters.
     */
    public String toString(String logRtuAddr) {
        StringBuilder sb = new StringBuilder();
        sb.append("RTU远程升级状态：");
        sb.append( "  \n任务id："+this.ugTaskId);
        sb.append( "  \n"+this.ugOverallState.toString() );
        // RTU的升级状态
        if(this.ugRtuStateList!=null && this.ugRtuStateList.size()>0) {
            sb.append( "  \n升级的控制器总数："+this.ugRtuStateList.size());
            sb.append( "  \n其中一个控制器升级情况：");
            // A mutable holder is needed because the lambda below can only capture effectively
            // final locals.
            AtomicBoolean exist = new AtomicBoolean(false);
            if(logRtuAddr!=null) {
                this.ugRtuStateList.stream().filter( ur-> ur.getRtuAddr().equals(logRtuAddr) )
                    .forEach( ur -> {
                        sb.append("  \n"+ur.toString());
                        exist.set(true);
                    });
            }
            // 未指定或未找到指定的RTU时，输出第一个
            if(!exist.get()) {
                sb.append("  \n"+this.ugRtuStateList.get(0).toString());
            }

        }
        return sb.toString();
    }
}
