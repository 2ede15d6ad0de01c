// Stand-in for the platform's ADM.pi.Generated: the mark the class designer puts on the classes it
// generates: the class of the description it was made from, the time and the description's GUID.
package ADM.pi;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Generated {
	String value();
	String date() default "";
	String comments() default "";
}
