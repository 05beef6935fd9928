/*
 * Base class for PowerJob basic processors. It parses the job parameter string into a JSON object,
 * using an empty object when the string is null or blank, and returns whatever the subclass's exec
 * produces.
 */
package com.af.v4.system.common.job.processer;

import com.af.v4.system.common.log.service.LogResolveService;

import org.json.JSONObject;

import tech.powerjob.worker.core.processor.ProcessResult;
import tech.powerjob.worker.core.processor.TaskContext;
import tech.powerjob.worker.core.processor.sdk.BasicProcessor;

public abstract class GlazeBasicTimer implements BasicProcessor {
    protected final LogResolveService logResolveService;

    public GlazeBasicTimer(LogResolveService logResolveService) {
        this.logResolveService = logResolveService;
    }

    @Override
    public ProcessResult process(TaskContext context) throws Exception {
        String params = context.getJobParams();
        // The blank check comes before parsing, so a job with no parameters reaches exec with an
        // empty object and does not fail in the JSON parser.
        return exec(params == null || params.isBlank() ? new JSONObject() : new JSONObject(params));
    }

    public abstract ProcessResult exec(JSONObject jobParams) throws InterruptedException;
}
