/*
 * Runs the logic timer from a Spring context, first on the sum script and then on a name that has
 * no script.
 */
package com.af.v4.system.common.job.processer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import tech.powerjob.worker.core.processor.ProcessResult;
import tech.powerjob.worker.core.processor.TaskContext;

public class SimpleLogicTimerTest {
    @Test
    public void runsNamedLogicWithParams() throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.af.v4")) {
            SimpleLogicTimer timer = context.getBean(SimpleLogicTimer.class);
            TaskContext task = new TaskContext();
            // logicName chooses the script and logicParams become its input. For a 2 and b 3 the
            // test expects the message 5.0.
            task.setJobParams("{\"logicName\":\"sum\",\"logicParams\":{\"a\":2,\"b\":3}}");
            ProcessResult result = timer.process(task);
            assertTrue(result.isSuccess());
            assertEquals("5.0", result.getMsg());
            // The same task context is reused, and only its parameters change.
            task.setJobParams("{\"logicName\":\"none\",\"logicParams\":{}}");
            // The missing script makes the logic service throw IllegalArgumentException, and the
            // timer must let it reach the caller.
            assertThrows(IllegalArgumentException.class, () -> timer.process(task));
        }
    }
}
