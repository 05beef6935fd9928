/*
 * Starts a Spring context over the com.af.v4 packages and fetches the processor bean named by the
 * first argument. It runs that bean once with the second argument as job parameters and prints the
 * result.
 */
package com.af.v4.system.common.job;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

import tech.powerjob.worker.core.processor.TaskContext;
import tech.powerjob.worker.core.processor.sdk.BasicProcessor;

/**
 * 代替 PowerJob 的 worker 与 server：参数为处理器类名与任务参数
 */
public class JobExample {
    public static void main(String[] args) throws Exception {
        try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.af.v4")) {
            // The class must be a bean of the context and a BasicProcessor, or the lookup or the
            // cast fails.
            BasicProcessor processor = (BasicProcessor) context.getBean(Class.forName(args[0]));
            TaskContext task = new TaskContext();
            task.setJobParams(args[1]);
            System.out.println(processor.process(task));
        }
    }
}
