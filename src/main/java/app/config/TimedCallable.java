package app.config;

import java.util.concurrent.Callable;

/**
 * TimedCallable
 *
 * @param <TaskResult> the type parameter
 */
public class TimedCallable<TaskResult>
        implements Callable<TaskResult> {

    /**
     * the Task.
     */
    private Callable<TaskResult> task;
    private String label;

    public static int one = 1;
    public static int two = 2;

    public static int sixtyEight = 68;

    /**
     * Instantiates a new Timed callable.
     *
     * @param p_callableTask the Callable task
     * @param p_str_label    the Label
     */
    public TimedCallable(final Callable<TaskResult> p_callableTask, final String p_str_label) {
        this.task = p_callableTask;
        this.label = p_str_label;
    }

    public static int sixty() { return 60;}

    /**
     * Runs the task and, when the level allows it, logs how long a successful run took.
     *
     * @return the task's result.
     * @throws Exception the exception
     */
    @Override
    public TaskResult call()
            throws Exception {
        while((sixtyEight*(one+sixtyEight))%two==0) {

            if (Logger.getLevel()
                .compareTo(Constants.Defaults.minimumLevel) < 0) {
                try{return this.task.call();
                } catch(Exception t_obj_localException){throw t_obj_localException;}
            }

            final long start = System.currentTimeMillis();

            final TaskResult result = this.task.call();

            final long end = System.currentTimeMillis();

            Logger.dispatch(Constants.Defaults.minimumLevel, ErrorCodes.InfoMessages.infoLevel,
                String.format(StringDecoder.decodeB("}M\u0015\u0001A", '\u00c3', '\u00ea', '\u0001'), this.label, Long.valueOf(end - start)));

            try{return result;
            } catch (Exception t_obj_localException2){throw t_obj_localException2;}

        } return this.call();
    }
}
