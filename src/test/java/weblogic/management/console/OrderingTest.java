/*
 * Checks the orderings the console uses for its lists and tables, and its insertion-ordered
 * collections. Most tests build small inputs, run one ordering or collection operation, and
 * compare the resulting list with the expected order. Comparator tests go through sorted(), and
 * iterator tests read their results with drain().
 */
package weblogic.management.console;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.junit.Test;

import weblogic.management.WebLogicObjectName;

/**
 * The console's orderings, rows and ordered collections.
 */
public class OrderingTest {
	/**
	 * Sorts a new ArrayList, so the list returned is separate from the varargs array.
	 */
	private static List sorted(Comparator c, Object... values) {
		List out = new ArrayList(Arrays.asList(values));
		java.util.Collections.sort(out, c);
		return out;
	}

	@Test
	public void consoleComparator() throws Exception {
		Comparator c = ConsoleComparator.CONSOLE_COMPARATOR;
		// Strings compare without regard to case and null sorts last, so c, null, B, a becomes a,
		// B, c, null.
		assertEquals(Arrays.asList("a", "B", "c", null), sorted(c, "c", null, "B", "a"));
		// Numbers sort descending, false before true.
		assertEquals(Arrays.asList(5, 3, 1), sorted(c, 3, 5, 1));
		assertEquals(Arrays.asList(false, true), sorted(c, true, false));
		assertEquals(Arrays.asList(new WebLogicObjectName("a", "T", "d"), new WebLogicObjectName("B", "T", "d")),
			sorted(new MBeanComparator(), new WebLogicObjectName("B", "T", "d"), new WebLogicObjectName("a", "T", "d")));
		// Equal names never compare as 0, so a set keeps both.
		assertEquals(-1, c.compare("x", "X"));
		// Equal booleans do return 0, and StringBuffer values compare by their text, so b comes
		// after A.
		assertEquals(0, c.compare(true, true));
		assertTrue(c.compare(new StringBuffer("b"), new StringBuffer("A")) > 0);
	}

	@Test
	public void compositeComparatorTakesTheFirstDifference() {
		CompositeComparator c = new CompositeComparator();
		// With no comparators added, every pair compares as 0.
		assertEquals(0, c.compare("a", "b"));
		c.add(new Comparator() {
			public int compare(Object a, Object b) { return ((String)a).length() - ((String)b).length(); }
		});
		c.add(ConsoleComparator.CONSOLE_COMPARATOR);
		// String length decides first, and console order breaks the tie between a and b; so aa, b,
		// a becomes a, b, aa.
		assertEquals(Arrays.asList("a", "b", "aa"), sorted(c, "aa", "b", "a"));
	}

	@Test
	public void tableRowsSortByColumns() {
		TableRowData rows = new TableRowData();
		rows.setValue("r1", "name", "beta");
		rows.setValue("r1", "on", true);
		rows.setValue("r2", "name", "alpha");
		rows.setValue("r2", "on", true);
		rows.setValue("r3", "name", "gamma");
		rows.setValue("r3", "on", false);
		rows.setValue("r3", "port", 8001);
		rows.addBean("r4");
		assertTrue(rows.hasValue("r3", "port"));
		assertFalse(rows.hasValue("r1", "port"));
		// By on then name: false sorts before true, so r3 leads, then r2 (alpha) and r1 (beta);
		// r4, added with no cells, comes last in both sorts.
		assertEquals(Arrays.asList("r3", "r2", "r1", "r4"), rows.sort(new String[] { "on", "name" }));
		assertEquals(Arrays.asList("r2", "r1", "r3", "r4"), rows.sort(new String[] { "name" }));
	}

	@Test
	public void equalCellsLeaveTheOrderToTheNextColumn() {
		TableRowData rows = new TableRowData();
		// Rows are keyed by the Integer index, and the first cell is the Cluster value.
		String[][] values = { { "X", "alice" }, { "X", "bob" }, { "X", "carol" }, { "W", "zed" } };
		for (int i = 0; i < values.length; i++) {
			rows.setValue(i, "Cluster", values[i][0]);
			rows.setValue(i, "Name", values[i][1]);
		}
		// W sorts before X, so row 3 leads; the three X rows tie on Cluster and then follow Name
		// order alice, bob, carol, giving 3, 0, 1, 2.
		assertEquals(Arrays.asList(3, 0, 1, 2), rows.sort(new String[] { "Cluster", "Name" }));
	}

	@Test
	public void largeTablesWithEqualCellsSort() {
		TableRowData rows = new TableRowData();
		// Forty rows, only three Cluster values and one identical ListenPort give many equal
		// cells; the sort must still return every row, 40 in all.
		for (int i = 0; i < 40; i++) {
			rows.setValue("server" + i, "Cluster", "cluster" + (i % 3));
			rows.setValue("server" + i, "ListenPort", 7001);
		}
		assertEquals(40, rows.sort(new String[] { "Cluster", "ListenPort" }).size());
	}

	@Test
	public void unwieldyIteratorSortsTheLeadingElements() {
		// The one-argument constructor sorts every element, so isAllSorted is true.
		UnwieldyIterator all = new UnwieldyIterator(Arrays.asList("c", "a", "b").iterator());
		assertTrue(all.isAllSorted());
		assertEquals(Arrays.asList("a", "b", "c"), drain(all));
		// With a limit of 2, only the first two elements (c, a) are sorted into a, c; b and 0
		// follow in their original order.
		UnwieldyIterator part = new UnwieldyIterator(Arrays.asList("c", "a", "b", "0").iterator(), 2);
		assertFalse(part.isAllSorted());
		assertEquals(Arrays.asList("a", "c", "b", "0"), drain(part));
		// Elements that the comparator finds equal are all kept, in their order.
		UnwieldyIterator equal = new UnwieldyIterator(Arrays.asList("b", "A", "a").iterator(), 10, String.CASE_INSENSITIVE_ORDER);
		assertEquals(Arrays.asList("A", "a", "b"), drain(equal));
	}

	private static List drain(Iterator it) {
		List out = new ArrayList();
		while (it.hasNext()) out.add(it.next());
		return out;
	}

	@Test
	public void orderedMapKeepsFirstInsertionOrder() {
		OrderedMap map = new OrderedMap();
		map.put("z", "1");
		map.put("a", "2");
		// Putting z again replaces its value with 3 but keeps z in its first position, ahead of a.
		map.put("z", "3");
		assertEquals(Arrays.asList("z", "a"), new ArrayList(map.keySet()));
		assertEquals("3", map.get("z"));
		// Removing a key from the clone leaves the original's keys as they were.
		OrderedMap copy = (OrderedMap)map.clone();
		copy.remove("a");
		assertEquals(Arrays.asList("z", "a"), new ArrayList(map.keySet()));
		map.remove("z");
		assertEquals(Arrays.asList("a"), new ArrayList(map.keySet()));
		OrderedSet set = new OrderedSet();
		assertTrue(set.add("b"));
		// A duplicate add returns false and changes nothing, and removing an absent element
		// returns false.
		assertFalse(set.add("b"));
		assertTrue(set.add("a"));
		assertEquals(Arrays.asList("b", "a"), new ArrayList(set));
		assertFalse(set.remove("x"));
		assertTrue(set.remove("b"));
		assertEquals(1, set.size());
	}

	@Test
	public void orderedMapKeysFollowPutAllRemovalAndClear() {
		OrderedMap map = new OrderedMap();
		map.put("z", "1");
		OrderedMap more = new OrderedMap();
		more.put("b", "2");
		more.put("a", "3");
		// putAll appends the new keys after the existing ones, in the argument's own key order: z,
		// then b, then a.
		map.putAll(more);
		assertEquals(Arrays.asList("z", "b", "a"), new ArrayList(map.keySet()));
		// Removing through keySet, or through its iterator, removes the mapping itself; the
		// HashMap copy shows only a mapped to 3 left.
		map.keySet().remove("b");
		Iterator keys = map.keySet().iterator();
		keys.next();
		keys.remove();
		assertEquals(java.util.Collections.singletonMap("a", "3"), new java.util.HashMap(map));
		assertEquals(Arrays.asList("a"), new ArrayList(map.keySet()));
		// After clear the key set is empty too.
		map.clear();
		assertTrue(map.keySet().isEmpty());
	}
}
