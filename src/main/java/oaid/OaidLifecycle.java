/*
 * Lifecycle contract with start and stop calls for OAID-related components.
 */
package oaid;

public interface OaidLifecycle {
    void start();

    void stop();
}
