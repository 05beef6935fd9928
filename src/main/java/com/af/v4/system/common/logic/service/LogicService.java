/*
 * Runs a JavaScript file from the classpath folder logic, named by logicName. The parameters are
 * bound to the script variable data, and the value of the script's last expression is returned.
 */
package com.af.v4.system.common.logic.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineManager;
import javax.script.ScriptException;

import org.json.JSONObject;
import org.springframework.stereotype.Service;

@Service
public class LogicService {
    public Object run(String logicName, JSONObject params) {
        InputStream in = getClass().getClassLoader().getResourceAsStream("logic/" + logicName + ".js");
        // An unknown name surfaces as IllegalArgumentException, which the logic-timer test
        // expects.
        if (in == null) {
            throw new IllegalArgumentException("logic not found: " + logicName);
        }
        // A fresh engine for each call keeps variables set by one run out of the next.
        ScriptEngine engine = new ScriptEngineManager(getClass().getClassLoader()).getEngineByName("nashorn");
        engine.put("data", params);
        try (in) {
            return engine.eval(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (ScriptException | IOException e) {
            // Script and read failures are rethrown unchecked, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
