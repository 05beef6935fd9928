/*
 * Drives the paging timer with a stub that serves three records for each page up to 2 and an empty
 * page after that. The expected message holds two identical batch summaries.
 */
package com.af.v4.system.common.job.processer;

import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import tech.powerjob.worker.core.processor.ProcessResult;
import tech.powerjob.worker.core.processor.TaskContext;

public class GlazeBatchPagingTimerTest {
    @Test
    public void handlesEachPageUntilEmpty() throws Exception {
        GlazeBatchPagingTimer timer = new GlazeBatchPagingTimer(null, null) {
            public JSONArray queryBatchData(JSONObject jobParams, int pageNo) {
                return new JSONArray(pageNo > 2 ? "[]" : "[{\"id\":1},{\"id\":2},{\"id\":3}]");
            }

            public Object handle(JSONObject jobParams, JSONObject element) {
                // Id 2 divides by zero, so on each page ids 1 and 3 succeed and id 2 fails, giving
                // success 2 and fail 1.
                return 1 / (element.getInt("id") - 2);
            }
        };
        ProcessResult result = timer.process(new TaskContext());
        String page = "{\"total\":3,\"success\":2,\"fail\":1}";
        assertTrue(result.isSuccess());
        // similar compares JSON content, so key order inside each summary does not matter.
        assertTrue(new JSONArray("[" + page + "," + page + "]").similar(new JSONArray(result.getMsg())));
    }
}
