/*
 * Runs a job in pages: exec asks the subclass for page after page through queryBatchData, starting
 * at page 1, and hands each non-empty page to a LogicBatchTaskProcessor with a callback that
 * passes the job parameters and each element to the subclass's handle. Each page's result object
 * is appended to one JSONArray, whose string form becomes the job result. The loop stops on a null
 * or empty page, on thread interruption, or after ten query failures in a row.
 */
package com.af.v4.system.common.job.processer;

import com.af.v4.system.common.log.service.LogResolveService;
import com.af.v4.system.common.logic.service.LogicService;
import com.af.v4.system.common.plugins.concurrent.LogicBatchTaskProcessor;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

import tech.powerjob.worker.core.processor.ProcessResult;

@Component
public abstract class GlazeBatchPagingTimer extends GlazeBasicTimer {
    private final Logger LOGGER = LoggerFactory.getLogger(GlazeBatchPagingTimer.class);

    protected final LogicService logicService;

    public GlazeBatchPagingTimer(LogResolveService logResolveService, LogicService logicService) {
        super(logResolveService);
        this.logicService = logicService;
    }


    @Override
    public ProcessResult exec(JSONObject jobParams) throws InterruptedException {
        JSONArray batchResult = new JSONArray();
        LogicBatchTaskProcessor processor = new LogicBatchTaskProcessor();

        int pageNo = 1;
        // The failure count only counts consecutive failures, because a successful query resets it
        // to zero.
        int maxFail = 10;
        int failCount = 0;

        // An interrupt that is flagged between pages ends the loop, and the job still reports
        // success with the pages that are already done.
        while (!Thread.currentThread().isInterrupted()) {
            JSONArray resultArray;

            // 1）重试查询逻辑
            try {
                resultArray = queryBatchData(jobParams, pageNo);
                failCount = 0; // 重置失败计数
            } catch (Exception e) {
                LOGGER.error("查询数据失败", e);
                failCount++;
                if (failCount >= maxFail) {
                    // The result is a failure, but it still carries the results of every page
                    // finished before the failures began.
                    return new ProcessResult(false, batchResult.toString());
                }

                try {
                    // The same pageNo is retried after the wait. Ten failures in a row give nine
                    // sixty-second waits, because the tenth returns before it sleeps.
                    TimeUnit.SECONDS.sleep(60);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    // The interrupt flag is restored before the rethrow, so the caller can see the
                    // interruption.
                    throw ie;
                }
                continue;
            }

            // 2）结束条件
            if (resultArray == null || resultArray.isEmpty()) {
                break;
            }

            // 3）处理业务逻辑
            LOGGER.info("======开始执行业务，第{}批次，本批次共{}条=====", pageNo, resultArray.length());
            JSONObject result = processor.process(resultArray, (element) -> handle(jobParams, element));
            batchResult.put(result);
            // The page number only advances after a page is processed.
            pageNo++;
            LOGGER.info("======第{}批次执行完成=====", pageNo - 1);
        }

        LOGGER.info("分页批量任务处理完成，结果：{}", batchResult);
        return new ProcessResult(true, batchResult.toString());
    }

    public abstract JSONArray queryBatchData(JSONObject jobParams, int pageNo);

    public abstract Object handle(JSONObject jobParams, JSONObject element);
}
