/* Stand-in for PAY.JP's Task: a request that run() sends, blocking until the answer. */
package jp.pay.android;

import java.io.IOException;

public interface Task<T> {

    T run() throws IOException;
}
