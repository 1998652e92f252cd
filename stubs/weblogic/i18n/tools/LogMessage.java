package weblogic.i18n.tools;

/*
 * Stand-in (stubs/, see README) for the application server's i18n tools: a log message of a
 * catalog.
 */
public class LogMessage extends BasicLogMessage {
}
