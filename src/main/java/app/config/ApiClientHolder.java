package app.config;

/**
 * Process-wide holder that postJson creates once.
 */
public class ApiClientHolder {
    public static volatile ApiClientHolder instance;
}
