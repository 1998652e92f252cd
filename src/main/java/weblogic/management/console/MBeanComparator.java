/*
 * Declares a subclass that adds no members, so every behavior comes from ConsoleComparator.
 */
package weblogic.management.console;

public class MBeanComparator
  extends ConsoleComparator
{
}
