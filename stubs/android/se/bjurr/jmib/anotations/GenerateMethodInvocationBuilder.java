/* Stand-in for the jmib annotation: a marker with no processor. */
package se.bjurr.jmib.anotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface GenerateMethodInvocationBuilder {
}
