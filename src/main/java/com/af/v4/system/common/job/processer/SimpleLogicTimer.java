/*
 * Runs one named logic per job: exec reads the name and the parameter object from the job
 * parameters, passes both to LogicService.run, and reports success with the string form of what
 * run returns.
 */
package com.af.v4.system.common.job.processer;

import com.af.v4.system.common.log.service.LogResolveService;
import com.af.v4.system.common.logic.service.LogicService;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import tech.powerjob.worker.core.processor.ProcessResult;

/**
 * 自定义Processor：只包含执行逻辑
 */
@Component
public class SimpleLogicTimer extends GlazeBasicTimer {
    private final Logger LOGGER = LoggerFactory.getLogger(SimpleLogicTimer.class);

    protected final LogicService logicService;

    public SimpleLogicTimer(LogResolveService logResolveService, LogicService logicService) {
        super(logResolveService);
        this.logicService = logicService;
    }

    private static final String PARAMS_LOGIC_NAME = "logicName";
    private static final String PARAMS_LOGIC_PARAMS = "logicParams";

    @Override
    public ProcessResult exec(JSONObject jobParams) {
        // 1) 获取参数
        String logicName = jobParams.getString(PARAMS_LOGIC_NAME);
        // org.json's getString and getJSONObject throw a JSONException when a key is absent or
        // holds the wrong type. A job without both keys therefore fails before any logic runs.
        JSONObject logicParams = jobParams.getJSONObject(PARAMS_LOGIC_PARAMS);

        // 2) 处理业务逻辑
        Object result = logicService.run(logicName, logicParams);

        // 3) 返回结果
        return new ProcessResult(true, result.toString());
    }
}
