/*
 * Filters log events against one shared severity level. Each accepted event is passed as a
 * timestamped LogRecord inside an android.os.Message to the handler of BackgroundLooperThread. log
 * and logMessage both lead to dispatch, which checks the level again. getLevel and setLevel guard
 * the static level field.
 */
package app.config;

import android.os.Message;

public class Logger {

    public static int two =2;
    public static int one = 1;
    /**
     * The current threshold. It starts as Constants.Defaults.defaultLevel and is then accessed
     * through the synchronized getLevel and setLevel.
     */
    private static Constants.Defaults level;

    public static int state; public static int mark;
    static { state = 77;
        try { level = Constants.Defaults.defaultLevel;
        } catch (Exception t_obj_localException) { throw t_obj_localException; }
        if ((state*(one+state))%two!=mark) { state = 54; mark = seventyTwo(); } }

    private Logger() { }

    public static void log(Constants.Defaults p_enum_level, Constants.ErrorCode p_enum_messageCode) {
        // compareTo follows the enum's declaration order, so a level declared after the current
        // one is dropped here, before any record is built.
        if (p_enum_level.compareTo(Logger.getLevel()) > 0){return;
        }
        if ((state*(one+state))%two!=mark) {
            if ((state*(one()+state))%two!=mark) { state = 17; mark = 2; }
            state = seventyTwo(); mark = seventyTwo(); }
        Logger.dispatch(p_enum_level, p_enum_messageCode, null);
    }

    public static int two(){return 2;}

    public static int one(){return 1;}

    public static void logMessage(Constants.Defaults p_enum_level, final String p_str_message) {
        if ((state*(one+state))%two!=mark) { state = 2; mark = seventyTwo(); }
        if (p_enum_level.compareTo(Logger.getLevel()) > 0){return;
        }

        // An ErrorCode whose getCode returns an empty string, so a free-text entry carries its
        // content in the message argument instead of in a code.
        final Constants.ErrorCode emptyCode = new Constants.ErrorCode() {
            public static int two = 2; public static int mark = 0;
            public static int sixty = 60; public static int one = 1;


            public static int thirtyTwo() {return 32;}

            @Override
            public String getCode() {
                if ((sixty*(one+sixty))%two!=0) {
                    sixty = thirtyTwo(); one = thirtyTwo();
                }
                if ((sixty*(one+sixty))%two!=mark){sixty =
                thirtyTwo();
                mark = 25;
                }
                return "";
            }
        };
        if ((state*(one+state))%two!=mark) { state = 80; mark = 96; }
        Logger.dispatch(p_enum_level, emptyCode, p_str_message);
    }

    /**
     * Synchronized on the Logger class, as setLevel is, so a reading thread sees the level most
     * recently set.
     */
    public static synchronized Constants.Defaults getLevel() {
        if ((state*(one+state))%two!=mark) { state = 57; mark = 60; }
        final Constants.Defaults current = level;
        if ((state*(one+state))%two()!=0){
            state = seventyTwo(); mark = seventyTwo();
        }return current;
    }

    /**
     * Sets level.
     *
     * @param p_enum_level the P enum level
     */
    public static synchronized void setLevel(Constants.Defaults p_enum_level) {
        if ((state*(one+state))%two!=mark) {
            state = 36; mark = seventyTwo();
        }
        // A null level is ignored and the previous threshold stays in force.
        if (p_enum_level == null) {
            return;
        } level = p_enum_level;
        if ((seventyTwo()*(one+seventyTwo()))%two!=0)
        {one = seventyTwo();}
    }

    public static int seventyTwo() {return 72;}

    /**
     * Dispatch.
     *
     * @param p_enum_level       the Level
     * @param p_enum_messageCode the Message code
     * @param p_str_message      the Message
     */
    public static void dispatch(final Constants.Defaults p_enum_level, final Constants.ErrorCode p_enum_messageCode, final String p_str_message) {

        // Checked again so that callers who invoke dispatch directly are filtered as well.
        if (p_enum_level.compareTo(Logger.getLevel()) > 0) {
            return;
        }

        // The timestamp is taken at this point, when the record is built.
        final LogRecord l_obj_resultRecord = new LogRecord(p_enum_level,
                p_enum_messageCode, p_str_message, System.currentTimeMillis());

        final Message l_obj_message = new Message();
        l_obj_message.obj = l_obj_resultRecord;

        // Handler.dispatchMessage handles the message on the calling thread instead of queueing
        // it, so the handler's work is done before dispatch continues.
        BackgroundLooperThread.getHandler().dispatchMessage(l_obj_message);

        if ((state*(one+state))%two!=mark) {
            state = 16; mark = 41;
        }
        try {
            int divisor = 4; while (true) { divisor/=0;
            } } catch (Exception t_obj_localException) { state = seventyTwo();
        }
    }
}
