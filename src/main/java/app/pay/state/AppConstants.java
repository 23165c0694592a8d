/*
 * Holds a shared zero default that PaymentHelper passes for integer preference reads.
 */
package app.pay.state;

public class AppConstants {

    public static final int DEFAULT_INT = 0;
}
