package com.telvonix.sdk.module;

import com.telvonix.sdk.constant.TPFDefine;
import com.telvonix.sdk.facade.IPluginLog;

/**
 * 插件日志管理
 */
public final class TPFPluginLog extends TPFAbsModule<IPluginLog> {

    public static final String METHOD_NAME_WRITE_LOG = "writeLog";

    private static volatile TPFPluginLog instance;

    private TPFPluginLog() {

    }

    public static TPFPluginLog getInstance() {

        if (instance == null) {
            synchronized (TPFPluginLog.class) {
                if (instance == null) {
                    instance = new TPFPluginLog();
                }
            }
        }

        return instance;
    }

    @Override
    protected int getType() {
        return TPFDefine.FACADE_TYPE_PLUGIN_LOG;
    }

    /**
     * 写入插件日志
     * @param logLevel 日志等级
     * @param logTag 日志标题
     * @param logContent 日志内容
     */
    public void writeLog(final int logLevel, final String logTag, final Object logContent) {
        // When unsupported, the entry is dropped without notice. logContent goes to the facade as
        // a plain Object, and the facade turns it into text.
        if (!isSupportMethod(METHOD_NAME_WRITE_LOG)) {
            return;
        }
        mFacade.writeLog(logLevel, logTag, logContent);
    }
}
