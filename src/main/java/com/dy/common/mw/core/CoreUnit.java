/*
 * Core module entry point: setAdapter validates the configuration and sets the task queue's
 * limits, then start launches CoreTimer to drain that queue and CoreConstantManage to run every
 * constant task on its own timer. Work enters through pushCoreTask for one-off tasks and
 * addConstantTask for repeating ones, which must be registered before start. All state is static
 * and shared by the whole process.
 */
package com.dy.common.mw.core;

import com.dy.common.mw.UnitAdapterInterface;
import com.dy.common.mw.UnitCallbackInterface;
import com.dy.common.mw.UnitInterface;
import com.dy.common.queue.Queue;

import java.util.ArrayList;
import java.util.List;

public class CoreUnit implements UnitInterface {
    private static final CoreUnit instance = new CoreUnit();
    /**
     * Static guard: later start calls do nothing and do not invoke their callback.
     */
    private static boolean started = false;
    private static final List<CoreTask> constantTasks = new ArrayList<>();
    /**
     * Filled by pushCoreTask and drained each tick by CoreTimer.
     */
    protected static Queue taskQueue = new Queue("coreTaskQueue");

    private CoreUnit() {
    }

    public static CoreUnit getInstance() {
        return instance;
    }

    public CoreUnitAdapter adapter;

    @Override
    public void setAdapter(UnitAdapterInterface adapter) throws Exception {
        if (adapter == null) {
            throw new Exception("核心模块适配器对象不能为空！");
        }
        this.adapter = (CoreUnitAdapter) adapter;
        CoreUnitConfigVo configVo = this.adapter.getConfig();
        if (configVo == null) {
            throw new Exception("核心模块配置对象不能为空！");
        }
        if (configVo.coreInterval == null) {
            throw new Exception("核心模块配置对象间隔属性值不能为空！");
        }
        // coreInterval is accepted only from 1 to 1000 milliseconds.
        if (configVo.coreInterval <= 0) {
            throw new Exception("核心模块配置对象属性coreInterval值不能小于0！");
        }
        if (configVo.coreInterval > 1000) {
            throw new Exception("核心模块配置对象属性coreInterval值不能大于1000！");

        }

        // Both queue limits must be set, warn at least 500, max at least 5000, and warn no larger
        // than max; the defaults 1000 and 5000 pass.
        if (configVo.queueWarnSize == null || configVo.queueMaxSize == null) {
            throw new Exception("核心模块配置对象队列节点限制数量属性值不能为空！");
        }
        if (configVo.queueWarnSize < 500) {
            throw new Exception("核心模块配置对象队列节点警告限制数量属性值不能小于500！");
        }
        if (configVo.queueMaxSize < 5000) {
            throw new Exception("核心模块配置对象队列节点拒绝限制数量属性值不能小于5000！");
        }
        if (configVo.queueWarnSize > configVo.queueMaxSize) {
            throw new Exception("核心模块配置对象队列节点警告限制数量属性值不能大于拒绝限制数量！");
        }
        taskQueue.setLimit(configVo.queueWarnSize, configVo.queueMaxSize);
    }

    @Override
    public void start(UnitCallbackInterface callback) throws Exception {
        // setAdapter must have succeeded first, because the adapter's configuration is read here.
        if (!started) {
            started = true;
            CoreTimer ct = CoreTimer.getInstance();
            ct.setSleep(this.adapter.getConfig().coreInterval);
            ct.start();
            /**
             * 核心模块恒久任务(常开线程管理类)
             */
            CoreConstantManage ccm = CoreConstantManage.getInstance();
            ccm.setSleep(this.adapter.getConfig().coreInterval);
            ccm.start();
            // A null showStartInfo counts as false.
            if (Boolean.TRUE.equals(this.adapter.getConfig().showStartInfo)) {
                System.out.println("核心模块成功启动，主线程执行间隔：" + this.adapter.getConfig().coreInterval + "毫秒");
            }
            callback.call(null);
        }
    }

    @Override
    public void stop(UnitCallbackInterface callback) {
    }

    /**
     * 往全局队列taskQueue加入外部任务，等待处理
     */
    public void pushCoreTask(CoreTask task) throws Exception {
        CoreUnit.taskQueue.pushTail(task);
    }

    /**
     * 添加恒久任务(常开线程)
     */
    public static void addConstantTask(CoreTask task) {
        CoreUnit.constantTasks.add(task);
    }

    /**
     * 获取所有恒久任务(常开线程)
     */
    public static List<CoreTask> getAllConstantTasks() {
        // Returns the live list, so tasks added after start are seen by callers but never
        // scheduled.
        return CoreUnit.constantTasks;
    }
}
