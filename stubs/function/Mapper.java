/* Stand-in for androidx.arch.core.util.Function under its renamed name. */
package function;

import androidx.arch.core.util.Function;

public interface Mapper<I, O> extends Function<I, O> {
}
