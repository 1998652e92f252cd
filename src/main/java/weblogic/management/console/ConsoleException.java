/*
 * Console error that carries a message, a wrapped cause, or both, passing them to NestedException.
 */
package weblogic.management.console;

import weblogic.utils.NestedException;

public class ConsoleException
       extends NestedException {
  public ConsoleException(String message) {
    super(message);
  }
  public ConsoleException(String message, Throwable t) {
    super(message, t);
  }
  public ConsoleException(Throwable t) {
    super(t);
  }
}
