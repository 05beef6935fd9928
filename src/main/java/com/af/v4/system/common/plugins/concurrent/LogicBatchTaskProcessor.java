/*
 * Applies a task to every object in a JSON array in parallel and returns a summary of the counts.
 */
package com.af.v4.system.common.plugins.concurrent;

import java.util.function.Function;
import java.util.stream.IntStream;

import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogicBatchTaskProcessor {
    private final Logger LOGGER = LoggerFactory.getLogger(LogicBatchTaskProcessor.class);

    public JSONObject process(JSONArray array, Function<JSONObject, Object> task) {
        // An index counts as a success only when the task returns without throwing. Any exception
        // is logged with its element and counted as a failure, so one bad element does not stop
        // the others.
        long success = IntStream.range(0, array.length()).parallel().filter(i -> {
            try {
                task.apply(array.getJSONObject(i));
                return true;
            } catch (Exception e) {
                LOGGER.error("处理数据失败：{}", array.get(i), e);
                return false;
            }
        }).count();
        // Example: three elements with one throwing give total 3, success 2, fail 1.
        return new JSONObject().put("total", array.length()).put("success", success).put("fail", array.length() - success);
    }
}
