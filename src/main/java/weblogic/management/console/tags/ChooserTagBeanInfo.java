package weblogic.management.console.tags;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Tells the JSP container which setter each attribute of the chooser uses:
 * where a setter is overloaded (available, chosen), its Collection form, as
 * the container would otherwise pick one of the forms by chance.
 */
public class ChooserTagBeanInfo extends SimpleBeanInfo {
    public PropertyDescriptor[] getPropertyDescriptors() {
	ArrayList out = new ArrayList();
	Method[] methods = ChooserTag.class.getMethods();
	try {
	    for (int i = 0; i < methods.length; i++) {
		String name = methods[i].getName();
		Class[] types = methods[i].getParameterTypes();
		if (!name.startsWith("set") || types.length != 1) continue;
		if (types[0] != Collection.class && hasCollectionForm(name)) continue;
		out.add(new PropertyDescriptor(Introspector.decapitalize(name.substring(3)), null, methods[i]));
	    }
	} catch (IntrospectionException e) {
	    throw new IllegalStateException(e);
	}
	return (PropertyDescriptor[]) out.toArray(new PropertyDescriptor[out.size()]);
    }

    private static boolean hasCollectionForm(String setter) {
	try {
	    ChooserTag.class.getMethod(setter, new Class[] { Collection.class });
	    return true;
	} catch (NoSuchMethodException e) {
	    return false;
	}
    }
}
